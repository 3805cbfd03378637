package com.example.nazemi.atiranhamrah.server;

import com.example.nazemi.atiranhamrah.Models.Service_Input.SecurityToken;
import com.example.nazemi.atiranhamrah.Models.fdb.Visitor;

/**
 * The body of a request: the token and the inputs of the call. Inputs left null are not set.
 */
public class ServiceInputObjs {

    public SecurityToken token;

    public Integer start;
    public Integer length;
    public Integer shmo;
    public Integer shka;
    public Integer groupRdf;
    public Integer carrierNum;
    public Integer id;

    public Visitor visitor;

    /**
     * True when no input besides the token is set; then only the token is sent.
     */
    public boolean isOtherNull() {
        return start == null && length == null && shmo == null && shka == null
                && groupRdf == null && carrierNum == null && id == null && visitor == null;
    }
}
