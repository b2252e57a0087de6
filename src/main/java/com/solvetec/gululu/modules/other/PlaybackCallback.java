/*
 * Contract for driving playback of a MediaItem, its int-valued settings and position, stopping,
 * and card selection.
 */
package com.solvetec.gululu.modules.other;

import unnamed.MediaItem;

public interface PlaybackCallback {
	void playStory(MediaItem mediaItem);
	void setSpeed(int speed);
	void setVolume(int volume);
	void setRepeatMode(int repeatMode);
	void setShuffle(int shuffle);
	void seekTo(int position);
	void stopPlayback();
	void clearSelection();
	void selectCard(int position);
}
