/*
 * Plain record holding Shka, Shmo, Date, Price and DiscountPer, with getters returning the fields;
 * Shmo is a float here, and Jackson skips modelAdapter.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Last sale of a product (Shka) to a customer (Shmo).
 */
@JsonIgnoreProperties(value = {"modelAdapter"})
public class LastPrice extends BaseModel {
    public int lpId;
    public int Shka;
    public float Shmo;
    public String Date;
    public float Price;
    public float DiscountPer;

    public float getPrice() {
        return Price;
    }

    public float getDiscountPer() {
        return DiscountPer;
    }
}
