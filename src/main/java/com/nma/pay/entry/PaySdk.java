/*
 * Wraps a pay SDK's name in one public, mutable field.
 */
package com.nma.pay.entry;

public class PaySdk {
    public String name;

    public PaySdk(String name) {
        this.name = name;
    }
}
