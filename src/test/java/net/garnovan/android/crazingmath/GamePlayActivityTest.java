/*
 * Plays single-player games end to end under Robolectric, always entering through the menu's Play
 * button so each game starts from the intent the menu sends. The chosen PlayMode is stored in
 * GamePreferences before that click. Answers are given by reading the shown Expression and
 * pressing True or False, and the main looper clock is advanced to drive countdowns and dialogs.
 * The tests cover scoring, the countdown ending a challenge, the play-mode sheet (including after
 * re-creation), the report's replay and menu buttons, the speaker toggle, the Facebook score share
 * and the ad banners.
 */
package net.garnovan.android.crazingmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;

import net.garnovan.android.crazingmath.controller.Game;
import net.garnovan.android.crazingmath.model.Expression;
import net.garnovan.android.crazingmath.model.GamePreferences;
import net.garnovan.android.crazingmath.model.PlayMode;
import net.garnovan.android.crazingmath.ui.playmode.PlayModeDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GamePlayActivityTest {

    /**
     * A menu activity built fresh for each test; every screen under test is opened from one of its
     * buttons.
     */
    private CrazingMathActivity mMenu;

    @Before
    public void setUp() {
        Host.setUp();
        mMenu = Robolectric.buildActivity(CrazingMathActivity.class).setup().get();
    }

    /** Opens the game from the menu's Play button, in the given mode. */
    private GamePlayActivity play(PlayMode mode) {
        // The mode is written to preferences before the click, so the game built from the
        // resulting intent starts in that mode.
        GamePreferences.getInstance().setPlayMode(mode);
        mMenu.findViewById(R.id.button_play).performClick();
        Intent intent = shadowOf(mMenu).getNextStartedActivity();
        return Robolectric.buildActivity(GamePlayActivity.class, intent).setup().get();
    }

    private static void answer(GamePlayActivity game, boolean right) {
        // The private field is read by reflection. A right answer presses the button matching the
        // correct choice and a wrong one presses the other: for a correct choice of false and
        // right=false, isTrue becomes true and button_true is pressed.
        Expression shown = ReflectionHelpers.getField(game, "mExpression");
        boolean isTrue = shown.getCorrectChoice() == right;
        game.findViewById(isTrue ? R.id.button_true : R.id.button_false).performClick();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock, so anything posted with a delay up to that time, such
        // as countdown steps, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(GamePlayActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static boolean reportShown(GamePlayActivity game) {
        return game.findViewById(R.id.game_play_report).getVisibility() == View.VISIBLE;
    }

    @Test
    public void challengeScoresRightAnswersAndEndsWhenTheCountdownRunsOut() {
        GamePlayActivity game = play(PlayMode.CHALLENGE);
        // Two whole numbers joined by " + " or " − ", where the minus is the Unicode minus sign
        // U+2212, not a hyphen.
        assertTrue(text(game, R.id.expression).matches("\\d+ [+\u2212] \\d+"));
        answer(game, true);
        assertEquals("1", text(game, R.id.score));
        answer(game, true);
        assertEquals("2", text(game, R.id.score));
        assertFalse(reportShown(game));

        // Two seconds of looper time is enough for the challenge countdown to run out and show the
        // report.
        idle(2000);
        assertTrue(reportShown(game));
        assertEquals(Game.GameState.GAME_STATE_OVER, Game.getInstance().getGameState());
        int best = Game.getInstance().getBestScore();
        // The best score can come from earlier stored games, so it only has to be at least this
        // game's 2.
        assertTrue(best >= 2);
        assertEquals(game.getString(R.string.report_your_score, 2), text(game, R.id.report_your_score));
        assertEquals(game.getString(R.string.report_best_score, best), text(game, R.id.report_best_score));
        // Saved where the menu loads it from on the next start.
        assertEquals(best, GamePreferences.getInstance().getSharedPref()
                .getInt(game.getString(R.string.save_game_best_score), -1));
    }

    @Test
    public void trainingHasNoCountdownAndAWrongAnswerCostsAPoint() {
        GamePlayActivity game = play(PlayMode.TRAINING);
        answer(game, true);
        answer(game, true);
        // In training the same two seconds pass without ending the game.
        idle(2000);
        assertFalse(reportShown(game));
        // The wrong answer takes the score from 2 down to 1.
        answer(game, false);
        assertEquals("1", text(game, R.id.score));
        assertFalse(reportShown(game));
    }

    @Test
    public void playModeSheetStoresThePickAndStartsANewGame() {
        GamePlayActivity game = play(PlayMode.CHALLENGE);
        answer(game, true);
        game.findViewById(R.id.text_view_play_mode).performClick();
        // Idling lets the fragment transaction that shows the sheet run before it is looked up.
        idle(500);
        DialogFragment sheet = (DialogFragment) game.getSupportFragmentManager()
                .findFragmentByTag(PlayModeDialogFragment.class.getName());
        // Picking the training chip must store the mode, relabel the mode text and restart the
        // game with a score of 0.
        sheet.getDialog().findViewById(R.id.chip_play_mode_training).performClick();
        idle(500);

        assertEquals(PlayMode.TRAINING, GamePreferences.getInstance().getPlayMode());
        assertEquals(game.getString(R.string.play_mode_training), text(game, R.id.text_view_play_mode));
        assertEquals("0", text(game, R.id.score));
        assertEquals(Game.GameState.GAME_STATE_NEW, Game.getInstance().getGameState());
    }

    @Test
    public void playModeSheetReCreatedByTheSystemIsClosed() {
        // Built here rather than through play() so the controller is kept for recreate().
        GamePreferences.getInstance().setPlayMode(PlayMode.CHALLENGE);
        mMenu.findViewById(R.id.button_play).performClick();
        ActivityController<GamePlayActivity> game = Robolectric.buildActivity(GamePlayActivity.class,
                shadowOf(mMenu).getNextStartedActivity()).setup();
        game.get().findViewById(R.id.text_view_play_mode).performClick();
        idle(500);
        // as on a rotation: the new sheet has lost the game's callback, so it is not left open
        game.recreate();
        // After re-creation and idling, no sheet with that tag may be left.
        idle(500);
        assertNull(game.get().getSupportFragmentManager().findFragmentByTag(PlayModeDialogFragment.class.getName()));
    }

    @Test
    public void reportButtonsReplayAndReturnToTheMenu() {
        GamePlayActivity game = play(PlayMode.CHALLENGE);
        // In a challenge a wrong answer ends the game, and the report shows within a second of
        // looper time.
        answer(game, false);
        idle(1000);
        assertTrue(reportShown(game));
        // The answer buttons are disabled while the report is up, so no answer can be given after
        // game over.
        assertFalse(game.findViewById(R.id.button_true).isEnabled());

        // Replay hides the report, enables the buttons again and resets the score to 0.
        game.findViewById(R.id.report_button_play).performClick();
        idle(1000);
        assertFalse(reportShown(game));
        assertTrue(game.findViewById(R.id.button_true).isEnabled());
        assertEquals("0", text(game, R.id.score));

        answer(game, false);
        idle(1000);
        // The menu button finishes the game activity, and back press does the same in a newly
        // started game.
        game.findViewById(R.id.report_button_menu).performClick();
        assertTrue(game.isFinishing());

        game = play(PlayMode.CHALLENGE);
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void speakerInTheGameMutesAndUnmutes() {
        GamePlayActivity game = play(PlayMode.CHALLENGE);
        // The test toggles from whatever the stored audio setting is, so it holds with the sound
        // on or off.
        boolean on = GamePreferences.getInstance().getBoolean("pref_audio_on");
        game.findViewById(R.id.game_play_speaker).performClick();
        assertEquals(!on, GamePreferences.getInstance().getBoolean("pref_audio_on"));
        // The tag shows the icon for the new state: muted when audio was on before the click.
        assertEquals(on ? R.drawable.ic_speaker_muted : R.drawable.ic_speaker_normal,
                game.findViewById(R.id.game_play_speaker).getTag());
        game.findViewById(R.id.game_play_speaker).performClick();
        assertEquals(on, GamePreferences.getInstance().getBoolean("pref_audio_on"));
    }

    @Test
    public void scoreShareHandsAPictureToTheFacebookDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // A signed-in Facebook user: the SDK shares photos only then (or through its own app).
        AccessToken.setCurrentAccessToken(new AccessToken("token", mMenu.getString(R.string.facebook_app_id),
                "user", null, null, null, null, null, null, null));
        // Ending the game shows the report, which holds the score-share button.
        GamePlayActivity game = play(PlayMode.CHALLENGE);
        answer(game, false);
        idle(1000);
        game.findViewById(R.id.button_score_share_facebook).performClick();
        // The share is handed to the SDK's dialog, which may post work, so the looper runs briefly
        // before the started activity is checked.
        idle(100);
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adBannersLoadARequest() {
        GamePlayActivity game = play(PlayMode.CHALLENGE);
        // Both the game's banner and the connect screen's banner are checked by the same text,
        // "Ad".
        assertEquals("Ad", text(game, R.id.adView));

        // Bluetooth permissions are granted before the connect screen is built from the menu's
        // multiplayer intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        mMenu.findViewById(R.id.button_play_multi_player).performClick();
        ConnectActivity connect = Robolectric.buildActivity(ConnectActivity.class,
                shadowOf(mMenu).getNextStartedActivity()).setup().get();
        assertEquals("Ad", ((TextView) connect.findViewById(R.id.adView)).getText().toString());
    }
}
