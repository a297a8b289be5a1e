/*
 * Command whose execute calls openLeaderBoardHandler on the OpenLeaderBoardSignal dispatcher,
 * which is fetched from SignalsBag once as the instance is built.
 */
package com.mibevia.crabsandshells.lobby.model.commands;

import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.utils.Command;
import com.mibevia.scoregame.leaderboard.view.signal.OpenLeaderBoardSignal;

public class LeaderboardCommand implements Command {

    private OpenLeaderBoardSignal openLeaderBoardSignal = SignalsBag.inject(OpenLeaderBoardSignal.class).dispatcher;

    @Override
    public void execute() {
        openLeaderBoardSignal.openLeaderBoardHandler();
    }
}
