/*
 * Immutable pair of an auto-refresh flag and an interval, both set once in the constructor with no
 * range check, so any int or long value is kept as given.
 */
package com.anythink.core.d;

/**
 * One placement's setting as the ad server hands it over.
 */
public class e {

    private final int a;
    private final long b;

    public e(int autoRefresh, long refreshInterval) {
        this.a = autoRefresh;
        this.b = refreshInterval;
    }

    // auto-refresh switch, 1 = on
    public final int ac() {
        return a;
    }

    // refresh interval in ms
    public final long ad() {
        return b;
    }
}
