package com.example.nazemi.atiranhamrah.Models.fdb;

import com.example.nazemi.atiranhamrah.App;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.Serializable;

/**
 * Device settings sent by the server. _InventoryNum lists the warehouses as "-"-separated ids,
 * e.g. "1-3". Kept by App as JSON in the preferences, not in a table.
 */
public class SetInfo implements Serializable {
    public String _carrierNum;
    public String _InventoryNum;
    public Company DTOCompany;

    public String get_carrierNum() {
        return _carrierNum;
    }

    public String get_InventoryNum() {
        return _InventoryNum;
    }

    /**
     * The company sent with these settings, else the stored one, else an empty one.
     */
    @JsonIgnore
    public Company getCompany() {
        if (DTOCompany != null)
            return DTOCompany;
        Company company = SQLite.select().from(Company.class).querySingle();
        return company != null ? company : new Company();
    }

    /**
     * Takes over the fields of other and saves the settings through App.
     */
    public void updateSetInfo(SetInfo other) {
        if (other == null)
            return;
        _carrierNum = other._carrierNum;
        _InventoryNum = other._InventoryNum;
        DTOCompany = other.DTOCompany;
        App.saveSetInfo();
    }
}
