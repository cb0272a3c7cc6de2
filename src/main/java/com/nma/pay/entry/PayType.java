package com.nma.pay.entry;

/**
 * A pay type ("third", "mm", "lt", ...) and its code from the SDK config.
 */
public class PayType {
    public String type;
    public String code;

    /**
     * This form leaves type and code null until they are set.
     */
    public PayType() {
    }

    public PayType(String type) {
        this.type = type;
    }
}
