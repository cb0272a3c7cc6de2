package com.nma.pay.entry;

/**
 * One pay point as the game hands it to a pay channel.
 */
public class PayInfo {
    public String code;
    public String orderId;
    public String name;
    /**
     * price stays text; a channel parses it if it needs a number.
     */
    public String price;
    public String cpParam;
    public String content;
    public String myCode;
}
