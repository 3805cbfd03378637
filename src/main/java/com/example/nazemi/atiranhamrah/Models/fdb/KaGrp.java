/*
 * Holds a group record as a GroupRdf key and a GroupName, persisted through DBFlow's BaseModel;
 * KaGrp_Table reads and writes these two public fields directly.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class KaGrp extends BaseModel {
    public
    int GroupRdf;

    public
    String GroupName;

    public KaGrp() {
    }

    public KaGrp(int GroupRdf, String GroupName) {
        this.GroupRdf = GroupRdf;
        this.GroupName = GroupName;

    }

    public void setGroupRdf(int GroupRdf) {
        this.GroupRdf = GroupRdf;
    }

    public int getGroupRdf() {
        return GroupRdf;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getGroupName() {
        return GroupName;
    }

}
