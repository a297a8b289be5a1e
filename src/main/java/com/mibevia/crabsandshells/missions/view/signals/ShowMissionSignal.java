/*
 * Signal contract for asking that the mission screen be opened.
 */
package com.mibevia.crabsandshells.missions.view.signals;

public interface ShowMissionSignal {
    void showMission();
}
