/*
 * Posts one fixed task to a Handler bound to the main looper, so the task always runs on the UI
 * thread; a() schedules it after the delay and c() withdraws it if it has not yet run.
 */
package com.anythink.core.common.m;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot timer that runs its task once on the main looper, after the delay.
 */
public class c {

    private final Handler a = new Handler(Looper.getMainLooper());

    private final long b;
    private final Runnable d;

    public c(long delayMillis, Runnable task, byte type) {
        this.b = delayMillis;
        this.d = task;
    }

    public final void a() {
        // Calling a() twice queues the task twice, and c() then removes every pending post of it.
        a.postDelayed(d, b);
    }

    public final void c() {
        a.removeCallbacks(d);
    }
}
