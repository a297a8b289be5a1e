package com.mibevia.scoregame.developers.view.signals;

/**
 * Dispatched to show the developers screen. DevelopersScreen implements it by calling open().
 */
public interface ShowDevelopersScreenSignal {
    void onShowDevelopers();
}
