/*
 * Element type of Company's Anbars list. Its four public fields are read from JSON, and
 * modelAdapter is ignored.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

@JsonIgnoreProperties(value = {"modelAdapter"})
public class AnbarName extends BaseModel {
    public int dbId;
    public int SysId;
    public int RdfAnbar;
    public String Name;
}
