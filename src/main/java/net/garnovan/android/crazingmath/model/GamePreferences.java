/*
 * Singleton wrapper around an activity's private SharedPreferences, holding audio, play mode and a
 * data-version stamp. The instance is built when the class loads. It takes its preferences from
 * CrazingMathActivity if that instance is available, otherwise from GamePlayActivity. It then
 * writes DATA_VERSION if no version is stored yet. Every setter commits synchronously and returns
 * whether the write succeeded.
 */
package net.garnovan.android.crazingmath.model;

import android.content.Context;
import android.content.SharedPreferences;

import net.garnovan.android.crazingmath.CrazingMathActivity;
import net.garnovan.android.crazingmath.GamePlayActivity;

public class GamePreferences {
    public static final String DATA_VERSION = "1.2";
    public static final String PREF_DATA_VERSION = "pref_data_version";
    public static final String PREF_AUDIO_ON = "pref_audio_on";
    public static final boolean PREF_AUDIO_DEFAULT = true;
    public static final String PREF_PLAY_MODE    = "pref_play_mode";

    private static GamePreferences sInstance = new GamePreferences();
    private SharedPreferences mSharedPref;

    /**
     * One of the two activities must already exist when this class first loads, since the
     * constructor reads through mSharedPref right away. Activity.getPreferences gives each
     * activity its own file, so values are not shared between them.
     */
    public GamePreferences() {
        super();
        if ( null != CrazingMathActivity.getInstance())
        {
            mSharedPref = CrazingMathActivity.getInstance().getPreferences(Context.MODE_PRIVATE);
        }
        else if ( null != GamePlayActivity.getInstance())
        {
            mSharedPref = GamePlayActivity.getInstance().getPreferences(Context.MODE_PRIVATE);
        }

        if ( getDataVersion().isEmpty() )
        {
            setDataVersion(DATA_VERSION);
        }
    }

    public synchronized static GamePreferences getInstance()
    {
        return sInstance;
    }

    public SharedPreferences getSharedPref() {
        return mSharedPref;
    }

    public boolean getBoolean(final String key) {
        // Any missing key reads as true.
        return mSharedPref.getBoolean(key, true);
    }

    public boolean setBoolean(final String key, final boolean value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putBoolean(key, value);

        return editor.commit();
    }

    public String getDataVersion() {
        return mSharedPref.getString(PREF_DATA_VERSION, "");
    }

    private boolean setDataVersion(final String value) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(PREF_DATA_VERSION, value);
        return editor.commit();
    }

    public PlayMode getPlayMode() {
        // Missing or unrecognised stored values fall back to CHALLENGE.
        return PlayMode.from(mSharedPref.getInt(PREF_PLAY_MODE, PlayMode.CHALLENGE.getValue()));
    }

    public boolean setPlayMode(final PlayMode mode) {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putInt(PREF_PLAY_MODE, mode.getValue());
        return editor.commit();
    }
}
