/*
 * One no-argument, no-result callback that a refresh timer invokes on the view when a refresh
 * falls due.
 */
package com.anythink.banner.a;

/**
 * The banner view that the auto-refresh controller asks to load its next ad.
 */
public interface c {

    void timeUpRefreshView();
}
