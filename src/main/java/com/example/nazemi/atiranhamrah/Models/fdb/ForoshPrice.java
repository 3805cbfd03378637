/*
 * Plain record of one product's five Forosh price values keyed by shka; the getters only return
 * the public fields, and Jackson ignores the modelAdapter property inherited through BaseModel.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The five sale prices of one product (shka); a customer group's PriceNo picks one.
 */
@JsonIgnoreProperties(value = {"modelAdapter"})
public class ForoshPrice extends BaseModel {
    // A long key, held in an INTEGER column by ForoshPrice_Table.
    public long shka;
    public float Forosh1;
    public float Forosh2;
    public float Forosh3;
    public float Forosh4;
    public float Forosh5;

    public float getForosh1() {
        return Forosh1;
    }

    public float getForosh2() {
        return Forosh2;
    }

    public float getForosh3() {
        return Forosh3;
    }

    public float getForosh4() {
        return Forosh4;
    }

    public float getForosh5() {
        return Forosh5;
    }
}
