package com.example.nazemi.atiranhamrah.Models.fdb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The company settings row. The lists come with it from the server and are stored in their own
 * tables, not as columns here.
 */
@JsonIgnoreProperties(value = {"modelAdapter"})
public class Company extends BaseModel implements Serializable {
    public int Id;
    public String Name;
    public String BaseImageUrl;

    public List<AnbarName> Anbars;
    public List<Masir> Lines;
    public List<MyVisitor> Visitors;
    public List<BankName> BankNames;
    public List<Bank> Banks;
}
