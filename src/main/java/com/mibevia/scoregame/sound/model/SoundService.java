/*
 * Plays sounds from resource ids, keeping one MediaPlayer per id in a map. Looping players act as
 * background music and non-looping ones as effects. Each kind is skipped when its flag in
 * SoundModel is off. Starting a sound first releases any player for the same id, so each id has at
 * most one player. A player leaves the map when it is stopped or released, or when a non-looping
 * sound finishes. pause and resume act on every player still in the map.
 */
package com.mibevia.scoregame.sound.model;

import android.media.MediaPlayer;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.SingleTon;

import java.util.ArrayList;
import java.util.HashMap;

public class SoundService implements SingleTon {
    private HashMap<Integer, MediaPlayer> map = new HashMap<>();
    private SoundModel soundModel = Factory.inject(SoundModel.class);
    /**
     * -1 means no background id has been set yet.
     */
    private int backgroundSoundId = -1;

    public void init(int backgroundSoundId) {
        // On the first call nothing plays; the controller starts the track after registration. On
        // later calls, with background on, the old loop is replaced at once by the new id.
        if (this.backgroundSoundId != -1) {
            if (soundModel.isBackgroundOn()) {
                stopAllLooping();
                playSound(backgroundSoundId, true);
            }
        }
        this.backgroundSoundId = backgroundSoundId;
    }

    public int getBackgroundSoundId() {
        return backgroundSoundId;
    }

    public void playSound(int soundId, boolean loop) {
        // Example: playSound(id, false) with effects off returns here; playSound(id, true) with
        // background off returns at the next check.
        if (!loop && !soundModel.isEffectsOn()) {
            return;
        }

        if (loop && !soundModel.isBackgroundOn()) {
            return;
        }

        MediaPlayer mediaPlayer = map.get(soundId);
        if (mediaPlayer != null) {
            release(mediaPlayer);
        }
        mediaPlayer = createMediaPlayer(soundId);
        mediaPlayer.start();
        mediaPlayer.setLooping(loop);
    }

    public void stop(int soundId) {
        MediaPlayer mediaPlayer = map.get(soundId);
        if (mediaPlayer != null) {
            release(mediaPlayer);
        }
    }

    public void stopAllLooping() {
        stopSounds(true);
    }

    public void stopAllNotLooping() {
        stopSounds(false);
    }

    private synchronized void stopSounds(boolean loop) {
        // Iterate over a copy, entries are removed while looping
        for (Integer key : new ArrayList<>(map.keySet())) {
            MediaPlayer mediaPlayer = map.get(key);
            // The looping flag is the only thing that separates background players from effect
            // players.
            if (mediaPlayer.isLooping() == loop) {
                release(mediaPlayer);
                map.remove(key);
            }
        }
    }

    private synchronized MediaPlayer createMediaPlayer(int soundId) {
        final MediaPlayer mediaPlayer = MediaPlayer.create(G.app, soundId);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // A finished non-looping player is released and removed from the map, so resume()
                // will not replay it.
                if (!mediaPlayer.isPlaying() || !mediaPlayer.isLooping()) {
                    release(mediaPlayer);
                }
            }
        });
        map.put(soundId, mediaPlayer);
        return mediaPlayer;
    }

    private synchronized void release(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        // The method returns right after remove, so the key set is never iterated after it has
        // been changed.
        for (Integer key : map.keySet()) {
            MediaPlayer savedMediaPlayer = map.get(key);
            if (savedMediaPlayer == mediaPlayer) {
                map.remove(key);
                return;
            }
        }
    }

    public synchronized void pause() {
        for (Integer key : map.keySet()) {
            MediaPlayer mediaPlayer = map.get(key);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    public synchronized void resume() {
        for (Integer key : map.keySet()) {
            MediaPlayer mediaPlayer = map.get(key);
            // Starts every player that is not playing, which after pause() means every player
            // still in the map.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }
    }
}
