/*
 * A stored model mapped from JSON by Jackson, which skips the modelAdapter property that BaseModel
 * exposes.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

@JsonIgnoreProperties(value = {"modelAdapter"})
public class Update extends BaseModel {
    public int id;
    public boolean force;
    public boolean ok;
    public String changes;
    public String link;
}
