/*
 * Plays one sound through MediaManager twice using Robolectric's shadow player. Every data source
 * is given a 200 ms clip, and a create listener captures each MediaPlayer so its state and looping
 * flag can be read. The test checks that a stopped sound can play again and that each play call
 * sets looping afresh.
 */
package net.garnovan.commons.mediamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import net.garnovan.android.crazingmath.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {

    @Test
    public void aStoppedSoundPlaysAgainAndLoopingFollowsEachCall() {
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MediaManager manager = new MediaManager(RuntimeEnvironment.getApplication(), 1);
        manager.load(0, R.raw.bg);
        // Idling runs what load left queued on the main looper before play is tried.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.play(0, true));
        assertTrue(players.get(0).isLooping());

        manager.stop(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.play(0, false));
        // The first player created is the one started again after stop, now in STARTED state.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        assertFalse(players.get(0).isLooping());
    }
}
