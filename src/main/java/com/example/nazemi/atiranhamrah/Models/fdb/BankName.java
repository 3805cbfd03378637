/*
 * Element type of Company's BankNames list, shaped just like Bank, with an Rdf and a Name.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

@JsonIgnoreProperties(value = {"modelAdapter"})
public class BankName extends BaseModel {
    public int Rdf;
    public String Name;
}
