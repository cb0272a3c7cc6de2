/*
 * Stand-in for the NGA ad SDK (an outside SDK), written from this project's callers:
 * called members only; callbacks are made on the calling thread.
 */
package cn.sirius.nga.properties;

public class NGAErrorInfo {

    private final int errorCode;
    private final String message;

    public NGAErrorInfo(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /** The error every controller reports for an empty slot id. */
    static NGAErrorInfo emptySlot() {
        return new NGAErrorInfo(40001, "empty slot id");
    }
}
