/*
 * Signal that asks the settings screen to open.
 */
package com.mibevia.crabsandshells.settings.view.signals;

public interface ShowSettingsSignal {
    void showSettings();
}
