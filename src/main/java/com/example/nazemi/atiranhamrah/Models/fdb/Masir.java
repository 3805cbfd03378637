/*
 * Plain record holding ID, shomareMasir and visRdf ints and a Date string; Jackson skips
 * modelAdapter.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

@JsonIgnoreProperties(value = {"modelAdapter"})
public class Masir extends BaseModel {
    public int ID;
    public int shomareMasir;
    public int visRdf;
    public String Date;
}
