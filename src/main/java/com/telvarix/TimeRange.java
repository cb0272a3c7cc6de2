package com.telvarix;

/**
 * A time window in minutes since midnight.
 */
public final class TimeRange {
    public final int from;
    public final int to;

    /**
     * E.g. 8:30 to 22:00 is from 510, to 1320; nothing checks that from is below to.
     */
    public TimeRange(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
