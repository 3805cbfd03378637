package com.example.nazemi.atiranhamrah.Models.Service_Input;

import com.example.nazemi.atiranhamrah.Models.fdb.Order;
import com.example.nazemi.atiranhamrah.Models.fdb.Order_Table;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A visit to a customer (Shmo). Sent is 0 until the visit is sent. stopdate is an Iranian
 * "y/m/d" date and starttime is "H:mm".
 */
@JsonIgnoreProperties(value = {"modelAdapter"})
public class Visit extends BaseModel implements Serializable {
    public long dbId;
    public long Sent;
    public int Shmo;
    public String CustomerName;
    public String startdate;
    public String starttime;
    public String stopdate;
    public String stoptime;

    @JsonIgnore
    private transient List<Order> orders;

    @JsonIgnore
    public String getStopIranianDate() {
        return stopdate;
    }

    /**
     * Reads this visit's orders from the database into the list getOrders returns.
     */
    public void loadOrders() {
        orders = SQLite.select().from(Order.class)
                .where(Order_Table.VisitId.eq(dbId))
                .queryList();
    }

    @JsonIgnore
    public List<Order> getOrders() {
        // a visit that came back through an Intent has lost its transient orders
        if (orders == null)
            loadOrders();
        return orders;
    }
}
