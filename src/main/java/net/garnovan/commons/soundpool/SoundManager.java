/*
 * Wraps one SoundPool so that sounds are addressed by an int name chosen by the caller instead of
 * by pool ids. load registers a Sound in the SoundMap with the sample id the pool returns. The
 * load-complete listener then marks that Sound ready and calls the loaded hook. play, pause,
 * resume and stop look the Sound up by name and act on its latest stream. play returns false until
 * that sound's load has completed, and release should be the last call, since nothing here
 * rebuilds the pool.
 */
package net.garnovan.commons.soundpool;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {
    private static final String LOGGER_SOUND_MANAGER = "SoundManager";

    private final Context mContext;
    private final AudioManager mAudioManager;
    private SoundPool mSoundPool;
    private SoundMap mSoundMap;

    public SoundManager() {
        throw new UnsupportedOperationException();
    }

    public SoundManager(Context context, int playerCount) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mSoundMap = new SoundMap(playerCount);
        // playerCount caps how many streams the pool plays at once and also sizes the SoundMap.
        mSoundPool = new SoundPool(playerCount, AudioManager.STREAM_MUSIC, 0);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                for (Sound sound : mSoundMap) {
                    // A status of 0 means the load succeeded; on any other status the Sound stays
                    // unloaded and loaded is not called.
                    if (status == 0 && sound.getSoundId() == sampleId) {
                        sound.setSoundLoaded(true);
                        loaded(sound.getSoundName());
                        break;
                    }
                }
            }
        });
    }

    public void load(int sound, int res) {
        mSoundMap.add(new Sound(sound, mSoundPool.load(mContext, res, 1)));
    }

    public boolean play(int sound, boolean looping) {
        // SoundPool treats -1 as loop forever and 0 as play once.
        int loop = (looping) ? -1 : 0;
        return play(sound, loop);
    }

    public boolean play(int sound) {
        return play(sound, 0);
    }

    public boolean play(int sound, int loop) {
        boolean result = false;
        int streamId = 0;
        float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Scales by the music stream's current level, e.g. level 6 of a maximum of 15 gives 0.4
        // for both channels.
        streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The name must have been passed to load first, since getSoundByName returns null
        // otherwise.
        Sound soundObject = mSoundMap.getSoundByName(sound);
        // Stops this sound's previous stream, so each sound has at most one stream started by this
        // manager.
        if (soundObject.getStreamId() != 0)
            mSoundPool.stop(soundObject.getStreamId());
        if (soundObject.isSoundLoaded()) {
            streamId = mSoundPool.play(soundObject.getSoundId(),
                    streamVolume, streamVolume,
                    1, loop, 1f);
            soundObject.setStreamId(streamId);
        }
        // SoundPool.play returns 0 when it starts nothing, so a sound that is not loaded also
        // yields false.
        if (streamId != 0)
            result = true;
        return result;
    }

    public void pause(int sound) {
        Sound soundObject = mSoundMap.getSoundByName(sound);
        mSoundPool.pause(soundObject.getStreamId());
    }

    public void resume(int sound) {
        Sound soundObject = mSoundMap.getSoundByName(sound);
        mSoundPool.resume(soundObject.getStreamId());
    }

    public void stop(int sound) {
        Sound soundObject = mSoundMap.getSoundByName(sound);
        mSoundPool.stop(soundObject.getStreamId());
    }

    public void stopAll() {
        for (Sound sound : mSoundMap) {
            mSoundPool.stop(sound.getStreamId());
        }
    }

    public void release() {
        mSoundPool.release();
    }

    /**
     * Empty hook for subclasses; it receives the sound name.
     */
    public void loaded(int name) {
    }
}
