/*
 * Command that asks for the game screen by calling onShowGameScreen on the ShowGameScreenSignal
 * dispatcher.
 */
package com.mibevia.crabsandshells.lobby.model.commands;

import com.mibevia.androidlifecycle.signal.Signal;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.utils.Command;
import com.mibevia.crabsandshells.game.view.signals.ShowGameScreenSignal;

public class PlayNowCommand implements Command
{
	/**
	 * Holds the whole Signal rather than its dispatcher, so the dispatcher field is read again on
	 * each execute.
	 */
	private Signal<ShowGameScreenSignal> showGameScreenSignal = SignalsBag.inject(ShowGameScreenSignal.class);

	@Override
	public void execute()
	{
		showGameScreenSignal.dispatcher.onShowGameScreen();
	}
}
