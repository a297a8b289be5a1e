/*
 * Listener interface for the application-loaded event that ScoreActivity fires.
 */
package com.mibevia.scoregame.activity.signals;

public interface ApplicationLoadedSignal {

    void applicationLoadedHandler();
}
