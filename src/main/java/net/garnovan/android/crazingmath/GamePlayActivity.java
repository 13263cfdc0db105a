/*
 * Runs the true/false arithmetic quiz screen. Each expression is shown with a proposed result, the
 * player taps true or false, and checkResult scores the answer, plays a sound, and either loads
 * the next expression or ends the game and flips to the report view. In single-player mode
 * expressions come from Expression.generate and the shared Game singleton holds score, state and
 * best score. In multiplayer mode a fixed expression list arrives in the launching intent, the
 * score is sent through ConnectionManager, and opponent scores arrive through the
 * ConnectionEventListener callbacks. mIsClicked, guarded by sSyncObject, makes each expression
 * count once whether it ends by a tap or by the timer.
 */
package net.garnovan.android.crazingmath;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import net.garnovan.android.crazingmath.communication.BaseDevice;
import net.garnovan.android.crazingmath.controller.ConnectionManager;
import net.garnovan.android.crazingmath.controller.Game;
import net.garnovan.android.crazingmath.helper.CommonHelper;
import net.garnovan.android.crazingmath.helper.RandomHelper;
import net.garnovan.android.crazingmath.model.ConnectionEventListener;
import net.garnovan.android.crazingmath.model.Expression;
import net.garnovan.android.crazingmath.model.GameConstant;
import net.garnovan.android.crazingmath.model.GamePreferences;
import net.garnovan.android.crazingmath.model.PlayMode;
import net.garnovan.android.crazingmath.model.packets.MatchInformationPacket;
import net.garnovan.android.crazingmath.model.packets.MatchInformationResponsePacket;
import net.garnovan.android.crazingmath.model.packets.StatisticPacket;
import net.garnovan.android.crazingmath.service.AnalyticsService;
import net.garnovan.android.crazingmath.service.TrackerId;
import net.garnovan.android.crazingmath.ui.playmode.PlayModeDialogFragment;
import net.garnovan.commons.soundpool.SoundManager;

public class GamePlayActivity extends AppCompatActivity implements ConnectionEventListener {

    /**
     * Milliseconds onDisconnected waits, via postDelayed on the report view, before calling
     * ConnectionManager.cancel after the disconnect has been drawn.
     */
    public static final int CANCEL_CONNECTION_DELAY_MILLIS = 300;

    /**
     * Set in onCreate and returned by getInstance; anonymous listeners and connection callbacks
     * reach the activity through it.
     */
    private static GamePlayActivity sInstance;

    /**
     * Lock shared by checkResult and the countdown's onFinish, so a tap and a timeout cannot both
     * be scored for the same expression.
     */
    private static final Object sSyncObject = new Object();

    private Animation mShake;

    /**
     * Keys the clips are loaded under in onCreate and later passed to SoundManager.play.
     */
    private static final int SOUND_CORRECT = 0;
    private static final int SOUND_WRONG = 1;
    private static final int SOUND_TOUCH = 2;
    private static final int MAX_SOUNDS_NUM = 2;
    private SoundManager mSoundManager;

    private ImageButton mTrueButton;
    private ImageButton mFalseButton;
    private ProgressBar mTimeProgressBar;
    private CountDownTimer mCountDownTimer;

    private Game mGameInstance;
    private TextView mScoreTextView;
    private TextView mExpressionTextView;
    private TextView mResultTextView;
    /**
     * Set only by the menu button and by back press; onDestroy releases the connection only when
     * it is true, so the multiplayer replay path to ConnectActivity keeps the connection open.
     */
    private boolean mIsComeBackToMenu = false;

    private Expression mExpression;
    /**
     * True while an answer is being scored; onFinish checks it under sSyncObject and drops a
     * timeout that arrives meanwhile.
     */
    private boolean mIsClicked = false;

    /**
     * Index 0 is the muted icon and index 1 the normal icon; onCreate and setMuted pick by mute
     * state, and onDestroy recycles both.
     */
    private Bitmap[] mSpeakerRes;
    private boolean mIsMuted;

    /**
     * Countdown progress saved in onPause, or -1 when no game was in the PLAYING state; onResume
     * restarts the timer only for values of 0 or more.
     */
    private int mProgressTimeOnPause = -1;

    private View mExpressionView;
    private View mReportView;
    /**
     * Last applied background color; changeBackgroundColor keeps drawing until it gets a different
     * one.
     */
    private int mCurrentBackgroundColor = 0;

