/*
 * Stores Media players in an ArrayList and finds them by linear search, by name or by audio
 * session id. Each lookup returns the first match, so a later entry with the same name is never
 * found. A failed lookup returns null, or -1 for getMediaName.
 */
package net.garnovan.commons.mediamanager;

import java.util.ArrayList;

public class MediaMap extends ArrayList<Media> {

    public MediaMap(int size) {
        super(size);
    }

    public Media getMedia(int name) {
        for (Media media: this) {
            if (media.getMediaName() == name) {
                return media;
            }
        }
        return null;
    }

    public Media getMediaByAudioSessionId(int sessionId) {
        for (Media media: this) {
            if (media.getAudioSessionId() == sessionId) {
                return media;
            }
        }
        return null;
    }

    public int getMediaName(Media value) {
        for (Media media: this) {
            if (media != null) {
                // equals is called on value, so a null value throws once the loop reaches a
                // non-null entry.
                if (value.equals(media)) {
                    return media.getMediaName();
                }
            }
        }
        return -1;
    }
}
