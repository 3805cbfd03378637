package com.example.nazemi.atiranhamrah.Models.fdb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Customer group; PriceNo picks which of a product's sale prices (1 to 5) applies.
 */
@JsonIgnoreProperties(value = {"modelAdapter"})
public class CustGrp extends BaseModel {
    public int GroupRdf;
    public String GroupName;
    public int PriceNo;

    public int getPriceNo() {
        return PriceNo;
    }
}
