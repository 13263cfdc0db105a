/*
 * Gives ONE store links on a short-link host and a support address. The app links take a product
 * code instead of a class, and the publisher links are fixed strings.
 */
package net.garnovan.commons.stores;

import android.net.Uri;

/**
 * <p>
 * <code>OneStore</code> class
 * </p>
 */
public class OneStore {

    public static final int ID = 3; // store ID
    private static String packageName = null;
    private static String marketLink = null;
    public static String marketWebLink = null;
    private static String publisherMarketLink = "http://tsto.re/";
    private static String publisherMarketWebLink = "http://tsto.re/";
    // support email address
    private static String SUPPORT_EMAIL = "support@vendor.example";

    public static String getPackageName(Class clazz) {
        if (packageName == null) {
            packageName = clazz.getPackage().getName();
        }
        return packageName;
    }

    public static String getMarketLink(String productCode) {
        // The first productCode is kept; later calls return that link even for a different code,
        // e.g. codes A then B both yield the link ending in A.
        if (marketLink == null) {
            marketLink = "http://tsto.re/" + productCode;
        }
        return marketLink;
    }

    public static String getMarketWebLink(String productCode) {
        if (marketWebLink == null) {
            marketWebLink = "http://tsto.re/" + productCode;
        }
        return marketWebLink;
    }

    /**
     * clazz is not used; the fixed link is returned.
     */
    public static String getPublisherMarketLink(Class clazz) {
        return publisherMarketLink;
    }

    public static String getPublisherMarketWebLink(Class clazz) {
        return publisherMarketWebLink;
    }

    public static String getSupportEmail() {
        return SUPPORT_EMAIL;
    }

    public static Uri getSupportEmailUri() {
        return Uri.parse("mailto:" + SUPPORT_EMAIL);
    }
}
