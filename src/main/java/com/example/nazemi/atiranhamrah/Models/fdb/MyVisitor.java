/*
 * Plain record of dbId, VisRdf and SysId ints with VisName and VisCell strings; Jackson skips
 * modelAdapter.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

@JsonIgnoreProperties(value = {"modelAdapter"})
public class MyVisitor extends BaseModel {
    public int dbId;
    public int VisRdf;
    public int SysId;
    public String VisName;
    public String VisCell;
}
