/*
 * Drives the main menu activity under Robolectric and checks what a user sees and what each button
 * starts. These checks cover the themed background and status bar, the best score loaded at start,
 * the music player's state, the persisted mute choice, the Play and Multiplayer screens, the
 * store-or-web rating link and the Facebook share. Each MediaPlayer shadow is captured as it is
 * created, and the newest one is taken as the menu's music. Activities are always built through
 * start(), which also drains the main looper so posted work has run before any assertion.
 */
package net.garnovan.android.crazingmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;

import com.facebook.FacebookActivity;

import net.garnovan.android.crazingmath.controller.Game;
import net.garnovan.android.crazingmath.model.GamePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrazingMathActivityTest {

    /**
     * Every MediaPlayer shadow created during the test, in creation order.
     */
    private final List<ShadowMediaPlayer> mPlayers = new ArrayList<>();

    @Before
    public void setUp() {
        Host.setUp();
        // The create listener runs for each new MediaPlayer, which lets the tests read a player's
        // state without reaching into the activity.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(shadow));
    }

    private ActivityController<CrazingMathActivity> start() {
        // setup() takes the activity through its whole launch; idling the main looper afterwards
        // runs anything the activity posted while starting.
        ActivityController<CrazingMathActivity> controller =
                Robolectric.buildActivity(CrazingMathActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private ShadowMediaPlayer.State music() {
        // Takes the most recently created player as the current music; this throws if no player
        // was created yet.
        return mPlayers.get(mPlayers.size() - 1).getState();
    }

    @Test
    public void startShowsBackgroundLoadsBestScoreAndPlaysMusic() {
        CrazingMathActivity activity = start().get();
        // Audio and a best score of 7 are stored first, and a fresh activity is started
        // afterwards, so that one reads both values at launch.
        GamePreferences.getInstance().setBoolean("pref_audio_on", true);
        GamePreferences.getInstance().getSharedPref().edit()
                .putInt(activity.getString(R.string.save_game_best_score), 7).commit();
        activity.finish();
        activity = start().get();

        int color = ((ColorDrawable) activity.findViewById(R.id.main_wrapper).getBackground()).getColor();
        TypedArray colors = activity.getResources().obtainTypedArray(R.array.background);
        boolean found = false;
        // The background must be one of the colours in R.array.background; the loop only records
        // whether any entry matches.
        for (int i = 0; i < colors.length(); i++) found |= colors.getColor(i, 0) == color;
        colors.recycle();
        assertTrue(found);
        int status = activity.getWindow().getStatusBarColor();
        assertNotEquals(color, status);
        // The status bar takes a different colour but keeps the same alpha: color >>> 24 is the
        // top byte, so 0xFF336699 gives 0xFF.
        assertEquals(color >>> 24, status >>> 24);
        assertEquals(7, Game.getInstance().getBestScore());
        assertEquals(ShadowMediaPlayer.State.STARTED, music());
    }

    @Test
    public void speakerMutesAndTheChoiceSurvivesARestart() {
        ActivityController<CrazingMathActivity> controller = start();
        CrazingMathActivity activity = controller.get();
        // Stored preferences may leave the menu muted from an earlier run, so it is unmuted first
        // to give a known starting state.
        if (activity.isMuted()) activity.findViewById(R.id.speaker).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, music());

        activity.findViewById(R.id.speaker).performClick();
        assertTrue(activity.isMuted());
        assertFalse(GamePreferences.getInstance().getBoolean("pref_audio_on"));
        // The speaker's tag holds the drawable id it shows, which lets the icon be checked without
        // comparing bitmaps.
        assertEquals(R.drawable.ic_speaker_muted, activity.findViewById(R.id.speaker).getTag());
        assertEquals(ShadowMediaPlayer.State.PAUSED, music());

        // The activity is fully torn down, so the muted state seen after the restart can only come
        // from the saved preference.
        controller.pause().stop().destroy();
        activity = start().get();
        assertTrue(activity.isMuted());
        assertEquals(R.drawable.ic_speaker_muted, activity.findViewById(R.id.speaker).getTag());
        // After a muted restart the new player may be in any state except STARTED.
        assertFalse(music() == ShadowMediaPlayer.State.STARTED);

        activity.findViewById(R.id.speaker).performClick();
        assertTrue(GamePreferences.getInstance().getBoolean("pref_audio_on"));
        assertEquals(ShadowMediaPlayer.State.STARTED, music());
    }

    @Test
    public void playAndMultiplayerOpenTheirScreens() {
        CrazingMathActivity activity = start().get();
        activity.findViewById(R.id.button_play).performClick();
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own intent.
        assertEquals(GamePlayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.button_play_multi_player).performClick();
        assertEquals(ConnectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        CrazingMathActivity activity = start().get();
        activity.findViewById(R.id.button_rate).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // While activities are not checked, the store intent counts as started whether or not any
        // app can handle it.
        assertEquals("market://details?id=net.garnovan.android.crazingmath", intent.getDataString());

        // No store app: only a browser answers.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, only intents that resolve can start; registering a browser
        // for the web URL alone leaves the store URI unresolved, so the second click must fall
        // back to the web page.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=net.garnovan.android.crazingmath"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        activity.findViewById(R.id.button_rate).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void facebookShareButtonHandsTheLinkToTheSdk() {
        // INTERNET is granted before the activity is built, and the assertion expects the Facebook
        // SDK's own activity to be started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        CrazingMathActivity activity = start().get();
        activity.findViewById(R.id.button_share_facebook).performClick();
        // The share goes through the SDK, which may post work, so the looper is drained before the
        // started activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
