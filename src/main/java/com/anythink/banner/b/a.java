package com.anythink.banner.b;

import android.text.TextUtils;

import com.anythink.core.common.b.n;
import com.anythink.core.common.m.c;
import com.anythink.core.d.e;
import com.anythink.core.d.f;

import java.lang.ref.WeakReference;

public class a {

    WeakReference<com.anythink.banner.a.c> b;
    String a_4;

    c c;
    private Runnable d;

    private boolean e = false;

    /**
     * The view is held weakly so a pending timer does not keep it alive. The runnable clears the
     * flag before refreshing.
     */
    public a(com.anythink.banner.a.c bannerView) {
        this.b = new WeakReference<>(bannerView);
        this.d = new Runnable() {
            @Override
            public final void run() {
                e = false;
                d();
            }
        };
    }

    public final void a(String placementId) {
        this.a_4 = placementId;
    }

    /**
     * True from scheduling until the runnable fires. Calling c() does not reset it.
     */
    public final boolean a() {
        return e;
    }

    public final synchronized void b() {
        if (TextUtils.isEmpty(a_4)) {
            return;
        }

        e placementSetting = f.a(n.a().f()).a(a_4);
        // Any earlier timer is stopped first, so at most one runs at a time.
        if (c != null) {
            c();
        }
        if (placementSetting != null && placementSetting.ac() == 1) {
            e = true;
            // refresh interval is never shorter than five seconds
            long ad = placementSetting.ad();
            if (ad < 5 * 1000) {
                // For example, a setting of 3000 ms is raised to 5000 ms.
                ad = 5 * 1000;
            }
            c = new c(ad, d, (byte) 0);
            c.a();
        }

    }

    // asks the banner view to refresh, or stops the timer once the view is gone
    private void d() {
        com.anythink.banner.a.c bannerView = null;
        if (b != null) {
            bannerView = b.get();
        }

        if (bannerView != null) {
            bannerView.timeUpRefreshView();
        } else {
            c();
        }
    }

    public final synchronized void c() {
        if (c != null) {
            c.c();
        }
        c = null;
    }

}
