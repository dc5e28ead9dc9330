/*
 * Process-wide singleton reached through a(); a(Context) must run first, since until then f()
 * returns null.
 */
package com.anythink.core.common.b;

import android.content.Context;

/**
 * The SDK's state: one instance, holding the application context that the SDK was initialised with.
 */
public class n {

    private static final n a = new n();

    private Context b;

    public static n a() {
        return a;
    }

    public final void a(Context context) {
        // Only the application context is kept, so an Activity passed in is not held past its own
        // lifetime.
        this.b = context.getApplicationContext();
    }

    public final Context f() {
        return b;
    }
}
