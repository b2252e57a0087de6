/*
 * Reacts to audio focus changes for a playback service. On a duckable loss it halves the music
 * volume, and on a transient or permanent loss it pauses playback or cancels preparation. On
 * regain it resumes only playback that it paused itself and restores a halved volume. savedVolume
 * and pausedByFocus carry state between callbacks; callbacks arrive only after requestFocus
 * succeeds and stop after abandonFocus.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.solvetec.gululu.modules.other.PlayStroyService;

public class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    private PlayStroyService service;

    /**
     * Music stream volume from before ducking; 0 means there is nothing to restore.
     */
    private int savedVolume; // For reduce volume + restore
    /**
     * Set only when a transient loss paused active playback, so a regain never resumes playback
     * the user stopped.
     */
    private boolean pausedByFocus;

    public AudioFocusHandler(PlayStroyService service) {
        this.service = service;
        this.audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestFocus() {
        // Compares against 1, the value of AUDIOFOCUS_REQUEST_GRANTED.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == 1;
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (isServicePlaying()) {
                    // At volume 0 nothing is saved, so savedVolume stays 0 and no restore happens
                    // later.
                    if (currentVolume > 0) {
                        savedVolume = currentVolume;
                        // Integer halving: volume 7 becomes 3, and a regain restores 7 only if the
                        // stream is still at 3.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume / 2, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    }
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (!isServicePlaying() && pausedByFocus) {
                    service.resume();
                }
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Restores only if the volume still equals the ducked level, so a level the user
                // set in between is kept.
                if (savedVolume > 0 && currentVolume == savedVolume / 2) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                // Both flags are reset on every regain, so the next loss starts fresh.
                pausedByFocus = false;
                savedVolume = 0;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (isServicePlaying()) {
                    pauseService();
                    pausedByFocus = true;
                }
                break;
            // Permanent loss does not set pausedByFocus, so a later gain does not resume playback
            // automatically.
            case AudioManager.AUDIOFOCUS_LOSS:
                if (isServicePlaying()) {
                    pauseService();
                }
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (savedVolume > 0 && currentVolume == savedVolume / 2) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                savedVolume = 0;
                break;
        }
    }

    private boolean isServicePlaying() {
        // Preparing counts as playing, so losses also stop a stream that is still being prepared.
        return service.isPlaying() || service.isPreparing();
    }

    private void pauseService() {
        if (service.isPlaying()) {
            service.pause();
        } else if (service.isPreparing()) {
            service.cancelPreparing();
        }
    }
}
