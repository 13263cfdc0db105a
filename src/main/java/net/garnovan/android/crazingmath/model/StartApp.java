/*
 * Holds the developer and app ID strings; the private constructor prevents instances.
 */
package net.garnovan.android.crazingmath.model;

public final class StartApp {
    public static final String DEVELOPER_ID = "YOUR_STARTAPP_DEVELOPER_ID";
    public static final String APP_ID = "YOUR_STARTAPP_APP_ID";

    private StartApp() {
    }
}
