/*
 * Checks the link builders of Store, Amazon and OneStore. Play and Amazon links take the package
 * from a class passed in, while OneStore links take an id. The support addresses come back as
 * mailto Uris. The second test checks that the pro flag adds ".pro" only to the link of the call
 * that asked for it, both for links rebuilt on each call and for links kept between calls.
 */
package net.garnovan.commons.stores;

import static org.junit.Assert.assertEquals;

import net.garnovan.android.crazingmath.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    /**
     * This is the package of BuildConfig, which every Play and Amazon link must end with.
     */
    private static final String APP = "net.garnovan.android.crazingmath";

    @Test
    public void storesBuildTheirLinks() {
        // As the app calls it; the package is cached from that first class.
        assertEquals("market://details?id=" + APP, Store.getMarketLink(BuildConfig.class));
        // StoresTest is in another package, yet the link still names the app's, so a later class
        // does not replace the cached package.
        assertEquals("market://details?id=" + APP, Store.getMarketLink(StoresTest.class));
        assertEquals("https://play.google.com/store/apps/details?id=" + APP,
                Store.getMarketWebLink(BuildConfig.class));
        assertEquals("amzn://apps/android?p=" + APP, Amazon.getMarketLink(BuildConfig.class));
        // OneStore puts the given id into the link as it is, with no package lookup.
        assertEquals("http://tsto.re/0000123", OneStore.getMarketLink("0000123"));
        assertEquals("mailto:support@vendor.example", Store.getSupportEmailUri().toString());
        assertEquals("support@vendor.example", Amazon.getSupportEmailUri().getSchemeSpecificPart());
        // All three support Uris use the mailto scheme, and the address is the part after
        // "mailto:".
        assertEquals("mailto", OneStore.getSupportEmailUri().getScheme());
    }

    @Test
    public void proSuffixIsAddedOnceAndOnlyToThatCall() {
        assertEquals("market://details?id=" + APP + ".pro", Store.getMarketLink(BuildConfig.class, true));
        // Store rebuilds its link on each call: the next plain call has no suffix.
        assertEquals("market://details?id=" + APP, Store.getMarketLink(BuildConfig.class));
        // Amazon keeps its links: a second pro call must not append again, and a plain call after
        // a pro one must not keep the suffix.
        Amazon.getMarketWebLink(BuildConfig.class, true);
        // A pro call has already been made just above, so this second one checks that the suffix
        // is not appended again, as in ".pro.pro".
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + APP + ".pro",
                Amazon.getMarketWebLink(BuildConfig.class, true));
        // A plain call right after pro calls must have dropped the suffix.
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=" + APP, Amazon.getMarketWebLink(BuildConfig.class));
        assertEquals("amzn://apps/android?p=" + APP + ".pro", Amazon.getMarketLink(BuildConfig.class, true));
        assertEquals("amzn://apps/android?p=" + APP, Amazon.getMarketLink(BuildConfig.class));
        // Publisher links put showAll=1 before p and follow the same suffix rules.
        assertEquals("amzn://apps/android?showAll=1&p=" + APP + ".pro",
                Amazon.getPublisherMarketLink(BuildConfig.class, true));
        assertEquals("amzn://apps/android?showAll=1&p=" + APP, Amazon.getPublisherMarketLink(BuildConfig.class));
        assertEquals("http://www.amazon.com/gp/mas/dl/android?showAll=1&p=" + APP + ".pro",
                Amazon.getPublisherMarketWebLink(BuildConfig.class, true));
        assertEquals("http://www.amazon.com/gp/mas/dl/android?showAll=1&p=" + APP,
                Amazon.getPublisherMarketWebLink(BuildConfig.class));
    }
}
