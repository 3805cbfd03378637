/*
 * A plain field holder that Jackson fills from server JSON through its public fields. The
 * annotation keeps the base class's modelAdapter out of the JSON, and the four getters return
 * their fields unchanged.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Stock of one product (shka) in one warehouse (rdf_anbars).
 */
@JsonIgnoreProperties(value = {"modelAdapter"})
public class Anb extends BaseModel {
    public long dbId;
    public long shka;
    public int rdf_anbars;
    public float mojkajoz;
    public float mojkavah;
    public float MojodiPish_vah;
    public float MojodiPish_joz;
    public String name;
    public double tedbastebandi;

    public String getName() {
        return name;
    }

    public int getRdf_anbars() {
        return rdf_anbars;
    }

    public float getMojodiPish_vah() {
        return MojodiPish_vah;
    }

    public float getMojodiPish_joz() {
        return MojodiPish_joz;
    }
}
