package com.example.nazemi.atiranhamrah.Models.fdb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * An order taken during a visit (VisitId is the visit's dbId).
 */
@JsonIgnoreProperties(value = {"modelAdapter"})
public class Order extends BaseModel {
    public long dbId;
    public long VisitId;
    public double TotalPrice;

    public double getTotalPrice() {
        return TotalPrice;
    }
}
