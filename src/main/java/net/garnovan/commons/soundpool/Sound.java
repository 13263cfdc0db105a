/*
 * Holds one sample's caller-chosen name, the id the pool returned when loading it, the id of its
 * latest stream, and whether its load has finished.
 */
package net.garnovan.commons.soundpool;

public class Sound {
    private int mSoundName;
    private int mSoundId;
    /**
     * Stays 0 until play starts a stream; 0 is read as no stream.
     */
    private int mStreamId;
    private boolean mIsSoundLoaded;

    public Sound(int name, int id) {
        mSoundName = name;
        mSoundId = id;
    }

    public void setSoundLoaded(boolean isLoaded) {
        this.mIsSoundLoaded = isLoaded;
    }

    public int getSoundName() {
        return mSoundName;
    }

    public int getSoundId() {
        return mSoundId;
    }

    public int getStreamId() {
        return mStreamId;
    }

    public boolean isSoundLoaded() {
        return mIsSoundLoaded;
    }

    public void setStreamId(int streamId) {
        this.mStreamId = streamId;
    }
}
