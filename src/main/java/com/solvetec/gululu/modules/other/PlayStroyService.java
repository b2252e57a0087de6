package com.solvetec.gululu.modules.other;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import java.io.IOException;
import java.util.List;

import unnamed.AudioFocusHandler;
import unnamed.Logger;
import unnamed.MediaItem;
import unnamed.PlaybackController;
import unnamed.VideoCacheManager;

/**
 * Plays the story audio of PlaybackController.playlist with one MediaPlayer. StoryActivity starts
 * it (so it keeps playing after the screen closes) and binds to it; the extra "cancache" says
 * whether the audio may be streamed through the disk cache. Every change is reported to the
 * PlaybackCallback set by setListener.
 */
public class PlayStroyService extends Service {

    /**
     * How often the play position is reported while playing, in milliseconds.
     */
    private static final int PROGRESS_INTERVAL = 1000;

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler();

    private MediaPlayer player;
    private AudioFocusHandler focusHandler;
    private PlaybackCallback listener;
    private boolean canCache;

    /**
     * Place of the current track in the playlist, or -1 when none is chosen.
     */
    private int currentIndex = -1;
    private boolean preparing;
    private boolean prepared;

    public class LocalBinder extends Binder {
        public PlayStroyService getService() {
            return PlayStroyService.this;
        }
    }

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (listener != null) {
                    listener.selectCard(player.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        focusHandler = new AudioFocusHandler(this);
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                preparing = false;
                prepared = true;
                if (listener != null) {
                    listener.setSpeed(mp.getDuration());
                }
                startPlayback();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressUpdater);
                onTrackCompleted();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.logError("story player error " + what + "/" + extra);
                // After an error the player must be reset before it can be used again.
                resetPlayer();
                if (listener != null) {
                    listener.stopPlayback();
                }
                return true;
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            canCache = intent.getBooleanExtra("cancache", false);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(progressUpdater);
        if (player != null) {
            focusHandler.abandonFocus();
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    public void setListener(PlaybackCallback listener) {
        this.listener = listener;
    }

    /**
     * Plays the track at this place in the playlist. A locked track is not played; the listener is
     * told with setShuffle(2).
     */
    public void selectTrack(int index) {
        List<MediaItem> playlist = PlaybackController.getPlaylist();
        if (player == null || playlist == null || index < 0 || index >= playlist.size()) {
            return;
        }
        if (PlaybackController.isTrackLocked(index)) {
            if (listener != null) {
                listener.setShuffle(2);
            }
            return;
        }
        MediaItem item = playlist.get(index);
        currentIndex = index;
        resetPlayer();
        // The audio url is kept in the item's title.
        String url = item.getTitle();
        if (canCache) {
            url = VideoCacheManager.getProxy(this).getProxyUrl(url);
        }
        try {
            player.setDataSource(url);
        } catch (IOException e) {
            Logger.logError("story audio not playable: " + e.getMessage());
            if (listener != null) {
                listener.stopPlayback();
            }
            return;
        }
        preparing = true;
        player.prepareAsync();
        if (listener != null) {
            listener.playStory(item);
            listener.setRepeatMode(index);
        }
    }

    public void playNext() {
        selectTrack(currentIndex + 1);
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressUpdater);
            if (listener != null) {
                listener.stopPlayback();
            }
        }
    }

    /**
     * Continues the current track. A track that was stopped or whose preparing was cancelled is
     * prepared again.
     */
    public void resume() {
        if (player == null || currentIndex == -1 || preparing || player.isPlaying()) {
            return;
        }
        if (prepared) {
            startPlayback();
        } else {
            selectTrack(currentIndex);
        }
    }

    /**
     * Moves the play position to this many milliseconds into the track.
     */
    public void setMode(int position) {
        if (player != null && prepared) {
            player.seekTo(position);
        }
    }

    /**
     * Stops playing and forgets the current track.
     */
    public void stop() {
        if (player == null) {
            return;
        }
        resetPlayer();
        currentIndex = -1;
        focusHandler.abandonFocus();
        if (listener != null) {
            listener.stopPlayback();
        }
    }

    public void release() {
        stop();
        if (player != null) {
            player.release();
            player = null;
        }
        stopSelf();
    }

    public MediaItem getCurrentTrack() {
        List<MediaItem> playlist = PlaybackController.getPlaylist();
        if (playlist == null || currentIndex < 0 || currentIndex >= playlist.size()) {
            return null;
        }
        return playlist.get(currentIndex);
    }

    /**
     * Length of the current track in milliseconds, or -1 before it is prepared. StoryActivity
     * uses it as the seek bar's maximum when it opens while a story plays.
     */
    public int getCurrentIndex() {
        return player != null && prepared ? player.getDuration() : -1;
    }

    /**
     * Place of the current track in the playlist, or -1 when none is chosen.
     */
    public int getCurrentPosition() {
        return currentIndex;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isPreparing() {
        return preparing;
    }

    /**
     * Drops the track being prepared; resume prepares it again.
     */
    public void cancelPreparing() {
        if (preparing) {
            resetPlayer();
            if (listener != null) {
                listener.stopPlayback();
            }
        }
    }

    private void startPlayback() {
        if (!focusHandler.requestFocus()) {
            Logger.logDebug("story audio focus refused");
            return;
        }
        player.start();
        if (listener != null) {
            listener.clearSelection();
        }
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    /**
     * Goes on to the next track. A locked next track ends playback and the listener is told with
     * setShuffle(1); after the last track playback just ends.
     */
    private void onTrackCompleted() {
        if (listener != null) {
            listener.stopPlayback();
        }
        List<MediaItem> playlist = PlaybackController.getPlaylist();
        int next = currentIndex + 1;
        if (playlist == null || next >= playlist.size()) {
            return;
        }
        if (PlaybackController.isTrackLocked(next)) {
            if (listener != null) {
                listener.setShuffle(1);
            }
        } else {
            selectTrack(next);
        }
    }

    private void resetPlayer() {
        handler.removeCallbacks(progressUpdater);
        player.reset();
        preparing = false;
        prepared = false;
    }
}
