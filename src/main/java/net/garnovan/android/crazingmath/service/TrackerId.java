/*
 * Names the tracker passed to AnalyticsService.sendTracking; APP_TRACKER is its single value.
 */
package net.garnovan.android.crazingmath.service;

public enum TrackerId {
    APP_TRACKER
}
