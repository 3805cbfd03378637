package com.example.nazemi.atiranhamrah.server;

/**
 * The web service's reply: Status 1 means success, and Result holds the reply's data.
 */
public class AtiranResult<T> {

    public int Status;

    public T Result;

    public boolean isValid() {
        return Status == 1 && Result != null;
    }
}
