/*
 * Advances mission progress from game results: each win adds one found penguin to MissionModel,
 * while losses and unique-penguin finds leave it unchanged.
 */
package com.mibevia.crabsandshells.missions.controller;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.crabsandshells.game.view.signals.GameOverSignal;
import com.mibevia.crabsandshells.missions.model.MissionModel;

public class MissionController implements GameOverSignal, SingleTon {
    private MissionModel missionModel = Factory.inject(MissionModel.class);

    @Override
    public void onLoose() {

    }

    @Override
    public void onWin(int penguinIndex) {
        // penguinIndex is ignored, so every win counts as exactly one penguin.
        missionModel.addPenguin();
    }

    @Override
    public void onUniquePenguinFound(int penguinIndex) {
    }
}
