/*
 * Numeric ids for the supported stores, matching the ID fields of the store classes, e.g.
 * Amazon.ID is 1. Each is* method returns true only when its constant equals 0, so with these
 * values only isGooglePlayStore returns true.
 */
package net.garnovan.commons.stores;

/**
 * <p>
 * <code>StoreId</code> class
 * </p>
 */
public final class StoreId {
    public static final int GOOGLE_PLAY_STORE = 0;
    public static final int AMAZON_APP_STORE = 1;
    public static final int SAMSUNG_APP_STORE = 2;
    public static final int ONE_STORE = 3;

    private StoreId() {
    }

    public static boolean isGooglePlayStore() {
        if (GOOGLE_PLAY_STORE == 0) {
            return true;
        }
        return false;
    }

    public static boolean isAmazonAppStore() {
        if (AMAZON_APP_STORE == 0) {
            return true;
        }
        return false;
    }

    public static boolean isSamsungAppStore() {
        if (SAMSUNG_APP_STORE == 0) {
            return true;
        }
        return false;
    }

    public static boolean isOneStore() {
        if (ONE_STORE == 0) {
            return true;
        }
        return false;
    }
}