    // multi-player mode params
    private boolean mIsMultiPlayerMode = false;
    private String mPlayerName = "";
    /**
     * Index 0 is the good icon and index 1 the bad icon; updateWinStatus indexes it with a 0/1
     * loser flag.
     */
    private Drawable[] mGoodBadRes;

    private View mScoreMultiPlayerView;
    private TextView mUserScoreTextView;
    private TextView mOpponentScoreTextView;
    private TextView mOpponentNameTextView;

    private TextView mYourScoreReportTextView;
    private TextView mOpponentNameReportTextView;
    private TextView mOpponentScoreReportTextView;

    /**
     * Countdown length in milliseconds, also used as the progress bar maximum; multiplayer
     * replaces it with the intent's value.
     */
    private int mMaxTimePerExpression = GameConstant.DEFAULT_COUNT_DOWN_TIME_MS;
    /**
     * Size of the shared multiplayer list; mCurrentExpressionIndex is the next entry to show and
     * is advanced in updateNewExpression.
     */
    private short mNumberOfExpression;
    private ArrayList<Expression> mExpressionList;
    private short mCurrentExpressionIndex = 0;
    private short mOpponentScore = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        CommonHelper.setDefaultOrientation(this);
        mShareDialog = new ShareDialog(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game_play_activity);
        // Must follow setContentView because it looks up game_play_wrapper to paint it.
        changeBackgroundColor();

        mShake = AnimationUtils.loadAnimation(this, R.anim.shake_effect);

        // restore audio setting
        mIsMuted = !GamePreferences.getInstance().getBoolean(GamePreferences.PREF_AUDIO_ON);
        // Clips are played only when isMuted() is false.
        mSoundManager = new SoundManager(this, MAX_SOUNDS_NUM);
        mSoundManager.load(SOUND_CORRECT, R.raw.correct);
        mSoundManager.load(SOUND_WRONG, R.raw.wrong);
        mSoundManager.load(SOUND_TOUCH, R.raw.touch);

