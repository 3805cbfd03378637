/*
 * Plain mutable order line that is not a DBFlow model and carries no Jackson annotation; UnitCount
 * and JozPrice are BigDecimal, while DiscountPercent, RawPrice, DiscountPrice and TotalPrice are
 * doubles. Every accessor only reads or writes one public field, so nothing here computes a price
 * and callers keep the derived values consistent.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import java.math.BigDecimal;

/**
 * One order line: whole units (UnitCount) plus single items (DetailCount) of a product, priced per
 * single item (JozPrice), from warehouse RdfAnbar.
 */
public class OrderDetail {
    public int ProductID;
    public BigDecimal UnitCount;
    public int DetailCount;
    public double DiscountPercent;
    public BigDecimal JozPrice;
    public double RawPrice;
    public double DiscountPrice;
    public double TotalPrice;
    public int RdfAnbar;

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int productID) {
        ProductID = productID;
    }

    public BigDecimal getUnitCount() {
        return UnitCount;
    }

    public void setUnitCount(BigDecimal unitCount) {
        UnitCount = unitCount;
    }

    public int getDetailCount() {
        return DetailCount;
    }

    public void setDetailCount(int detailCount) {
        DetailCount = detailCount;
    }

    public double getDiscountPercent() {
        return DiscountPercent;
    }

    public void setDiscountPercent(double discountPercent) {
        DiscountPercent = discountPercent;
    }

    /**
     * Overload for whole-number percentages; the int widens to double, so 15 is stored as 15.0.
     */
    public void setDiscountPercent(int discountPercent) {
        DiscountPercent = discountPercent;
    }

    public BigDecimal getJozPrice() {
        return JozPrice;
    }

    public void setJozPrice(BigDecimal jozPrice) {
        JozPrice = jozPrice;
    }

    public void setRawPrice(double rawPrice) {
        RawPrice = rawPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        DiscountPrice = discountPrice;
    }

    public void setTotalPrice(double totalPrice) {
        TotalPrice = totalPrice;
    }

    public void setRdfAnbar(int rdfAnbar) {
        RdfAnbar = rdfAnbar;
    }
}
