/*
 * Holds one customer record (contact, location, group, status and credit fields), stored through
 * DBFlow's BaseModel and serialized with Jackson. Every insert and save overload first passes
 * Moname through App.replaceChars. The label methods turn two date strings into display text:
 * getVisitLabel compares LastVisitDate with App.getJustIranianDate, while the factor label, short
 * label and color all branch on getFactorLabelType, which converts LastFactorDate into an age in
 * days.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import com.example.nazemi.atiranhamrah.App;
import com.example.nazemi.atiranhamrah.R;
import com.example.nazemi.atiranhamrah.util.CalendarTool;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.android.gms.maps.model.LatLng;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * Tells Jackson to skip any property named modelAdapter, so only the fields listed below are read
 * or written as JSON.
 */
@JsonIgnoreProperties(value = {"modelAdapter"})
public class Customer extends BaseModel implements Serializable {
    public
    int Shmo;

    public
    String Moname;

    public
    int VisRdf;

    public
    String Address;

    public
    String Tel1;

    public
    String Tel2;

    public
    String Cell;

    public
    int Masir;

    public
    double Longitude;

    public
    double Latitude;

    public
    boolean Special;

    public
    boolean Blacklist;

    public
    String Sharh;

    public
    int GroupRdf;

    public
    double Man;

    public
    boolean Active;

    public
    String LastFactorDate;

    public
    String LastVisitDate;

    // Left out of JSON, so it exists only locally and is reached through getLastUpdate and
    // setLastUpdate.
    @JsonIgnore
    public String lastUpdate;

    // When true, hasPosition reports a position even if both coordinates truncate to zero.
    @JsonIgnore
    public boolean posSet = false;

    public
    double Credit;

    public Customer() {
    }

    // Masir, Sharh, LastFactorDate, LastVisitDate, Credit and lastUpdate are not set here and keep
    // their Java defaults (0, null or false).
    public Customer(int Shmo, String Moname, int VisRdf, String Address
            , String Tel1, String Tel2, String Cell
            , double Longitude, double Latitude
            , boolean Special, boolean Blacklist, int GroupRdf, double Man
            , boolean Active) {
        this.Shmo = Shmo;
        this.Moname = Moname;
        this.VisRdf = VisRdf;
        this.Address = Address;
        this.Tel1 = Tel1;
        this.Tel2 = Tel2;
        this.Cell = Cell;
        this.Longitude = Longitude;
        this.Latitude = Latitude;
        this.Special = Special;
        this.Blacklist = Blacklist;
        this.GroupRdf = GroupRdf;
        this.Man = Man;
        this.Active = Active;
    }

    public double getCredit() {
        return Credit;
    }

