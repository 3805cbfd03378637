package com.example.nazemi.atiranhamrah.util;

/**
 * Callback handed the result of a sync or reload.
 */
public interface Updatable<T> {
    void onUpdate(T data);
}
