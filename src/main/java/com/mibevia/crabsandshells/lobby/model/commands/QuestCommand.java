/*
 * Command whose execute calls onShowQuests on the ShowQuestsSignal dispatcher, taken from
 * SignalsBag once when the command object is created.
 */
package com.mibevia.crabsandshells.lobby.model.commands;

import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.utils.Command;
import com.mibevia.crabsandshells.quests.view.signals.ShowQuestsSignal;

public class QuestCommand implements Command {

    private ShowQuestsSignal showQuestsSignal = SignalsBag.inject(ShowQuestsSignal.class).dispatcher;

    @Override
    public void execute() {
        showQuestsSignal.onShowQuests();
    }
}
