/*
 * Decides whether a chosen quest may be entered and, if so, loads its missions and asks for the
 * mission screen. Callers set quest, then call execute. execute checks unlock order, then
 * ownership, and only then reaches enterQuest, which asks before replaying a completed quest. An
 * unowned quest is stored as the requested quest so QuestPurchasedController can run this command
 * again after a purchase.
 */
package com.mibevia.crabsandshells.quests.commands;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.utils.Command;
import com.mibevia.crabsandshells.R;
import com.mibevia.crabsandshells.missions.model.MissionModel;
import com.mibevia.crabsandshells.missions.view.signals.ShowMissionSignal;
import com.mibevia.crabsandshells.quests.model.QuestData;
import com.mibevia.crabsandshells.quests.model.QuestsModel;
import com.mibevia.googlewrapper.biling.BillingService;

public class EnterQuestCommand implements Command {
    /**
     * Must be set before execute. The dialog click handlers read this field when clicked, not when
     * the dialog was built.
     */
    public QuestData quest;
    private QuestsModel questsModel;
    private MissionModel missionModel;
    private ShowMissionSignal showMissionSignal;
    private BillingService billingService;
    private ActivityContext activityContext;

    {
        questsModel = Factory.inject(QuestsModel.class);
        missionModel = Factory.inject(MissionModel.class);
        showMissionSignal = SignalsBag.inject(ShowMissionSignal.class).dispatcher;
        billingService = Factory.inject(BillingService.class);
        activityContext = Factory.inject(ActivityContext.class);
    }

    private boolean isPurchased() {
        return quest.isFree() || billingService.getBillingProcessor().isPurchased(quest.priceId);
    }

    @Override
    public void execute() {
        int nextQuest = questsModel.getNextQuestId();
        // Quests unlock in id order. With next quest id 2, quest 3 is refused with a dialog naming
        // quest 2, while quests 1 and 2 go on to the ownership check.
        if (nextQuest < quest.id) {

            new AlertDialog.Builder(activityContext.getContext()).setTitle("Quest is Locked")
                    .setMessage("You must complete \""+questsModel.getQuest(nextQuest).title+"\" quest  before starting \""+quest.title+"\" quest")
                    .setPositiveButton("Ok", null)
                    .show();
        } else if (isPurchased()) {
            enterQuest();
        } else {
            // Stored before the offer is shown, so a later purchase signal can resume entering
            // this quest.
            questsModel.setRequestedQuest(quest);
            new AlertDialog.Builder(activityContext.getContext()).setTitle(quest.title)
                    .setMessage("\"" + quest.title + "\" is an advanced quest.\nPurchase it to find out why.")
                    .setPositiveButton("Show offer", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            billingService.getBillingProcessor().purchase(activityContext.getContext(), quest.priceId);
                        }
                    })
                    .setNegativeButton("Not now", null)
                    .show();
        }
    }

    private void enterQuest() {
        if (quest.completed) {
            new AlertDialog.Builder(activityContext.getContext()).setTitle(quest.title)
                    .setMessage("Would you like to play this quest again?")
                    .setPositiveButton(R.string.play_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A replay loads and rewinds the mission model before entering, while
                            // a first play enters without a rewind.
                            missionModel.missions = questsModel.getMissions();
                            missionModel.reset();
                            enterQuestNow();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            enterQuestNow();
        }
    }

    private void enterQuestNow() {
        // The quest is selected before missions are read from the quest model, and only then is
        // the mission signal dispatched.
        questsModel.setSelectedQuest(quest);
        missionModel.missions = questsModel.getMissions();
        showMissionSignal.showMission();
    }
}
