/*
 * Runs the three-box guessing game. A tap on a box asks GameModel for the winning box. On a match
 * it reveals a weighted random penguin, adds it to the collection if new and raises the score;
 * otherwise worms appear in the picked box and the remaining one. Boxes stay locked for two
 * seconds until resetGame closes them again, and once the mission is complete it moves to the next
 * mission and leaves this screen. The screen also hosts the left menu, avatar, sound button and an
 * ad banner that is hidden around screenshots and while the avatar is collapsed.
 */
package com.mibevia.crabsandshells.game.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevia.activity.mediator.screens.BaseScreen;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.signal.Signal;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.crabsandshells.R;
import com.mibevia.crabsandshells.cash.CashManager;
import com.mibevia.crabsandshells.game.model.GameModel;
import com.mibevia.crabsandshells.game.penguins.model.PenguinId;
import com.mibevia.crabsandshells.game.penguins.model.PenguinsCounterModel;
import com.mibevia.crabsandshells.game.penguins.view.signals.OpenPenguinTable;
import com.mibevia.crabsandshells.game.view.left_menu.LeftMenuMediator;
import com.mibevia.crabsandshells.game.view.left_menu.signals.ScreenShotSignal;
import com.mibevia.crabsandshells.game.view.signals.GameOverSignal;
import com.mibevia.crabsandshells.game.view.signals.GameStartedSignal;
import com.mibevia.crabsandshells.game.view.signals.ShowGameScreenSignal;
import com.mibevia.crabsandshells.missions.model.MissionModel;
import com.mibevia.crabsandshells.missions.view.signals.ShowMissionSignal;
import com.mibevia.scoregame.avatar.view.AvatarMediator;
import com.mibevia.scoregame.leaderboard.model.ScoreModel;
import com.mibevia.scoregame.sound.model.SoundService;
import com.mibevia.scoregame.sound.view.SoundMediator;
import com.mibevia.scoregame.sound.view.SoundPreferencesPopup;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class GameScreen extends BaseScreen implements SingleTon, ShowGameScreenSignal {

    private GameModel gameModel;
    /**
     * Bound to the main looper so the delayed resetGame runs on the UI thread, where it touches
     * views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Indexes 0 to 2 line up with getSelectedIndex and with the range of GameModel.playGame.
     */
    private ImageView[] boxes = new ImageView[3];
    private View loosPopup, winPopup;
    private CashManager cashManager;
    private AvatarMediator avatarMediator;
    private LeftMenuMediator leftMenuMediator;
    private AdView adView;
    private PenguinsCounterModel penguinsCounterModel;
    private MissionModel missionModel;
    private Signal<OpenPenguinTable> openPenguinTableSignal;
    private SoundService soundService;
    private SoundMediator soundMediator;
    private ShowMissionSignal showMissionSignal;
    private ScoreModel scoreModel;
    private GameOverSignal gameOverSignal;
    private GameStartedSignal gameStartedSignal;

    {
        gameModel = Factory.inject(GameModel.class);
        cashManager = Factory.inject(CashManager.class);
        // Created directly, not through Factory, so this screen holds its own instance.
        avatarMediator = new AvatarMediator();
        leftMenuMediator = Factory.inject(LeftMenuMediator.class);
        penguinsCounterModel = Factory.inject(PenguinsCounterModel.class);
        missionModel = Factory.inject(MissionModel.class);
        openPenguinTableSignal = SignalsBag.inject(OpenPenguinTable.class);
        soundService = Factory.inject(SoundService.class);
        soundMediator = Factory.inject(SoundMediator.class);
        // A call on a dispatcher fans out to every listener.
        showMissionSignal = SignalsBag.inject(ShowMissionSignal.class).dispatcher;
        scoreModel = Factory.inject(ScoreModel.class);
        gameOverSignal = SignalsBag.inject(GameOverSignal.class).dispatcher;
        gameStartedSignal = SignalsBag.inject(GameStartedSignal.class).dispatcher;
    }

    @Override protected void initContentView() {
        setContentView(R.layout.game_layout);
    }

    @Override protected void onCreate() {
        leftMenuMediator.create(findViewById(R.id.leftMenu));
        leftMenuMediator.setGameRootView(findViewById(R.id.gameContainer));
        attachMediator(leftMenuMediator);
        // Popups must be found before initBoxes, because its immediate resetGame run hides them.
        initPopups();
        // The avatar callbacks read adView, which initAdds assigns only later in this method.
        initAvatar();
        initBoxes();
        initPenguinCounter();
        initSoundButton();
        initAdds();
        initGameBackground();
        soundMediator.create(findViewById(R.id.sound));
    }

    private void initGameBackground() {
    }

    private void initAdds() {
        adView = (AdView) findViewById(R.id.ads);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Each tap builds and shows a new SoundPreferencesPopup.
     */
    private void initSoundButton() {
        ImageView imageView = (ImageView) findViewById(R.id.sound);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPreferencesPopup dialog = new SoundPreferencesPopup();
                dialog.show();
            }
        });
    }

    /**
     * Shows the counter at once; a tap on its image dispatches OpenPenguinTable, which opens the
     * penguin table screen.
     */
    private void initPenguinCounter() {
        updatePenguinsCount();
        ImageView imageView = (ImageView) findViewById(R.id.penguinsCounterImage);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openPenguinTableSignal.dispatcher.onOpenTable();
            }
        });
    }

    /**
     * Runs each time the screen comes forward: it refreshes the sound button and the counter,
     * announces a game start, registers the screenshot listener and switches the music to the game
     * track.
     */
    @Override protected void onResume() {
        soundMediator.update();
        updatePenguinsCount();
        gameStartedSignal.onGameStarted();
        signalsHelper.addListener(ScreenShotSignal.class, new ScreenShotSignal() {
            @Override
            public void onScreenShot() {
                // The banner is hidden only if it was showing and is shown again 100 ms later, so
                // a banner already hidden by the avatar stays hidden.
                if(adView.getVisibility()== View.VISIBLE){

                    adView.setVisibility(View.GONE);
                    G.main.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adView.setVisibility(View.VISIBLE);
                        }
                    },100);
                }
            }
        });
        soundService.init(R.raw.game_music);
    }

    @Override protected void onPause() {
        super.onPause();
        // Leaving the screen switches back to the background track.
        soundService.init(R.raw.backgound_sound);
    }

    private void initPopups() {
        loosPopup = findViewById(R.id.loosPopup);
        winPopup = findViewById(R.id.winPopup);
    }

    private void initBoxes() {
        boxes[0] = (ImageView) findViewById(R.id.box1);
        boxes[1] = (ImageView) findViewById(R.id.box2);
        boxes[2] = (ImageView) findViewById(R.id.box3);
        for (ImageView box : boxes) {
            box.setOnClickListener(boxClickListener);
        }
        // Run once synchronously so the boxes start closed and clickable.
        resetGame.run();
    }

    /**
     * The winner is drawn after the tap, so every pick wins with a chance of one in three.
     * Example: a tap on box2 gives selectedIndex 1; if playGame returns 1 it calls onWin(1), and
     * if it returns 0 it calls onLoose(1, 0).
     */
    public View.OnClickListener boxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int selectedIndex = getSelectedIndex(v);
            // An expanded avatar is folded before the result is shown.
            if(avatarMediator.isExpanded()){
                avatarMediator.toggle();
            }
            int winingIndex = gameModel.playGame();

            if(winingIndex == selectedIndex){
                onWin(winingIndex);
            }else {
                onLoose(selectedIndex, winingIndex);
            }

            // Locking the boxes blocks a second tap before the result is cleared; resetGame
            // unlocks them 2000 ms later.
            setBoxesClickable(false);
            handler.postDelayed(resetGame, 2000);
        }
    };

    /**
     * Used both to set up the boxes and to end each round: it hides both popups, puts the
     * closed-box image back on every box and unlocks them.
     */
    private Runnable resetGame = new Runnable() {
        @Override
        public void run() {
            loosPopup.setVisibility(View.GONE);
            winPopup.setVisibility(View.GONE);
            for (ImageView box : boxes) {
                loadFromCash(R.raw.box, box);
            }

            setBoxesClickable(true);

            // The mission is checked only here, after the two-second reveal, so the final result
            // stays visible before the next mission is shown and this screen closes.
            if(missionModel.isComplete()){
                missionModel.nextMission();
                showMissionSignal.showMission();
                close();
            }
        }
    };

    /**
     * Any view other than box1 or box2 maps to 2, since only the three boxes use this listener.
     */
    private int getSelectedIndex(View view) {
        int selectedIndex;
        switch (view.getId()) {
            case R.id.box1:
                selectedIndex = 0;
                break;
            case R.id.box2:
                selectedIndex = 1;
                break;
            default:
                selectedIndex = 2;
                break;
        }
        return selectedIndex;
    }

    /**
     * Runs only when the pick missed, so exactly one index is neither picked nor winning. Example:
     * picked 0 and winning 2 give otherIndex 1, so worms go on boxes 0 and 1 and the winning box
     * keeps its closed image.
     */
    private void onLoose(int boxIndex, int winingIndex) {
        int otherIndex = 0;

        for (int i = 0; i < 3; i++) {
            if(i != boxIndex && i != winingIndex) {
                otherIndex = i;
                break;
            }
        }

        loadFromCash(R.raw.apple_worm, boxes[boxIndex]);
        loadFromCash(R.raw.apple_worm, boxes[otherIndex]);
        initLooseTextViewPopup();
        loosPopup.setVisibility(View.VISIBLE);
        gameOverSignal.onLoose();

        soundService.playSound(R.raw.miss, false);
    }

    /**
     * index is a position in PenguinId.penguins, where index i is drawn with weight 0.88 to the
     * power i+1, so low indexes come up most; penguin is its raw resource id, used for the bitmap.
     */
    private void onWin(int winingIndex) {
        int index = PenguinId.getRandomPenguin();
        int penguin = PenguinId.penguins[index];
        gameOverSignal.onWin(index);

        loadFromCash(penguin, boxes[winingIndex]);
        initWinTextViewPopup();
        winPopup.setVisibility(View.VISIBLE);

        // The contains check keeps the collection free of duplicates. A new penguin plays ta_da
        // and signals onUniquePenguinFound, while a repeat plays small_win.
        if (!penguinsCounterModel.contains(index)) {
            penguinsCounterModel.addNewPenguin(index);
            gameOverSignal.onUniquePenguinFound(index);

            soundService.playSound(R.raw.ta_da, false);
        }else {
            soundService.playSound(R.raw.small_win, false);
        }

        scoreModel.add();
        // Runs after addNewPenguin, so a first find ends with count 1: it is added at 0 and then
        // incremented. This increment is not backed up by itself.
        penguinsCounterModel.updateCountPenguins(index);
        updatePenguinsCount();
    }

    private void initWinTextViewPopup() {
        TextView textView = (TextView) findViewById(R.id.textViewWinPopup);
        int index = PopupText.getRandomIndex();
        textView.setText(PopupText.winPopupText[index]);
    }

    private void initLooseTextViewPopup() {
        TextView textView = (TextView) findViewById(R.id.textViewLoosPopup);
        int j = PopupText.getRandomIndex();
        textView.setText(PopupText.loosePopupText[j]);
    }

    /**
     * Shows the collected count, then getPenguinsFound and getPenguinsRequired from the mission
     * model; for example, 5, 2 and 4 read 5|2/4.
     */
    private void updatePenguinsCount() {
        TextView textView = (TextView) findViewById(R.id.penguinsCounter);
        textView.setText(penguinsCounterModel.getPenguinsCounter() + "|" + missionModel.getPenguinsFound() + "/" + missionModel.getPenguinsRequired());
    }

    /**
     * Bitmaps come from CashManager, keyed by raw resource id.
     */
    private void loadFromCash(int id, ImageView imageView) {
        Bitmap image = cashManager.get(id);
        imageView.setImageBitmap(image);
    }

    private void setBoxesClickable(boolean value) {
        for (ImageView box : boxes) {
            box.setClickable(value);
        }
    }

    /**
     * Ties the banner to the avatar: the toggle callback hides it, and when the animation ends it
     * stays hidden if the avatar is collapsed or comes back one millisecond later if it is
     * expanded.
     */
    private void initAvatar() {
        avatarMediator.init(findViewById(R.id.avatar));

        avatarMediator.addAnimationFinishedCallback(new Runnable() {
            @Override
            public void run() {
                if(!avatarMediator.isExpanded()){
                    adView.setVisibility(View.GONE);
                }else {
                    adView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adView.setVisibility(View.VISIBLE);
                        }
                    },1);
                }
            }
        });

        avatarMediator.toggleCallback = new Runnable() {
            @Override
            public void run() {
                adView.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Opens only while the mission model reports an active mission; otherwise the signal is
     * ignored.
     */
    @Override
    public void onShowGameScreen() {
        if(missionModel.isOnMission()) {
            open();
        }
    }
}
