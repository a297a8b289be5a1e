/*
 * Signal interface whose listeners, such as QuestsScreen, react to a request to show quests.
 */
package com.mibevia.crabsandshells.quests.view.signals;

@SuppressWarnings("unused")
public interface ShowQuestsSignal {
    void onShowQuests();
}
