/*
 * Plays a mission's story one text segment at a time, then hands control to the game screen or the
 * quest list. Every continue press and every resume go through playNext, which types the current
 * segment from MissionModel through TextPlayer and advances the model. Once the story runs out,
 * playNext finishes the quest or dispatches the game-screen signal, then closes the screen.
 * TextPlayer's callbacks keep the continue button disabled while text is typing.
 */
package com.mibevia.crabsandshells.missions.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevia.activity.mediator.screens.BaseScreen;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.crabsandshells.R;
import com.mibevia.crabsandshells.game.view.signals.ShowGameScreenSignal;
import com.mibevia.crabsandshells.missions.model.MissionModel;
import com.mibevia.crabsandshells.missions.view.signals.ShowMissionSignal;
import com.mibevia.crabsandshells.missions.view.story_player.TextCallback;
import com.mibevia.crabsandshells.missions.view.story_player.TextPlayer;
import com.mibevia.crabsandshells.quests.commands.EnterQuestCommand;
import com.mibevia.crabsandshells.quests.model.QuestsModel;
import com.mibevia.crabsandshells.quests.view.signals.ShowQuestsSignal;
import com.mibevia.scoregame.image_loader.ScoreOptionsBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MissionScreen extends BaseScreen implements ShowMissionSignal, SingleTon, ShowGameScreenSignal {

    private MissionModel missionModel;
    private TextPlayer textPlayer;
    private DisplayImageOptions options;
    private Button continueButton;
    private ShowGameScreenSignal showGameScreenSignal;
    private QuestsModel questsModel;
    private EnterQuestCommand enterQuestCommand;
    private ShowQuestsSignal showQuestsSignal;

    {
        // The signal fields hold each signal's dispatcher, through which this screen sends those
        // signals.
        missionModel = Factory.inject(MissionModel.class);
        textPlayer = Factory.inject(TextPlayer.class);
        showGameScreenSignal = SignalsBag.inject(ShowGameScreenSignal.class).dispatcher;
        questsModel = Factory.inject(QuestsModel.class);
        enterQuestCommand = Factory.inject(EnterQuestCommand.class);
        showQuestsSignal = SignalsBag.inject(ShowQuestsSignal.class).dispatcher;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.mission_layout);
    }

    @Override
    protected void onCreate() {
        options = new ScoreOptionsBuilder()
                .cacheOnDisk(true)
                .build();
        initContinueButton();
        initStory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The story is rewound before playing, so a resumed screen starts again from its first
        // segment.
        missionModel.resetStory();
        playNext();
    }

    private void initContinueButton() {
        continueButton = (Button) findViewById(R.id.continueButton);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playNext();
            }
        });
    }

    private void initStory() {
        TextView story = (TextView) findViewById(R.id.story);
        textPlayer.init(story);
        textPlayer.setCallback(new TextCallback() {
            @Override
            public void onStart() {
                continueButton.setEnabled(false);
            }

            @Override
            public void onComplete() {
                continueButton.setEnabled(true);
            }
        });
    }

    private void playNext() {
        // The segment is read before nextStory advances the model, and the button label is set
        // afterwards, so the label tells whether another segment follows. With two segments,
        // resume shows segment one with the continue string. A press shows segment two with the
        // complete or go string, and the next press leaves the screen.
        if (missionModel.hasStory()) {
            updateLogo();
            textPlayer.playText(missionModel.getStory());
            missionModel.nextStory();
        } else {
            // Only the last mission marks the quest complete and clears the mission model before
            // the quest list is shown. Earlier missions go to the game screen instead, and both
            // paths close this screen.
            if (missionModel.isLastMission()) {
                questsModel.completeMission();
                missionModel.clear();
                showQuestsSignal.onShowQuests();
            } else {
                showGameScreenSignal.onShowGameScreen();
            }
            close();
        }
        updateContinueButton();
    }

    private void updateLogo() {
        ImageView logoImage = (ImageView) findViewById(R.id.logo);
        String logo = missionModel.getLogo();
        // A null logo hides the image view. Otherwise the image is loaded into it asynchronously
        // with the disk-cached options built in onCreate.
        if (logo == null) {
            logoImage.setVisibility(View.GONE);
        } else {
            logoImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(logo, logoImage, options);
        }
    }

    private void updateContinueButton() {
        if (missionModel.hasStory()) {
            continueButton.setText(R.string.continuText);
        } else if (missionModel.isLastMission()) {
            continueButton.setText(R.string.complete);
        } else {
            continueButton.setText(R.string.go);
        }
    }

    @Override
    public void showMission() {
        open();
    }

    @Override
    public void onShowGameScreen() {
        // Starts the next quest only when no mission is in progress. The command may show a locked
        // or purchase dialog instead of opening a mission.
        if(!missionModel.isOnMission()) {
            enterQuestCommand.quest = questsModel.getNextQuest();
            enterQuestCommand.execute();
        }
    }
}
