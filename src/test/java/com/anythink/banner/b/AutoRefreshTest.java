/*
 * Tests the banner auto-refresh controller a from the same package against the stored placement
 * settings. start() names a placement and starts the timer. Time is then advanced on the paused
 * main looper, and refreshes are counted through a lambda view. The expected behaviour: one
 * refresh and no repeat; a 3000 ms interval fires at 5000 ms while 8000 fires at 8000; a restart
 * resets the clock; and a switched-off, unknown or empty placement schedules nothing.
 */
package com.anythink.banner.b;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.anythink.core.common.b.n;
import com.anythink.core.d.e;
import com.anythink.core.d.f;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoRefreshTest {

    private int refreshes;
    /**
     * Each refresh request only increments the counter, so assertions read how many times the
     * controller fired.
     */
    private final com.anythink.banner.a.c view = () -> refreshes++;

    @Before
    public void initSdk() {
        n.a().a(RuntimeEnvironment.getApplication());
        f settings = f.a(n.a().f());
        // Flag 1 switches refresh on and flag 0 switches it off, so "off" has an interval that
        // must never be used.
        settings.a("short", new e(1, 3000));
        settings.a("long", new e(1, 8000));
        settings.a("off", new e(0, 8000));
    }

    private a start(String placementId) {
        a controller = new a(view);
        controller.a(placementId);
        controller.b();
        return controller;
    }

    private void idleFor(long millis) {
        // Advances the looper's simulated clock and runs only the tasks due by then, so long
        // delays take no real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void shortIntervalRefreshesOnceAtFiveSeconds() {
        a controller = start("short");
        idleFor(4999);
        assertEquals(0, refreshes);
        // a() is still true one millisecond before the refresh, and it turns false once the
        // refresh has fired.
        assertTrue(controller.a());
        idleFor(1);
        assertEquals(1, refreshes);
        assertFalse(controller.a());
        idleFor(60000);
        assertEquals(1, refreshes);
    }

    @Test
    public void secondStartReplacesTheFirstTimer() {
        a controller = start("long");
        idleFor(4000);
        // Restarting at 4000 ms must drop the first timer, so the refresh comes 8000 ms after the
        // restart, at 12000 ms in total.
        controller.b();
        idleFor(7999);
        assertEquals(0, refreshes);
        idleFor(1);
        assertEquals(1, refreshes);
    }

    @Test
    public void offUnknownOrEmptyPlacementSchedulesNothing() {
        for (String placementId : new String[] {"off", "unknown", ""}) {
            assertFalse(start(placementId).a());
        }
        idleFor(60000);
        assertEquals(0, refreshes);
    }

    @Test
    public void stopCancelsThePendingRefresh() {
        start("short").c();
        idleFor(60000);
        assertEquals(0, refreshes);
    }

    @Test
    public void timerStopsOnceTheViewIsGone() {
        a controller = start("short");
        // Clearing the reference stands for a view that is gone, so the due refresh must reach no
        // view and must drop the timer.
        controller.viewRef.clear();
        idleFor(5000);
        assertEquals(0, refreshes);
        assertNull(controller.timer);
    }
}
