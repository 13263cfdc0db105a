/*
 * Loads raw sound resources into Media players held in a MediaMap, keyed by an int name chosen by
 * the caller. load prepares each player asynchronously, and the prepared callback finds the player
 * by audio session id and marks it loaded. play, pause, resume and stop act only on players that
 * exist and are loaded, so calls made before preparation finishes do nothing. Subclasses can
 * override loaded() to learn when a sound becomes ready.
 */
package net.garnovan.commons.mediamanager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaManager {

    /* Final */
    private static final String LOGGER_MEDIA_MANAGER = "MediaManager";

    /* Fields */
    private final Context mContext;
    /**
     * maxStreams only sets the list's initial capacity, so more sounds than that can still be
     * loaded.
     */
    private MediaMap mMediaMap;

    public MediaManager() {
        throw new UnsupportedOperationException();
    }

    public MediaManager(Context context, int maxStreams) {
        mContext = context;
        mMediaMap = new MediaMap(maxStreams);
    }

    public void load(final int mediaName, int resourceId) {
        final Media media = new Media();
        media.setMediaName(mediaName);
        // The descriptor is closed right after setDataSource; an IOException from setDataSource is
        // only printed.
        final AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(resourceId);
        try {
            media.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            afd.close();
        } catch (IOException ex) {
            //Do nothing
        }
        media.prepareAsync();
        media.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int sessionId = mp.getAudioSessionId();
                // The callback finds the Media through the map, so it only succeeds if the Media
                // was added by the end of load.
                Media media = mMediaMap.getMediaByAudioSessionId(sessionId);
                if (media != null) {
                    media.setSoundLoaded(true);
                    // loaded() is a hook called each time a sound is prepared: after load()
                    // and again after stop().
                    loaded(media.getMediaName());
                }
            }
        });
        mMediaMap.add(media);
    }

    public boolean play(int name, boolean loop) {
        // true maps to -1, which loops, and false maps to 0, which plays once.
        return play(name, loop ? -1 : 0);
    }

    public boolean play(int name) {
        return play(name, 0);
    }

    public boolean play(int name, int loop) {
        Media media = mMediaMap.getMedia(name);
        if (media != null && media.isSoundLoaded()) {
            // A sound that is already playing is rewound, so playing it again restarts it from the
            // start.
            if (media.isPlaying() && !media.isPaused()) {
                media.seekTo(0);
            }
            // Only -1 loops; any other value plays once, whatever earlier calls asked.
            media.setLooping(loop == -1);
            media.start();
            return true;
        }
        // false means the name is unknown or the sound is not yet prepared.
        return false;
    }

    public void pause(int name) {
        Media media = mMediaMap.getMedia(name);
        if (media != null && media.isSoundLoaded()) {
            media.pause();
        }
    }

    public void resume(int name) {
        Media media = mMediaMap.getMedia(name);
        if (media != null && media.isSoundLoaded()) {
            if (media.isLooping()) {
                media.setLooping(true);
            }
            media.start();
        }
    }

    public void stop(int name) {
        Media media = mMediaMap.getMedia(name);
        if (media != null && media.isSoundLoaded()) {
            media.stop();
        }
    }

    public void stopAll() {
        // stop() on a loaded sound starts preparing it again, so it can be played later.
        for (Media media: mMediaMap) {
            if (media != null && media.isSoundLoaded()) {
                media.stop();
            }
        }
    }

    public void release() {
        for (Media media: mMediaMap) {
            if (media != null) {
                if (media.isSoundLoaded()) {
                    media.stop();
                }
                media.release();
            }
        }
    }

    /**
     * Does nothing here; subclasses override it. name is the mediaName given to load.
     */
    public void loaded(int name) {
        //Do nothing
    }
}