    public void setCredit(double credit) {
        Credit = credit;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setShmo(int Shmo) {
        this.Shmo = Shmo;
    }

    public int getShmo() {
        return Shmo;
    }

    public void setMoname(String Moname) {
        this.Moname = Moname;
    }

    public String getMoname() {
        return Moname;
    }

    public void setVisRdf(int VisRdf) {
        this.VisRdf = VisRdf;
    }

    public int getVisRdf() {
        return VisRdf;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getAddress() {
        return Address;
    }

    public void setTel1(String Tel1) {
        this.Tel1 = Tel1;
    }

    public String getTel1() {
        return Tel1;
    }

    public void setTel2(String Tel2) {
        this.Tel2 = Tel2;
    }

    public String getTel2() {
        return Tel2;
    }

    public void setCell(String Cell) {
        this.Cell = Cell;
    }

    public double getMan() {
        return Man;
    }

    public void setMan(double man) {
        Man = man;
    }

    public String getCell() {
        return Cell;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setSpecial(boolean Special) {
        this.Special = Special;
    }

    public boolean getSpecial() {
        return Special;
    }

    public void setBlacklist(boolean Blacklist) {
        this.Blacklist = Blacklist;
    }

    public boolean getBlacklist() {
        return Blacklist;
    }

    public void setGroupRdf(int GroupRdf) {
        this.GroupRdf = GroupRdf;
    }

    public int getGroupRdf() {
        return GroupRdf;
    }

    public void setActive(boolean Active) {
        this.Active = Active;
    }

    public boolean getActive() {
        return Active;
    }

    @JsonIgnore
    public LatLng getPosition() {
        return new LatLng(getLatitude(), getLongitude());
    }

    public boolean hasPosition() {
        // Each coordinate is truncated to int before the test, so a value between -1 and 1 counts
        // as missing; for example latitude 0.7 with longitude 51.4 gives (int)0.7 = 0 and returns
        // false unless posSet is true.
        return posSet || ((int) getLatitude() != 0 && (int) getLongitude() != 0);
    }

    @Override
    public long insert(DatabaseWrapper databaseWrapper) {
        // setMoname changes the model itself, so after the call the caller's object holds the
        // rewritten name as well as the stored row.
        setMoname(App.replaceChars(getMoname()));
        return super.insert(databaseWrapper);
    }

    @Override
    public long insert() {
        setMoname(App.replaceChars(getMoname()));
        return super.insert();
    }

    @Override
    public boolean save() {
        setMoname(App.replaceChars(getMoname()));
        return super.save();
    }

    @Override
    public boolean save(DatabaseWrapper databaseWrapper) {
        setMoname(App.replaceChars(getMoname()));
        return super.save(databaseWrapper);
    }

    public String getVisitLabel() {
        String result = null;
        // Matching is exact string equality with the date App.getJustIranianDate returns; a null
        // or any other LastVisitDate leaves result null, so callers must handle a null label.
        if (LastVisitDate != null && LastVisitDate.equals(App.getJustIranianDate())) {
            result = "امروز ویزیت شده";
        }

        return result;
    }

    public String getVisitLabelShort() {
        String result = null;
        if (LastVisitDate != null && LastVisitDate.equals(App.getJustIranianDate())) {
            result = "ویزیت";
        }

        return result;
    }

    // Return type:
    // 1: yellow
    // 2: green
    // 0: gray
    public String getFactorLabel() {
        String result;
        // Any type other than 1 or 2 goes to the default branch, which also covers the 0 returned
        // for a missing date.
        int type = getFactorLabelType();
        switch (type) {
            case 1:
                result = "بیش از یک ماه بدون خرید";
                break;
            case 2:
                result = "داشتن خرید در ماه جاری";
                break;
            default:
                result = "بیش از 1 سال بدون خرید";
                break;
        }

        return result;
    }

    public String getFactorLabelShort() {
        String result;
        int type = getFactorLabelType();
        switch (type) {
            case 1:
                result = "نیمه فعال";
                break;
            case 2:
                result = "فعال";
                break;
            default:
                result = "غیرفعال";
                break;
        }

        return result;
    }

    public int getFactorLabelColor() {
        int result;
        int type = getFactorLabelType();
        switch (type) {
            case 1:
                // These are color resource ids from R, not resolved color values, so the caller
                // still has to look them up through the resources.
                result = R.color.myYellow;
                break;
            case 2:
                result = R.color.myGreen;
                break;
            default:
                result = R.color.darkGray;
                break;
        }

        return result;
    }

    public int getFactorLabelType() {
        // A null or empty LastFactorDate skips the date parsing and yields type 0.
        if (LastFactorDate != null && !LastFactorDate.isEmpty()) {
            DateTime today, factorDate;
            int days;
            int type = 0;
            CalendarTool calendar = new CalendarTool();

            // The date must be year/month/day split by "/"; fewer than three parts throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            String[] splitDate = LastFactorDate.split("/");
            calendar.setIranianDate(Integer.parseInt(splitDate[0]), Integer.parseInt(splitDate[1]), Integer.parseInt(splitDate[2]));
            // The Gregorian result from CalendarTool uses "/" separators, which are swapped for
            // "-" so Joda's DateTime.parse can read it as an ISO date.
            factorDate = DateTime.parse(StringUtils.join(calendar.getGregorianDate().split("/"), "-"));

            // A fresh CalendarTool supplies the comparison date, parsed the same way as the factor
            // date so both share one format.
            calendar = new CalendarTool();
            today = DateTime.parse(StringUtils.join(calendar.getGregorianDate().split("/"), "-"));

            // Positive when the factor date is earlier than today and negative when it is later.
            days = Days.daysBetween(factorDate, today).getDays();

            // For example 10 days gives 2, 200 days gives 1, and 365 or more leaves 0; a negative
            // count from a later factor date also gives 2.
            if (days < 31) {
                type = 2;
            } else if (days < 365) {
                type = 1;
            }

            return type;
        } else {
            return 0;
        }
    }
}
