/*
 * Runs the main menu: it plays looping background music and a touch sound, paints a random
 * background color, and wires buttons that start single-player or multiplayer play, open the store
 * page to rate the app, and share a store link on Facebook or Twitter. The mute state lives in
 * mIsMuted and is saved as the inverse of the audio-on preference; setMuted updates the speaker
 * icon, the preference and the music together. The static sInstance lets the static ringer
 * receiver and the click handlers reach the live activity; it is set in onCreate and cleared in
 * onDestroy. A Twitter post shows the input dialog at once when an access token exists, and
 * otherwise authorizes first and shows the dialog from the login listener.
 */
package net.garnovan.android.crazingmath;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;

import net.garnovan.android.crazingmath.controller.ConnectionManager;
import net.garnovan.android.crazingmath.controller.Game;
import net.garnovan.android.crazingmath.helper.CommonHelper;
import net.garnovan.android.crazingmath.helper.RandomHelper;
import net.garnovan.android.crazingmath.helper.TwitterApp;
import net.garnovan.android.crazingmath.model.GameConstant;
import net.garnovan.android.crazingmath.model.GamePreferences;
import net.garnovan.android.crazingmath.service.AnalyticsService;
import net.garnovan.android.crazingmath.service.TrackerId;
import net.garnovan.commons.mediamanager.MediaManager;
import net.garnovan.commons.soundpool.SoundManager;
import net.garnovan.commons.stores.Store;

public class CrazingMathActivity extends BaseActivity {

    /**
     * Slot ids must stay below the capacity passed to the matching manager, so with a capacity of
     * 1 the only valid slot is 0.
     */
    private static final int MAX_MEDIA_NUM = 1;
    private static final int MEDIA_BG = 0;
    private static final int MAX_SOUND_NUM = 1;
    private static final int SOUND_TOUCH = 0;

    private static final String LOGGER_NAME = CrazingMathActivity.class.getSimpleName();
    private static CrazingMathActivity sInstance;

    private boolean mIsMuted;
    private SoundManager mSoundManager;
    private MediaManager mMediaManager;
    /**
     * Set to true in onResume and never set back to false in this class; the ringer receiver mutes
     * only while it is still false.
     */
    private boolean mIsResumed = false;

    private ProgressDialog mProgressDialog;
    private TwitterApp mTwitter;
    private AlertDialog mTwitterInputDialog;

    /**
     * Index 0 holds the muted icon and index 1 the normal icon; setMuted and onCreate both rely on
     * this order, and onDestroy recycles both.
     */
    private Bitmap[] mSpeakerRes;

    private String mAppName;
    private String mPlayStoreLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned first because the app-name lookup, the store link and
        // createTwitterPostStatusDialog all read sInstance.
        sInstance = this;

        CommonHelper.setDefaultOrientation(this);

