/*
 * Callback with no arguments or result, run by the exit dialog's listeners.
 */
package com.telvarix;

public interface ClickAction {

    void perform();
}
