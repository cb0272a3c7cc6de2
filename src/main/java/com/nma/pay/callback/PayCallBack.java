package com.nma.pay.callback;

/**
 * The game's pay result listener; each call gets the product name.
 */
public interface PayCallBack {

    /**
     * All three get the same argument, so the outcome is told by which method runs.
     */
    void onSuccess(String msg);

    void onFail(String msg);

    void onCancel(String msg);
}
