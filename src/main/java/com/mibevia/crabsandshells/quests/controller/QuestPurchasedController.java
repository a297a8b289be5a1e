/*
 * Resumes entering a quest after a purchase. When any purchase signal arrives while the quest
 * model holds a requested quest, that quest is handed to EnterQuestCommand and the command is run.
 */
package com.mibevia.crabsandshells.quests.controller;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.crabsandshells.quests.commands.EnterQuestCommand;
import com.mibevia.crabsandshells.quests.model.QuestsModel;
import com.mibevia.googlewrapper.biling.signals.PurchaseSignal;

public class QuestPurchasedController implements PurchaseSignal, SingleTon {
    private EnterQuestCommand enterQuestCommand;
    private QuestsModel questsModel;

    {
        enterQuestCommand = Factory.inject(EnterQuestCommand.class);
        questsModel = Factory.inject(QuestsModel.class);
    }

    @Override
    public void onPurchase(String productId, TransactionDetails details) {
        if(questsModel.getRequestedQuest() != null){
            enterQuestCommand.quest = questsModel.getRequestedQuest();
            // Cleared before execute, because execute stores the quest again if billing still
            // reports it unowned.
            questsModel.setRequestedQuest(null);
            enterQuestCommand.execute();
        }
    }
}
