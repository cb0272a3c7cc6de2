/*
 * Enum pairing each constant with a charset name string.
 */
package com.telvarix;

public enum TextEncoding {
    UTF8("utf-8"),
    GBK("gbk");

    private String charsetName;
    private TextEncoding(String charsetName) {
        this.charsetName = charsetName;
    }
}
