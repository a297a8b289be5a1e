/*
 * Wires the quest feature into the signal system. Drive restore goes to QuestsController,
 * purchases go to QuestPurchasedController, and both the show-quests and game-started signals go
 * to QuestsScreen. No classes or child registrars are registered here.
 */
package com.mibevia.crabsandshells.quests;

import com.mibevia.androidlifecycle.Registrar;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.crabsandshells.game.view.signals.GameStartedSignal;
import com.mibevia.crabsandshells.quests.controller.QuestPurchasedController;
import com.mibevia.crabsandshells.quests.controller.QuestsController;
import com.mibevia.crabsandshells.quests.view.QuestsScreen;
import com.mibevia.crabsandshells.quests.view.signals.ShowQuestsSignal;
import com.mibevia.drive.controllers.signals.DriveRestoreSignal;
import com.mibevia.googlewrapper.biling.signals.PurchaseSignal;

public class QuestRegistrar extends Registrar {
    @Override
    protected void initClasses() {

    }

    @Override
    protected void initRegistrars() {

    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {
        signalsHelper.addListener(DriveRestoreSignal.class, QuestsController.class);
        signalsHelper.addListener(ShowQuestsSignal.class, QuestsScreen.class);
        signalsHelper.addListener(GameStartedSignal.class, QuestsScreen.class);
        signalsHelper.addListener(PurchaseSignal.class, QuestPurchasedController.class);
    }
}