        mSpeakerRes = new Bitmap[]{
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_speaker_muted),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_speaker_normal)
        };

        ImageButton speaker = findViewById(R.id.game_play_speaker);
        // The tag records which icon is shown; the click handler reads it back, so a tag of
        // ic_speaker_muted gives setMuted(false) and unmutes.
        speaker.setTag(!isMuted() ? R.drawable.ic_speaker_normal : R.drawable.ic_speaker_muted);
        speaker.setImageBitmap(isMuted() ? mSpeakerRes[0] : mSpeakerRes[1]);
        speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof ImageButton) {
                    int resId = (int) view.getTag();
                    // toggle the current mute state
                    setMuted(resId != R.drawable.ic_speaker_muted);
                }
            }
        });

        mExpressionView = findViewById(R.id.game_play_expression);
        mReportView = findViewById(R.id.game_play_report);
        mScoreTextView = findViewById(R.id.score);
        mExpressionTextView = findViewById(R.id.expression);
        mResultTextView = findViewById(R.id.result);
        mPlayModeTextView = findViewById(R.id.text_view_play_mode);
        mPlayModeTextView.setOnClickListener(view -> playModeClicked());
        // The play mode is restored from preferences before newGame, because the countdown and
        // scoring rules depend on it.
        mPlayMode = GamePreferences.getInstance().getPlayMode();
        updatePlayModeUI();

        mTrueButton = findViewById(R.id.button_true);
        mTrueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View view) {
                checkResult(true);
            }
        });

        mFalseButton = findViewById(R.id.button_false);
        mFalseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View view) {
                checkResult(false);
            }
        });

        mTimeProgressBar = findViewById(R.id.time_progress_bar);

        // Wires the report buttons once; showReport and hideReport only flip between the two views
        // later.
        initReport();

        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra(GameConstant.EXTRA_MULTI_MODE, false)) {
            mIsMultiPlayerMode = true;
            findViewById(R.id.single_player_score_group).setVisibility(View.GONE);
            findViewById(R.id.multiple_player_score_group).setVisibility(View.VISIBLE);

            AnalyticsService.sendTracking(sInstance, TrackerId.APP_TRACKER, GameConstant.TRACKING_START_MULTI_PLAYER_GAME);

            // The short extra is masked with 0xFFFF so it reads as unsigned, e.g. 40000 ms stored
            // as short -25536 becomes 40000 again.
            mMaxTimePerExpression = intent.getShortExtra(GameConstant.EXTRA_COUNT_DOWN_TIME, (short) mMaxTimePerExpression) & 0xFFFF;
            mExpressionList = intent.getParcelableArrayListExtra(GameConstant.EXTRA_EXPRESSION_LIST);
            // The list length is kept as a short, matching the short index it is compared with in
            // updateNewExpression and checkResult.
            mNumberOfExpression = (short) mExpressionList.size();
            mPlayerName = intent.getStringExtra(GameConstant.EXTRA_PLAYER_NAME);
            // A missing or empty opponent name falls back to the no_name string.
            mPlayerName = mPlayerName == null || mPlayerName.isEmpty() ? getString(R.string.no_name) : mPlayerName;

            mGoodBadRes = new Drawable[]{
                    ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_good, getTheme()),
                    ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_bad, getTheme()),
            };

            mScoreMultiPlayerView = findViewById(R.id.score_multi_player);
            mUserScoreTextView = findViewById(R.id.multiple_player_me_score);
            mOpponentScoreTextView = findViewById(R.id.multiple_player_opponent_score);

            mYourScoreReportTextView = findViewById(R.id.report_multi_your_score);
            mOpponentNameReportTextView = findViewById(R.id.report_multi_opponent_name);
            mOpponentScoreReportTextView = findViewById(R.id.report_multi_opponent_score);

            mOpponentNameTextView = findViewById(R.id.multiple_player_opponent_name);
            mOpponentNameTextView.setText(mPlayerName);
            mOpponentNameReportTextView.setText(mPlayerName);

            // Both scores are reset on screen before the first expression;
            // updateMultiPlayerOpponentScore also refreshes the report copy.
            mUserScoreTextView.setText(getString(R.string.default_start_score));
            mOpponentScore = 0;
            updateMultiPlayerOpponentScore();

            // register connection event
            ConnectionManager.getInstance().addConnectionEventListener(this);
        } else {
            AnalyticsService.sendTracking(sInstance, TrackerId.APP_TRACKER, GameConstant.TRACKING_START_GAME);
            findViewById(R.id.single_player_score_group).setVisibility(View.VISIBLE);
        }

        mGameInstance = Game.getInstance();
        // newGame shows the first expression without starting the countdown, so the game enters
        // the PLAYING state and the timer first runs after the first answer.
        newGame();

        // Admob banner
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Banner ad loaded with a default request; it plays no part in game logic.
        adView.loadAd(adRequest);
    }

    // play mode
    private PlayMode mPlayMode;
    private TextView mPlayModeTextView;

    /**
     * Sets the label for TRAINING and CHALLENGE; any other mode leaves the text as it was.
     */
    private void updatePlayModeUI() {
        switch (mPlayMode) {
            case TRAINING:
                mPlayModeTextView.setText(R.string.play_mode_training);
                break;
            case CHALLENGE:
                mPlayModeTextView.setText(R.string.play_mode_challenge);
                break;
            default:
                break;
        }
    }

    private void playModeClicked() {
        // The dialog callback saves the chosen mode, refreshes the label, restarts the game and
        // flips back to the expression view.
        PlayModeDialogFragment.newInstance(mPlayMode, mode -> {
            mPlayMode = mode;
            GamePreferences.getInstance().setPlayMode(mPlayMode);
            updatePlayModeUI();
            newGame();
            hideReport();
        }).show(getSupportFragmentManager(), PlayModeDialogFragment.class.getName());
    }

    /**
     * Returns the most recently created instance, or null before any onCreate.
     */
    public static GamePlayActivity getInstance() {
        return sInstance;
    }

    /**
     * Picks a random entry of R.array.background, redrawing while it equals the current color,
     * then paints the wrapper and the status bar with it; Color.MAGENTA is the fallback for an
     * entry that is not a color. With an empty array the current color, 0 at first, is reapplied.
     */
    private void changeBackgroundColor() {
        TypedArray ta = getResources().obtainTypedArray(R.array.background);
        if (ta != null) {
            if (ta.length() > 0) {
                int randomBackgroundColor = ta.getColor(
                        RandomHelper.generateRandomInt(0, ta.length() - 1), Color.MAGENTA);
                while (mCurrentBackgroundColor == randomBackgroundColor) {
                    randomBackgroundColor = ta.getColor(RandomHelper.generateRandomInt(0, ta.length() - 1), Color.MAGENTA);
                }
                mCurrentBackgroundColor = randomBackgroundColor;
            }
            // The TypedArray is recycled once read, whether or not a color was taken.
            ta.recycle();
        }
        findViewById(R.id.game_play_wrapper).setBackgroundColor(mCurrentBackgroundColor);
        CommonHelper.setRelativeStatusBackgroundColor(this, mCurrentBackgroundColor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This screen stops hearing connection events whether or not the connection is kept.
        if (ConnectionManager.isInitialized()) {
            ConnectionManager.getInstance().removeConnectionEventListener(this);
        }
        // The connection is released only when the player left toward the menu; other exits leave
        // it to the next screen.
        if (mIsComeBackToMenu && ConnectionManager.isInitialized()) {
            ConnectionManager.getInstance().release();
        }
        mSoundManager.release();
        // Stops ticks that would otherwise keep updating the destroyed progress bar.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        for (Bitmap bitmap : mSpeakerRes) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reset first so a pause outside the PLAYING state leaves -1 and onResume starts no timer.
        mProgressTimeOnPause = -1;
        if (mTimeProgressBar != null && Game.getInstance().getGameState() == Game.GameState.GAME_STATE_PLAYING)
            mProgressTimeOnPause = mTimeProgressBar.getProgress();
        // The countdown does not run while paused; onResume creates a new one.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        mSoundManager.stopAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // createCountdownProgressBar refills the bar and starts a fresh timer of
        // mMaxTimePerExpression, so the saved value only decides whether a restart happens.
        if (mProgressTimeOnPause >= 0) {
            createCountdownProgressBar(mMaxTimePerExpression, true);
        }
    }

    private void newGame() {
        // Re-enables the play-mode selector that gameOver disables in single-player mode.
        mPlayModeTextView.setEnabled(true);
        mGameInstance.newGame();
        updateNewExpression(false);
        updateScore();
    }

    /**
     * Stops play on the current expression: plays the wrong sound and shake, in single-player mode
     * marks the game over and saves the best score, cancels the timer and shows the report. In
     * multiplayer mode it also tells the opponent the game is finished.
     */
    private void gameOver() {
        mProgressTimeOnPause = -1;
        if (!isMuted()) mSoundManager.play(SOUND_WRONG);
        findViewById(R.id.game_play_wrapper).startAnimation(mShake);
        if (!mIsMultiPlayerMode) {
            mPlayModeTextView.setEnabled(false);
            mGameInstance.setGameState(Game.GameState.GAME_STATE_OVER);
            mGameInstance.updateBestScore(mGameInstance.getPlayer().getScore());
            mGameInstance.save();
        }
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        showReport();
        if (mIsMultiPlayerMode) {
            sendFinishGamePacket();
        }
    }

    /**
     * Overload used after an answer; it always starts the countdown.
     */
    private void updateNewExpression() {
        updateNewExpression(true);
    }

    private void updateNewExpression(boolean startCountdown) {
        // In multiplayer mode nothing is shown once the index has passed the last entry, so the
        // screen keeps the last expression.
        if (mIsMultiPlayerMode && mExpressionList != null && mCurrentExpressionIndex >= mNumberOfExpression)
            return;
        // A finished game gets no new expression until newGame resets the state.
        if (mGameInstance == null || mGameInstance.getGameState() == Game.GameState.GAME_STATE_OVER)
            return;
        // Post-increment leaves the index pointing at the next entry, e.g. with 10 expressions it
        // runs 0 to 9 and ends at 10, which stops later calls.
        mExpression = mIsMultiPlayerMode ? mExpressionList.get(mCurrentExpressionIndex++) : Expression.generate();
        String expressionText = String.format(getResources().getString(R.string.expression),
                mExpression.getFirstTerm(),
                mExpression.getOperatorString(),
                mExpression.getSecondTerm());
        mExpressionTextView.setText(expressionText);
        String resultText = String.format(getResources().getString(R.string.result),
                mExpression.getChallengedResult());
        mResultTextView.setText(resultText);
        // The max is set first so the progress set to the same value fills the bar.
        mTimeProgressBar.setMax(mMaxTimePerExpression);
        createCountdownProgressBar(mMaxTimePerExpression, startCountdown);
    }

    /**
     * Fills the bar, replaces any running timer with a new one ticking every 10 ms for
     * mMaxTimePerExpression, and on finish scores a timeout. The timer starts only in CHALLENGE
     * mode; in single-player mode a NEW game is moved to PLAYING either way.
     */
    private void createCountdownProgressBar(int maxTimeMillis, boolean startCountdown) {
        mTimeProgressBar.setProgress(maxTimeMillis);
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        mCountDownTimer = new CountDownTimer(mMaxTimePerExpression, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeProgressBar.setProgress((int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                synchronized (sSyncObject) {
                    // A tap that is already being scored wins; the late timeout is discarded.
                    if (mIsClicked) return;
                    mTimeProgressBar.setProgress(0);
                    countDownTimerOver();
                }

            }
        };
        if (startCountdown) {
            // In TRAINING mode the timer is built but never started, so the bar stays full.
            if (mPlayMode == PlayMode.CHALLENGE) {
                mCountDownTimer.start();
            }
            // Multiplayer mode does not use the Game state transitions here.
            if (!mIsMultiPlayerMode
                    && mGameInstance.getGameState() == Game.GameState.GAME_STATE_NEW) {
                mGameInstance.setGameState(Game.GameState.GAME_STATE_PLAYING);
            }
        }
    }

    private void updateScore() {
        mScoreTextView.setText(String.valueOf(mGameInstance.getPlayer().getScore()));
    }

    /**
     * Shows the player's own score and also sends it to the opponent.
     */
    private void updateMultiPlayerScore() {
        short myScore = mGameInstance.getPlayer().getScore();
        mUserScoreTextView.setText(String.valueOf(myScore));
        ConnectionManager.getInstance().sendStatistics(myScore);
    }

    /**
     * Writes the opponent score to both the in-game and report views, then refreshes the win
     * icons.
     */
    private void updateMultiPlayerOpponentScore() {
        mOpponentScoreTextView.setText(String.valueOf(mOpponentScore));
        mOpponentScoreReportTextView.setText(String.valueOf(mOpponentScore));
        updateWinStatus();
    }

    /**
     * Runs only once the multiplayer report is visible. The loser flag is 1 only when the player's
     * score is strictly lower, so a 5 to 5 tie puts the good icon on the player and the bad icon
     * on the opponent.
     */
    private void updateWinStatus() {
        if (mScoreMultiPlayerView.getVisibility() == View.VISIBLE) {
            int isOpponentWin = mGameInstance.getPlayer().getScore() < mOpponentScore ? 1 : 0;
            mYourScoreReportTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mGoodBadRes[isOpponentWin], null);
            mOpponentScoreReportTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(mGoodBadRes[isOpponentWin ^ 1], null, null, null);
        }
    }

    /**
     * A timeout is scored as picking the wrong answer, so checkResult takes its wrong-answer
     * branch for the current play mode.
     */
    private void countDownTimerOver() {
        checkResult(!mExpression.getCorrectChoice());
    }

    /**
     * Scores one answer under sSyncObject. A correct answer adds 1 and, in multiplayer mode, sends
     * stats or ends the game after the last entry. A wrong one is only a sound in multiplayer mode
     * while entries remain, ends a CHALLENGE game, or costs 1 point in TRAINING mode. Unless the
     * game ended, the next expression is loaded.
     */
    private void checkResult(boolean isTrue) {
        synchronized (sSyncObject) {
            if (!mIsClicked) {
                // handling clicked state
                mIsClicked = true;
                boolean isQuestionCompleted = true;
                if (isTrue == mExpression.getCorrectChoice()) {
                    mGameInstance.getPlayer().addScore((short) 1);
                    if (!isMuted()) mSoundManager.play(SOUND_CORRECT);
                    if (!mIsMultiPlayerMode) {
                        updateScore();
                    } else {
                        updateMultiPlayerScore();
                        // The index was advanced when this expression was shown, so it is below
                        // the count only if more entries remain; otherwise the last one was just
                        // answered.
                        if (mCurrentExpressionIndex < mNumberOfExpression) {
                            sendStatisticPacket();
                        } else {
                            gameOver();
                            isQuestionCompleted = false;
                        }
                    }
                } else if (mIsMultiPlayerMode && mCurrentExpressionIndex < mNumberOfExpression) {
                    if (!isMuted()) mSoundManager.play(SOUND_WRONG);
                } else if (mPlayMode == PlayMode.CHALLENGE) {
                    gameOver();
                    isQuestionCompleted = false;
                } else if (mPlayMode == PlayMode.TRAINING) {
                    if (!isMuted()) mSoundManager.play(SOUND_WRONG);
                    mGameInstance.getPlayer().addScore((short) -1);
                    updateScore();
                }
                // False after gameOver, so no new expression or countdown replaces the report.
                if (isQuestionCompleted) {
                    updateNewExpression();
                    // The background changes whenever the score lands on a multiple of 5, e.g.
                    // reaching 5 or 10, or a TRAINING penalty taking 1 down to 0.
                    if (mGameInstance.getPlayer().getScore() % 5 == 0) {
                        changeBackgroundColor();
                    }
                }
            }
        }

        // release the clicked state
        mIsClicked = false;
    }

    private void initReport() {
        Button reportPlayButton = findViewById(R.id.report_button_play);
        reportPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View v) {
                if (!isMuted()) mSoundManager.play(SOUND_TOUCH);
                // Single-player mode restarts in place. Multiplayer mode opens ConnectActivity
                // without setting mIsComeBackToMenu, so onDestroy keeps the connection.
                if (!mIsMultiPlayerMode) {
                    newGame();
                    hideReport();
                    AnalyticsService.sendTracking(sInstance, TrackerId.APP_TRACKER, GameConstant.TRACKING_REPLAY);
                } else {
                    sInstance.startActivity(new Intent(sInstance, ConnectActivity.class));
                    sInstance.finish();
                }
            }
        });

        Button reportMenuButton = findViewById(R.id.report_button_menu);
        reportMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View v) {
                // Marks a return to the menu so onDestroy releases the connection.
                mIsComeBackToMenu = true;
                finishGame();
            }
        });

        findViewById(R.id.button_score_share_facebook).setOnClickListener(view -> {
            if (!isMuted()) mSoundManager.play(SOUND_TOUCH);
            // Nothing happens when the share dialog cannot show photo content.
            if (ShareDialog.canShow(SharePhotoContent.class)) {
                View sharedView = sInstance.findViewById(R.id.game_play_wrapper);
                View contentView = sharedView.getRootView();
                // The drawing cache is copied with createBitmap before being disabled, so the
                // shared bitmap is kept after the cache is released.
                contentView.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(contentView.getDrawingCache());
                contentView.setDrawingCacheEnabled(false);
                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build();
                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();
                mShareDialog.show(content);
            }
        });
    }

    private ShareDialog mShareDialog;

    /**
     * Disables the answer buttons, fills either the single-player score and best score or the
     * multiplayer scores and win icons, then flips from the expression view to the report view.
     */
    private void showReport() {
        enableAnswerButtons(false);
        if (!mIsMultiPlayerMode) {
            TextView yourScore = findViewById(R.id.report_your_score);
            yourScore.setText(String.format(getResources().getString(R.string.report_your_score),
                    mGameInstance.getPlayer().getScore()));
            TextView bestScore = findViewById(R.id.report_best_score);
            bestScore.setText(String.format(getResources().getString(R.string.report_best_score),
                    mGameInstance.getBestScore()));
            findViewById(R.id.score_single_player).setVisibility(View.VISIBLE);
        } else {
            mYourScoreReportTextView.setText(String.valueOf(mGameInstance.getPlayer().getScore()));
            mScoreMultiPlayerView.setVisibility(View.VISIBLE);
            updateWinStatus();
        }
        CommonHelper.flip(mExpressionView, mReportView, GameConstant.FLIP_DURATION);
    }

    /**
     * Reverse flip; the answer buttons are enabled again for the new game.
     */
    private void hideReport() {
        CommonHelper.flip(mReportView, mExpressionView, GameConstant.FLIP_DURATION);
        enableAnswerButtons(true);
    }

    @Override
    public void onBackPressed() {
        // Back counts as a return to the menu, so onDestroy releases the connection.
        mIsComeBackToMenu = true;
        if (mIsMultiPlayerMode) {
            finishGame();
        } else {
            finishGame();
        }
    }

    private void finishGame() {
        AnalyticsService.sendTracking(sInstance, TrackerId.APP_TRACKER, GameConstant.TRACKING_STOP_GAME);
        finish();
        // The custom transition must follow finish to replace the default exit animation.
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }

    private void enableAnswerButtons(boolean enable) {
        mTrueButton.setEnabled(enable);
        mFalseButton.setEnabled(enable);
        // Disabled buttons are dimmed to 0.65 alpha as well as disabled.
        float alpha = enable ? 1.f : 0.65f;
        CommonHelper.setAlpha(mTrueButton, alpha);
        CommonHelper.setAlpha(mFalseButton, alpha);
    }

    private boolean isMuted() {
        return mIsMuted;
    }

    /**
     * Updates the flag, the speaker icon and its tag together, so the next click reads the new
     * state, and stores the inverse as the audio-on preference.
     */
    private void setMuted(boolean isMuted) {
        mIsMuted = isMuted;

        ImageButton speaker = findViewById(R.id.game_play_speaker);
        speaker.setImageBitmap(mSpeakerRes[isMuted ? 0 : 1]);
        speaker.setTag(isMuted ? R.drawable.ic_speaker_muted : R.drawable.ic_speaker_normal);

        // store audio setting
        GamePreferences.getInstance().setBoolean(GamePreferences.PREF_AUDIO_ON, !isMuted);
    }

    private void sendStatisticPacket() {
        ConnectionManager.getInstance().sendStatistics(mGameInstance.getPlayer().getScore());
    }

    private void sendFinishGamePacket() {
        ConnectionManager.getInstance().sendFinishGame();
    }

    /**
     * The power, scan, bond, discovery, connection and match-information callbacks below are left
     * empty; this screen reacts only to disconnection, opponent stats and opponent finish.
     */
    @Override
    public void onPowerTurnedOn(int type) {

    }

    @Override
    public void onPowerTurningOn(int type) {

    }

    @Override
    public void onPowerTurnedOff(int type) {

    }

    @Override
    public void onPowerTurningOff(int type) {

    }

    @Override
    public void onScanningStarted(int type) {

    }

    @Override
    public void onScanningStopped(int type) {

    }

    @Override
    public void onScanModeConnectable(int type) {

    }

    @Override
    public void onScanModeDiscoverable(int type) {

    }

    @Override
    public void onScanModeNone(int type) {

    }

    @Override
    public void onDeviceBondNone(BaseDevice device) {

    }

    @Override
    public void onDeviceBondBonded(BaseDevice device) {

    }

    @Override
    public void onDiscoverDevice(BaseDevice device) {

    }

    @Override
    public void onConnected(BaseDevice device, boolean isHost) {

    }

    @Override
    public void onConnectionFailed(BaseDevice device) {

    }

    /**
     * Runs only in multiplayer mode, where the listener was registered. It strikes through and
     * reddens the opponent name in both views, then cancels the connection after
     * CANCEL_CONNECTION_DELAY_MILLIS.
     */
    @Override
    public void onDisconnected(BaseDevice device) {
        // update ui
        int paintFlags = mOpponentNameTextView.getPaintFlags();
        // Keeps the existing paint flags and adds strike-through; the same flags are applied to
        // the report name.
        paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
        mOpponentNameTextView.setPaintFlags(paintFlags);
        mOpponentNameReportTextView.setPaintFlags(paintFlags);
        int color = sInstance.getResources().getColor(R.color.red);
        mOpponentNameTextView.setTextColor(color);
        mOpponentNameReportTextView.setTextColor(color);

        // cancel connection
        mReportView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConnectionManager.getInstance().cancel();
            }
        }, CANCEL_CONNECTION_DELAY_MILLIS);
    }

    @Override
    public void onSentMatchInformation(MatchInformationPacket packet) {

    }

    @Override
    public void onReceivedMatchInformation(MatchInformationPacket packet) {

    }

    @Override
    public void onSentMatchInformationResponse(MatchInformationResponsePacket packet) {

    }

    @Override
    public void onReceivedMatchInformationResponse(MatchInformationResponsePacket packet) {

    }

    @Override
    public void onOpponentSendStats(StatisticPacket stats) {
        // The score is stored on the calling thread, and the view update is posted to the UI
        // thread.
        mOpponentScore = stats.getScore();
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateMultiPlayerOpponentScore();
            }
        });
    }

    @Override
    public void onOpponentFinishGame() {
        // The opponent finishing does not end the local game; only the win icons are refreshed.
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateWinStatus();
            }
        });
    }
}
