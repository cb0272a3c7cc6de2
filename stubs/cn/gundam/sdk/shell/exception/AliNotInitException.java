/*
 * Stand-in for the outside UC game SDK, written from this project's callers (com.brimeza.uc.PayUc).
 * Holds only the members that are called; callbacks are made on the calling thread.
 */
package cn.gundam.sdk.shell.exception;

/**
 * Thrown when a call comes before a successful initSdk.
 */
public class AliNotInitException extends Exception {

    public AliNotInitException(String message) {
        super(message);
    }
}
