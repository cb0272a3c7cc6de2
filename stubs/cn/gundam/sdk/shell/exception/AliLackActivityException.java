/*
 * Stand-in for the outside UC game SDK, written from this project's callers (com.brimeza.uc.PayUc).
 * Holds only the members that are called; callbacks are made on the calling thread.
 */
package cn.gundam.sdk.shell.exception;

/**
 * Thrown when a call is given no activity.
 */
public class AliLackActivityException extends Exception {

    public AliLackActivityException(String message) {
        super(message);
    }
}
