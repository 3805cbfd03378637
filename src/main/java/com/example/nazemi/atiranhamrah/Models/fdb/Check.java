package com.example.nazemi.atiranhamrah.Models.fdb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A cheque of a customer (Shmo); Rdf is the server's key.
 */
@JsonIgnoreProperties(value = {"modelAdapter"})
public class Check extends BaseModel {
    public int Rdf;
    public int Shmo;
    public String Number;
    public double Price;
    public String DueDate;
    public String BankName;
}
