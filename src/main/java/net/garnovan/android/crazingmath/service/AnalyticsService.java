/*
 * Hands every caller one lazily created AnalyticsService, tied to the Context given on the first
 * request.
 */
package net.garnovan.android.crazingmath.service;

import android.app.Activity;
import android.content.Context;

public class AnalyticsService {

    private static AnalyticsService sInstance;

    private Context mContext;

    private AnalyticsService(Context context) {
        mContext = context;
    }

    /**
     * The first call fixes the context, and later arguments are ignored. An Activity is replaced
     * by its application context, and that test must come first because an Activity is also a
     * Context. Any other argument throws IllegalArgumentException, but only while no instance
     * exists yet.
     */
    public static synchronized AnalyticsService getInstance(Object context) {
        if (sInstance == null) {
            if (context instanceof Activity) {
                sInstance = new AnalyticsService(((Activity) context).getApplicationContext());
            } else if (context instanceof Context) {
                sInstance = new AnalyticsService((Context) context);
            } else {
                throw new IllegalArgumentException("Argument is not instance of context or activity");
            }
        }
        return sInstance;
    }

    public static void sendTracking(Object context, TrackerId appTracker, String screen) {
        //Do nothing
    }
}
