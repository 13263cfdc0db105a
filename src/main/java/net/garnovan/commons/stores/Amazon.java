/*
 * Builds Amazon Appstore links for an app and for its publisher listing from the package of a
 * given class, and exposes a support address. Each link is built once and kept in a static field,
 * so the package of the class passed on the first call is used for every later call. The pro
 * variants append ".pro" to the returned string without storing it.
 */
package net.garnovan.commons.stores;

import android.net.Uri;

/**
 * <p>
 * <code>Amazon</code> class
 * </p>
 */
public class Amazon {

    public static final int ID = 1; // store ID
    /**
     * Set from the first class passed to getPackageName and never replaced, e.g. a first class in
     * package a.b fixes every link to p=a.b.
     */
    private static String packageName = null;
    private static String marketLink = null;
    public static String marketWebLink = null;
    private static String publisherMarketLink = null;
    private static String publisherMarketWebLink = null;
    private static final String PRO_PACKAGE_SUFFIX = ".pro";
    // support email address
    private static String SUPPORT_EMAIL = "support@vendor.example";

    public static String getPackageName(Class clazz) {
        if (packageName == null) {
            packageName = clazz.getPackage().getName();
        }
        return packageName;
    }

    public static String getMarketLink(Class clazz) {
        return getMarketLink(clazz, false);
    }

    public static String getMarketLink(Class clazz, boolean pro) {
        if (marketLink == null) {
            marketLink = "amzn://apps/android?p=" + getPackageName(clazz);
        }
        // The suffix goes on this call's result only, so the kept link stays plain: package x.y
        // gives "...?p=x.y.pro", never "x.y.pro.pro".
        if (pro && !marketLink.endsWith(PRO_PACKAGE_SUFFIX)) {
            return marketLink + PRO_PACKAGE_SUFFIX;
        }
        return marketLink;
    }

    public static String getMarketWebLink(Class clazz) {
        return getMarketWebLink(clazz, false);
    }

    public static String getMarketWebLink(Class clazz, boolean pro) {
        if (marketWebLink == null) {
            // Also readable as a public field, which stays null until this method or its
            // one-argument form has run.
            marketWebLink = "http://www.amazon.com/gp/mas/dl/android?p=" + getPackageName(clazz);
        }
        if (pro && !marketWebLink.endsWith(PRO_PACKAGE_SUFFIX)) {
            return marketWebLink + PRO_PACKAGE_SUFFIX;
        }
        return marketWebLink;
    }

    public static String getPublisherMarketLink(Class clazz) {
        return getPublisherMarketLink(clazz, false);
    }

    /**
     * Same caching and pro rule as getMarketLink, applied to the publisher query link.
     */
    public static String getPublisherMarketLink(Class clazz, boolean pro) {
        if (publisherMarketLink == null) {
            publisherMarketLink = "amzn://apps/android?showAll=1&p=" + getPackageName(clazz);
        }
        if (pro && !publisherMarketLink.endsWith(PRO_PACKAGE_SUFFIX)) {
            return publisherMarketLink + PRO_PACKAGE_SUFFIX;
        }
        return publisherMarketLink;
    }

    public static String getPublisherMarketWebLink(Class clazz) {
        return getPublisherMarketWebLink(clazz, false);
    }

    public static String getPublisherMarketWebLink(Class clazz, boolean pro) {
        if (publisherMarketWebLink == null) {
            publisherMarketWebLink = "http://www.amazon.com/gp/mas/dl/android?showAll=1" +
                    "&p=" + getPackageName(clazz);
        }
        if (pro && !publisherMarketWebLink.endsWith(PRO_PACKAGE_SUFFIX)) {
            return publisherMarketWebLink + PRO_PACKAGE_SUFFIX;
        }
        return publisherMarketWebLink;
    }

    public static String getSupportEmail() {
        return SUPPORT_EMAIL;
    }

    /**
     * Builds a new mailto URI for the support address on each call.
     */
    public static Uri getSupportEmailUri() {
        return Uri.parse("mailto:" + SUPPORT_EMAIL);
    }
}
