/*
 * A list of Sound entries searched linearly by name, sample id or stream id; each lookup returns
 * the first match in insertion order, or null when none matches. The constructor's count only sets
 * the initial capacity.
 */
package net.garnovan.commons.soundpool;

import java.util.ArrayList;

public class SoundMap extends ArrayList<Sound> {

    public SoundMap(int playerCount) {
        super(playerCount);
    }

    public Sound getSoundByName(int soundName) {
        for (Sound object : this) {
            if (object.getSoundName() == soundName)
                return object;
        }
        return null;
    }

    public Sound getSoundBySoundId(int soundId) {
        for (Sound object : this) {
            if (object.getSoundId() == soundId)
                return object;
        }
        return null;
    }

    public Sound getSoundByStreamId(int streamId) {
        for (Sound object : this) {
            if (object.getStreamId() == streamId)
                return object;
        }
        return null;
    }
}
