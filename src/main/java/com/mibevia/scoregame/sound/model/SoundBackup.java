/*
 * Plain holder for the two sound flags saved to drive.
 */
package com.mibevia.scoregame.sound.model;

public class SoundBackup {
    public boolean backgroundOn;
    public boolean effectsOn;
}
