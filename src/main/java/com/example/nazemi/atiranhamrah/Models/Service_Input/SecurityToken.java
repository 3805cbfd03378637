package com.example.nazemi.atiranhamrah.Models.Service_Input;

/**
 * The token sent with every request: the device id and the encoded request time.
 */
public class SecurityToken {

    public String cpuid;

    public String dateTime;

    public SecurityToken() {
    }

    public SecurityToken(String cpuid, String dateTime) {
        this.cpuid = cpuid;
        this.dateTime = dateTime;
    }
}
