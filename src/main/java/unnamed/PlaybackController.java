/*
 * Static entry point for story playback that holds one PlayStroyService, the current playlist and
 * a PlaybackCallback in shared fields. Commands and state queries go to the service when one is
 * set; otherwise they do nothing or return null, -1 or false. The listener can be set before or
 * after the service, because setService and setListener each attach it to whatever the other has
 * already stored. Lock and navigation checks read only the playlist, never the service.
 */
package unnamed;

import com.solvetec.gululu.modules.other.PlayStroyService;
import com.solvetec.gululu.modules.other.PlaybackCallback;

import java.util.List;

public class PlaybackController {

    public static PlayStroyService service;
    /**
     * 当前播放列表
     */
    public static List<MediaItem> playlist;
    public static PlaybackCallback listener;


    public static void setService(PlayStroyService service) {
        PlaybackController.service = service;
        if (listener != null) {
            service.setListener(listener);
        }
    }

    public static void pause() {
        if (service != null) {
            service.pause();
        }
    }

    public static void resume() {
        if (service != null) {
            service.resume();
        }
    }

    public static void playNext() {
        if (service != null) {
            service.playNext();
        }
    }

    public static void setMode(int mode) {
        if (service != null) {
            service.setMode(mode);
        }
    }

    public static void selectTrack(int index) {
        if (service != null) {
            service.selectTrack(index);
        }
    }

    public static boolean canPlayIndex(int index) {
        return playlist != null && playlist.size() > index;
    }

    public static void stop() {
        if (service != null) {
            service.stop();
        }
    }

    /**
     * Clearing the field after release turns every call into a no-op until setService runs again;
     * the listener and the playlist are kept.
     */
    public static void release() {
        if (service != null) {
            service.release();
            service = null;
        }
    }

    public static void setListener(PlaybackCallback _listener) {
        listener = _listener;
        if (service != null) {
            service.setListener(_listener);
        }
    }

    public static List<MediaItem> getPlaylist() {
        return playlist;
    }

    /**
     * Also true for any index past the end. canPlayIndex checks only the size, so it can return
     * true for a track that is locked here.
     */
    public static boolean isTrackLocked(int index) {
        return playlist == null || index >= playlist.size() || playlist.get(index).getPosition() == 0;
    }

    public static MediaItem getCurrentTrack() {
        return service != null ? service.getCurrentTrack() : null;
    }

    public static int getCurrentIndex() {
        return service != null ? service.getCurrentIndex() : -1;
    }

    public static boolean isPlaying() {
        return service != null ? service.isPlaying() : false;
    }

    public static int getCurrentPosition() {
        return service != null ? service.getCurrentPosition() : -1;
    }

    public static void setPlaylist(List<MediaItem> newPlaylist) {
        playlist = newPlaylist;
    }

    public static boolean isPlaylistEmpty() {
        return playlist == null || playlist.isEmpty();
    }

    /**
     * Returns {previous, next}. Example: four tracks at index 2 give previous true, because the
     * index is not 0; next looks at index 3 and is true only if that track is not locked. A
     * missing or empty playlist gives {false, false}.
     */
    public static boolean[] getNavigationState(int index) {
        boolean[] result;
        if (playlist == null || playlist.size() == 0) {
            result = new boolean[]{false, false};
        } else {
            int newIndex = index + 1;
            result = new boolean[]{index != 0,
                    newIndex < getPlaylist().size() && !isTrackLocked(newIndex)};
        }
        return result;
    }


}
