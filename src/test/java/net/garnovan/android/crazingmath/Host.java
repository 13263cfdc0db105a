package net.garnovan.android.crazingmath;

import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part: what Android does and Robolectric does not here. The Facebook SDK's provider
 * from the manifest is installed, and the player is told that every sound is a short clip.
 */
final class Host {

    private Host() {
    }

    static void setUp() {
        Robolectric.setupContentProvider(FacebookInitProvider.class,
                "net.garnovan.android.crazingmath.FacebookInitProvider");
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }
}
