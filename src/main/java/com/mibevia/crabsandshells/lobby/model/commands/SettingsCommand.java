/*
 * Command that runs showSettings on the ShowSettingsSignal dispatcher, which SignalsBag supplies
 * when the command is constructed.
 */
package com.mibevia.crabsandshells.lobby.model.commands;

import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.utils.Command;
import com.mibevia.crabsandshells.settings.view.signals.ShowSettingsSignal;

public class SettingsCommand implements Command {

	private ShowSettingsSignal showSettingsSignal = SignalsBag.inject(ShowSettingsSignal.class).dispatcher;

	@Override
	public void execute() {
		showSettingsSignal.showSettings();
	}
}
