/*
 * Keeps one shared in-memory map from placement id to setting; a(Context) returns the same
 * instance whatever context is passed, and nothing here reads or writes storage.
 */
package com.anythink.core.d;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The placement settings, kept in memory by placement id.
 */
public class f {

    private static final f a = new f();

    /**
     * ConcurrentHashMap lets threads read and store without locking, but it rejects null, so a
     * null id or a null setting throws NullPointerException.
     */
    private final Map<String, e> b = new ConcurrentHashMap<>();

    public static f a(Context context) {
        return a;
    }

    // the setting of that placement, or null when it has none
    public final e a(String placementId) {
        return b.get(placementId);
    }

    // stores a placement's setting
    public final void a(String placementId, e placementSetting) {
        // Storing under an existing id replaces the earlier setting.
        b.put(placementId, placementSetting);
    }
}
