/*
 * Wraps a MediaPlayer with its own playing, paused and loaded flags, plus a caller-chosen name and
 * session id. start, stop, pause and the completion listener keep the flags in step, and isPlaying
 * reports the flag instead of asking the player. MediaManager reads these flags to decide whether
 * a sound may be played, paused or stopped.
 */
package net.garnovan.commons.mediamanager;

import android.media.MediaPlayer;

public class Media extends MediaPlayer {

    private boolean mIsSoundLoaded;
    private int     mMediaName;
    private int     mSessionId;
    private boolean mIsPaused;
    private boolean mIsPlaying;

    public Media() {
        mIsPaused = false;
        mIsPlaying = false;
        // Reaching the end of the sound clears both flags. Setting another completion listener
        // later replaces this one, and the flags would then stay set.
        setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPaused(false);
                setPlaying(false);
            }
        });
    }

    @Override
    public void start() throws IllegalStateException {
        super.start();
        mIsPlaying = true;
        mIsPaused = false;
    }

    @Override
    public void stop() throws IllegalStateException {
        super.stop();
        // A stopped MediaPlayer must be prepared again, so it is marked unloaded. MediaManager
        // skips it until its prepared listener calls setSoundLoaded(true).
        mIsSoundLoaded = false;
        mIsPlaying = false;
        mIsPaused = false;
        prepareAsync();
    }

    @Override
    public void pause() throws IllegalStateException {
        // super.pause() is only called for a playing or already paused sound. Pausing an idle
        // sound just clears the paused flag.
        if (mIsPlaying || mIsPaused) {
            super.pause();
            mIsPaused = true;
        } else {
            mIsPaused = false;
        }
    }

    public int getMediaName() {
        return mMediaName;
    }

    public boolean isSoundLoaded() {
        return mIsSoundLoaded;
    }

    /**
     * Returns the stored field, which is separate from getAudioSessionId() that MediaMap uses for
     * lookups.
     */
    public int getSessionId() {
        return mSessionId;
    }

    public void setMediaName(int mMediaName) {
        this.mMediaName = mMediaName;
    }

    public void setSoundLoaded(boolean mIsSoundLoaded) {
        this.mIsSoundLoaded = mIsSoundLoaded;
    }

    public void setSessionId(int mSessionId) {
        this.mSessionId = mSessionId;
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    public void setPaused(boolean mIsPaused) {
        this.mIsPaused = mIsPaused;
    }

    @Override
    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void setPlaying(boolean mIsPlaying) {
        this.mIsPlaying = mIsPlaying;
    }
}
