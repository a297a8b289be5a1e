/*
 * Command that, when executed, calls onShowDevelopers on the ShowDevelopersScreenSignal
 * dispatcher, which is looked up from SignalsBag once when the command is constructed.
 */
package com.mibevia.crabsandshells.lobby.model.commands;

import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.utils.Command;
import com.mibevia.scoregame.developers.view.signals.ShowDevelopersScreenSignal;

public class DevelopersCommand implements Command {

    private ShowDevelopersScreenSignal showDevelopersScreenSignal = SignalsBag.inject(ShowDevelopersScreenSignal.class).dispatcher;

    @Override
    public void execute() {
        showDevelopersScreenSignal.onShowDevelopers();
    }
}
