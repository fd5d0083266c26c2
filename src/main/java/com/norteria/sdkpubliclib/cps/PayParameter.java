/*
 * Carries a purchase's product name, fixed at construction; the reports send it in content as
 * name.
 */
package com.norteria.sdkpubliclib.cps;

/**
 * A purchase's details: the product that the reports name.
 */
public class PayParameter {
    private final String product;

    public PayParameter(String product) {
        this.product = product;
    }

    public String getProduct() {
        return product;
    }
}
