package com.example.nazemi.atiranhamrah.fragments;

/**
 * Last sale of a product to a customer. AddOrderDetailDialog only creates it; the spinner rows
 * carry the values.
 */
public class LastDetail {
}
