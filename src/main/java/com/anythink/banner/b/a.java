/*
 * Runs a repeating refresh timer for a banner view. a(String) must set the placement id first, or
 * b() returns without doing anything. b() cancels any running timer and starts a new one when the
 * placement settings enable refresh. On each tick the task clears the pending flag and asks the
 * view to refresh. c() cancels the timer.
 */
package com.anythink.banner.b;

import android.text.TextUtils;

import com.anythink.core.common.b.n;
import com.anythink.core.common.m.c;
import com.anythink.core.d.e;
import com.anythink.core.d.f;

import java.lang.ref.WeakReference;

public class a {

    /**
     * A weak reference lets the view be garbage-collected; once it is gone, refresh() stops the
     * timer.
     */
    WeakReference<com.anythink.banner.a.c> viewRef;
    String placementId;

    c timer;
    private Runnable task;

    /**
     * Set when a timer is started and cleared when the task runs; a() reports it.
     */
    private boolean pending = false;

    public a(com.anythink.banner.a.c bannerView) {
        this.viewRef = new WeakReference<>(bannerView);
        this.task = new Runnable() {
            @Override
            public void run() {
                pending = false;
                refresh();
            }
        };
    }

    public final void a(String placementId) {
        this.placementId = placementId;
    }

    public final boolean a() {
        return pending;
    }

    public final synchronized void b() {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        e placementSetting = f.a(n.a().f()).a(placementId);
        // Cancelling first means each instance runs at most one timer.
        if (timer != null) {
            c();
        }
        if (placementSetting != null && placementSetting.ac() == 1) {
            pending = true;
            // refresh interval is never shorter than five seconds
            long ad = placementSetting.ad();
            // For example, 3000 is raised to 5000, and 30000 is kept.
            if (ad < 5 * 1000) {
                ad = 5 * 1000;
            }
            timer = new c(ad, task, (byte) 0);
            timer.a();
        }

    }

    // asks the banner view to refresh, or stops the timer once the view is gone
    private void refresh() {
        com.anythink.banner.a.c bannerView = null;
        if (viewRef != null) {
            bannerView = viewRef.get();
        }

        if (bannerView != null) {
            bannerView.timeUpRefreshView();
        } else {
            c();
        }
    }

    public final synchronized void c() {
        if (timer != null) {
            timer.c();
        }
        // Cleared so a later b() does not cancel the same timer twice.
        timer = null;
    }

}
