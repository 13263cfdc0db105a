/*
 * Builds Google Play links for an app from the package of a given class or from an explicit id,
 * and supplies fixed publisher links and a support address. The package name is cached from the
 * first class passed. The app links are rebuilt on every call and written to static fields, so
 * those fields hold the most recent result, pro or not.
 */
package net.garnovan.commons.stores;

import android.net.Uri;

/**
 * <p>
 * <code>Store</code> class
 * </p>
 */
public class Store {

    public static final int ID = 0; // store ID
    private static String packageName = null;
    private static String marketLink = null;
    public static String marketWebLink = null;
    public static String COMPANY_NAME = "Sample Developer";
    /**
     * Concatenated once at class initialization, so assigning COMPANY_NAME later leaves both
     * publisher links unchanged.
     */
    public static String PUBLISHER_MARKET_LINK = "market://search?q=pub:" + COMPANY_NAME;
    public static String PUBLISHER_MARKET_WEB_LINK = "https://play.google.com/store/apps/developer?id=" + COMPANY_NAME;
    private static final String PRO_PACKAGE_SUFFIX = ".pro";
    // support email address
    public static String SUPPORT_EMAIL = "support@vendor.example";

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
        // Rebuilt each call, so a plain call after a pro call drops the suffix: package a.b gives
        // ...id=a.b.pro, then ...id=a.b.
        marketLink = "market://details?id=" + getPackageName(clazz);
        if (pro && !marketLink.endsWith(PRO_PACKAGE_SUFFIX)) {
            marketLink = marketLink + PRO_PACKAGE_SUFFIX;
        }
        return marketLink;
    }

    /**
     * Uses the given id as is, without the cached package or the pro suffix, and leaves the
     * marketLink field untouched.
     */
    public static String getMarketLink(String productID) {
        return "market://details?id=" + productID;
    }

    public static String getMarketWebLink(Class clazz) {
        return getMarketWebLink(clazz, false);
    }

    public static String getMarketWebLink(Class clazz, boolean pro) {
        marketWebLink = "https://play.google.com/store/apps/details?id=" + getPackageName(clazz);
        if (pro && !marketWebLink.endsWith(PRO_PACKAGE_SUFFIX)) {
            marketWebLink = marketWebLink + PRO_PACKAGE_SUFFIX;
        }
        return marketWebLink;
    }
    public static String getMarketWebLink(String productID) {
        return "https://play.google.com/store/apps/details?id=" + productID;
    }

    public static String getPublisherMarketLink() {
        return PUBLISHER_MARKET_LINK;
    }

    /**
     * clazz is not used; this gives the same result as the no-argument form.
     */
    @Deprecated
    public static String getPublisherMarketLink(Class clazz) {
        return PUBLISHER_MARKET_LINK;
    }

    public static String getPublisherMarketWebLink() {
        return PUBLISHER_MARKET_WEB_LINK;
    }

    @Deprecated
    public static String getPublisherMarketWebLink(Class clazz) {
        return PUBLISHER_MARKET_WEB_LINK;
    }

    public static String getSupportEmail() {
        return SUPPORT_EMAIL;
    }

    public static Uri getSupportEmailUri() {
        return Uri.parse("mailto:" + SUPPORT_EMAIL);
    }
}