        // Create twitter app object
        mTwitter = new TwitterApp(this, "YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        mTwitter.setListener(mTwLoginDialogListener);

        mAppName = sInstance.getResources().getString(R.string.app_name);
        mPlayStoreLink = String.format(GameConstant.PLAY_STORE_LINK, sInstance.getPackageName());

        // The preference stores "audio on", so the mute flag is its inverse.
        mIsMuted = !GamePreferences.getInstance().getBoolean(GamePreferences.PREF_AUDIO_ON);

        // initialize managers
        mMediaManager = new MediaManager(getApplicationContext(), MAX_MEDIA_NUM) {
            // Music starts from the load callback rather than right after load(), so it plays once
            // the clip is ready; the mute check stops a muted start.
            @Override
            public void loaded(int id) {
                if (id == MEDIA_BG && !isMuted())
                    mMediaManager.play(id, true);
            }
        };
        mMediaManager.load(MEDIA_BG, R.raw.bg);
        mSoundManager = new SoundManager(getApplicationContext(), MAX_SOUND_NUM);
        mSoundManager.load(SOUND_TOUCH, R.raw.touch);

        // Android requires window features to be requested before setContentView, so these two
        // calls must keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_menu_activity);

        TypedArray bgColors = getResources().obtainTypedArray(R.array.background);
        if (bgColors != null) {
            if (bgColors.length() > 0) {
                // The bounds passed are 0 and length-1, for example 0 and 2 with three colors;
                // MAGENTA is the fallback if the chosen entry is not a color.
                int bgColor = bgColors.getColor(RandomHelper.generateRandomInt(0, bgColors.length() - 1), Color.MAGENTA);
                findViewById(R.id.main_wrapper).setBackgroundColor(bgColor);
                CommonHelper.setRelativeStatusBackgroundColor(this, bgColor);
            }
            // A TypedArray must be recycled after use, and this runs even when the array is empty.
            bgColors.recycle();
        }

        mSpeakerRes = new Bitmap[] {
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_speaker_muted),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_speaker_normal)
        };

        final ImageButton speakerBtn = findViewById(R.id.speaker);
        // The tag holds the drawable id of the current state, and the click handler reads it back
        // to decide which way to toggle.
        speakerBtn.setTag(!isMuted() ?
                R.drawable.ic_speaker_normal : R.drawable.ic_speaker_muted);
        speakerBtn.setImageBitmap(isMuted() ? mSpeakerRes[0] : mSpeakerRes[1]);
        speakerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof ImageButton) {
                    // A tag of ic_speaker_muted makes isOn true, so setMuted(false) unmutes; a tag
                    // of ic_speaker_normal makes isOn false, so setMuted(true) mutes.
                    boolean isOn = ((Integer) view.getTag()) == R.drawable.ic_speaker_muted;
                    setMuted(!isOn);
                }
            }
        });

        findViewById(R.id.button_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View view) {
                if (!isMuted()) mSoundManager.play(SOUND_TOUCH);
                // go to the game play activity
                final Intent intent = new Intent(getInstance(), GamePlayActivity.class);
                startActivity(intent);
                // This call must follow startActivity to replace the default transition with these
                // animations.
                overridePendingTransition(R.anim.open_next, R.anim.close_main);
            }
        });

        findViewById(R.id.button_play_multi_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View view) {
                if (!isMuted()) mSoundManager.play(SOUND_TOUCH);
                // go to connect to second player page
                final Intent intent = new Intent(getInstance(), ConnectActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.open_next, R.anim.close_main);
            }
        });

        final Button rateBtn = findViewById(R.id.button_rate);
        rateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View view) {
                if (getApplicationContext() != null) {
                    if (!isMuted()) mSoundManager.play(SOUND_TOUCH);
                    AnalyticsService.sendTracking(sInstance, TrackerId.APP_TRACKER, GameConstant.TRACKING_RATE);
                    // If no app can open the market link, startActivity throws and the web store
                    // link is tried instead; a second failure is swallowed, so the tap does
                    // nothing.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(Store.getMarketLink(BuildConfig.class))));
                    } catch (Exception ex) {
                        // fall back to the store web page
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(Store.getMarketWebLink(BuildConfig.class))));
                        } catch (Exception ex2) {
                        }
                    }
                }
            }
        });

        final ShareButton shareToFacebookBtn = findViewById(R.id.button_share_facebook);
        // Content is built once here: the quote is the app name and the URL is the store link
        // formatted with this package name.
        shareToFacebookBtn.setShareContent(new ShareLinkContent.Builder()
                .setQuote(mAppName)
                .setContentUrl(Uri.parse(mPlayStoreLink)).build());

        // With a stored token the input dialog opens at once; otherwise authorize() starts login
        // and mTwLoginDialogListener opens the dialog on success. The tracking event is sent in
        // both cases.
        findViewById(R.id.button_share_twitter).setOnClickListener(view -> {
            if (mTwitter.hasAccessToken()) {
                postTwitterStatus();
            } else {
                mTwitter.authorize();
            }
            AnalyticsService.sendTracking(sInstance, TrackerId.APP_TRACKER, GameConstant.TRACKING_SHARE_ON_TWITTER);
        });

        // Must run before any Twitter tap, because postTwitterStatus and the tweet button use the
        // dialog and the progress dialog it creates.
        createTwitterPostStatusDialog();

        load();

        AnalyticsService.sendTracking(sInstance, TrackerId.APP_TRACKER, GameConstant.TRACKING_START_APP);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, so the exception is ignored.
            unregisterReceiver(sBroadcastReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        // Only paused when unmuted, which matches onResume resuming only when unmuted.
        if (!isMuted()) mMediaManager.pause(MEDIA_BG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
        try {
            final IntentFilter intentFilter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
            registerReceiver(sBroadcastReceiver, intentFilter);
        } catch (IllegalArgumentException ignored) {
        }
        // If the stored preference no longer matches mIsMuted, setMuted brings the icon,
        // preference and music in line; otherwise unmuted music simply resumes.
        final boolean muted = !GamePreferences.getInstance().getBoolean(GamePreferences.PREF_AUDIO_ON);
        if (mIsMuted != muted) {
            setMuted(muted);
        } else {
            if (!mIsMuted) mMediaManager.resume(MEDIA_BG);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMediaManager.release();
        mSoundManager.release();
        for (Bitmap bitmap : mSpeakerRes) bitmap.recycle();
        // ConnectionManager is released only if it was initialized.
        if (ConnectionManager.isInitialized())
            ConnectionManager.getInstance().release();
        sBroadcastReceiver = null;
        sInstance = null;
    }

    public static CrazingMathActivity getInstance() {
        return sInstance;
    }

    /**
     * Static, so it reaches the activity through getInstance() rather than through an outer
     * reference.
     */
    private static BroadcastReceiver sBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action)) {
                // The extra defaults to 0 when missing, and any mode other than normal (silent or
                // vibrate) counts as a reason to mute.
                final int ringerMode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, 0);
                if (ringerMode != AudioManager.RINGER_MODE_NORMAL && !getInstance().mIsResumed) getInstance().setMuted(true);
            }
        }
    };

    public void load() {
        Game.getInstance().load();
    }

    public boolean isMuted() {
        return mIsMuted;
    }

    /**
     * Keeps four things in step: the flag, the icon, the tag read by the speaker click handler,
     * and the saved preference, then starts or pauses the music.
     */
    public void setMuted(boolean muted) {
        mIsMuted = muted;
        final ImageButton speakerBtn = findViewById(R.id.speaker);
        speakerBtn.setImageBitmap(
                mSpeakerRes[!muted ? 1 : 0]);
        speakerBtn.setTag(muted ?
                R.drawable.ic_speaker_muted : R.drawable.ic_speaker_normal);
        GamePreferences.getInstance().setBoolean(GamePreferences.PREF_AUDIO_ON, !muted);
        // background music
        if (!muted) {
            // true requests looping, as in the load callback.
            mMediaManager.play(MEDIA_BG, true);
        } else {
            mMediaManager.pause(MEDIA_BG);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Twitter
    ///////////////////////////////////////////////////////////////////////////

    private final TwitterApp.TwDialogListener mTwLoginDialogListener =
            new TwitterApp.TwDialogListener() {
                @Override
                public void onComplete(String value) {
                    mTwitter.getUsername();
                    // After a successful login the same input dialog opens as when a token already
                    // exists.
                    postTwitterStatus();
                }

                @Override
                public void onError(String value) {
                }
            };

    private void createTwitterPostStatusDialog() {
        final View twitterInputDialogView =
                LayoutInflater.from(sInstance).inflate(R.layout.twitter_input_text_dialog, null);
        final EditText twitterInputText = twitterInputDialogView.findViewById(R.id.twitter_input_text);
        mTwitterInputDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_input_twitter)
                .setView(twitterInputDialogView)
                .setNegativeButton(R.string.cancel, (di, i) -> {
                    di.dismiss();
                })
                .setPositiveButton(R.string.twitter_tweet, (di, i) -> {
                    final String msg = twitterInputText.getText().toString();
                    // An empty entry posts nothing.
                    if (msg.isEmpty()) return;
                    mProgressDialog.setMessage(getResources().getString(R.string.twitter_tweeting));
                    mProgressDialog.show();
                    // For an entry "Hi" the posted text is "Hi - " followed by the app name, a
                    // space and the store link.
                    final String message = msg + " - " + mAppName + " " + mPlayStoreLink;
                    // The status update runs on a worker thread so the network call does not block
                    // the UI thread.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                mTwitter.updateStatus(message);
                                mProgressDialog.dismiss();
                            } catch (Exception ex) {
                                mProgressDialog.dismiss();
                                // The error alert is a UI operation, so it is posted back to the
                                // UI thread instead of being built on the worker thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The menu may have closed while the post ran.
                                        if (isDestroyed()) return;
                                        new AlertDialog.Builder(CrazingMathActivity.this)
                                                .setTitle(R.string.title_error)
                                                .setMessage(R.string.twitter_tweeting_error)
                                                .create().show();
                                    }
                                });
                            }
                        }
                    }.start();
                    di.dismiss();
                })
                .create();

        // Indeterminate because the post reports no progress, and not cancelable so it stays up
        // until the worker thread dismisses it.
        mProgressDialog = new ProgressDialog(sInstance);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
    }

    private void postTwitterStatus() {
        // Reuses the one dialog built in createTwitterPostStatusDialog, so text typed earlier
        // stays in the field.
        mTwitterInputDialog.show();
    }
}
