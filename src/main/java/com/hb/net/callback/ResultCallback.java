package com.hb.net.callback;

/**
 * Gets the parsed server reply on the main thread, or null when there is none.
 */
public interface ResultCallback {

    /**
     * Callers cast data to the type their request parses, for example ReportResult for
     * reportEvent.
     */
    void onResult(Object data);
}
