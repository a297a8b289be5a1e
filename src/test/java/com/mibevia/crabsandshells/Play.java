package com.mibevia.crabsandshells;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevia.activity.mediator.screens.BaseScreen;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.crabsandshells.activity.MainActivity;
import com.mibevia.crabsandshells.cash.CashManager;
import com.mibevia.crabsandshells.lobby.model.LobbyModel;
import com.mibevia.crabsandshells.game.view.GameScreen;
import com.mibevia.crabsandshells.lobby.view.LobbyScreen;
import com.mibevia.crabsandshells.missions.view.MissionScreen;
import com.mibevia.crabsandshells.quests.view.QuestsScreen;
import com.mibevia.scoregame.login.view.LoginScreen;
import com.google.android.gms.common.api.GoogleApiClient;

import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a player does in the tests: starts the app to the lobby, taps lobby items, reads stories,
 * opens boxes and answers dialogs. Time on the main looper moves only when these say so.
 */
public class Play {
    public static MainActivity activity;

    /** Starts the app and, on a first run, goes through the login flow (Next, then Skip) to the lobby. */
    public static MainActivity toLobby() throws Exception {
        activity = AppRunner.start();
        AppRunner.settle();
        if (AppRunner.active instanceof LoginScreen) {
            click(R.id.next);
            click(R.id.next);
        }
        assertTrue("lobby, not " + AppRunner.active, AppRunner.active instanceof LobbyScreen);
        return activity;
    }

    /** Taps the lobby's cover-flow item with this title. */
    public static void lobby(String title) {
        FancyCoverFlow flow = (FancyCoverFlow) view(R.id.fancyFlow);
        LobbyModel model = Factory.inject(LobbyModel.class);
        for (int i = 0; i < model.items.size(); i++) {
            if (model.items.get(i).title.equals(title)) {
                flow.performItemClick(flow.getChildAt(0), i, i);
                idle(0);
                return;
            }
        }
        throw new AssertionError("no lobby item " + title);
    }

    /** Moves the main looper's clock on by ms, running what falls due. */
    public static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Moves the clock on by ms as the display would, drawing the window every 16 ms: Robolectric
     * draws nothing itself, and animations that move on when drawn (a pager's scroll) need it.
     */
    public static void frames(long ms) {
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            idle(16);
            window.draw(canvas);
        }
    }

    public static BaseScreen active() {
        return AppRunner.active;
    }

    /** A view of the top screen. */
    public static View view(int id) {
        View view = AppRunner.topScreen(activity).findViewById(id);
        assertTrue("no view " + id + " on " + active(), view != null);
        return view;
    }

    public static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public static void click(int id) {
        View view = view(id);
        assertTrue("can't tap " + view, view.isShown() && view.isEnabled() && view.isClickable());
        view.performClick();
        idle(0);
    }

    /** Reads the open story to its end: the game screen. */
    public static void toGame() {
        for (int i = 0; i < 10 && active() instanceof MissionScreen; i++) {
            readPage();
            click(R.id.continueButton);
        }
        assertTrue("game, not " + active(), active() instanceof GameScreen);
    }

    /** Play Now from the lobby, then the story, if any, to the game screen. */
    public static View enterGame() {
        lobby("Play Now");
        toGame();
        return AppRunner.topScreen(activity);
    }

    /** Opens the middle box, each time after the boxes reset, until a round is won (a third of rounds win). */
    public static void win() {
        for (int i = 0; i < 100; i++) {
            idle(2000);
            click(R.id.box2);
            if (view(R.id.winPopup).isShown()) {
                return;
            }
        }
        throw new AssertionError("no win in 100 rounds");
    }

    /** Plays the account chooser of the Google sign-in the app started: the account answers. */
    public static void chooseAccount(String name) {
        int code = shadowOf(activity).getLastIntentSenderRequest().requestCode;
        GoogleApiClient.chooseAccount(name, AppRunner.server.baseUrl() + "sand.png");
        shadowOf(activity).callOnActivityResult(code, android.app.Activity.RESULT_OK, null);
        AppRunner.settle();
    }

    /** Waits for the story page to be typed out (the button comes back), checking it types on. */
    public static String readPage() {
        Button button = (Button) view(R.id.continueButton);
        TextView story = (TextView) view(R.id.story);
        int shown = story.length();
        for (int i = 0; i < 1000 && !button.isEnabled(); i++) {
            idle(50);
            assertTrue("typed on", story.length() >= shown);
            shown = story.length();
        }
        assertTrue("page typed out", button.isEnabled());
        return story.getText().toString();
    }

    /** Plays the entered quest to its end (stories read, the middle box opened each round): the quest list returns. */
    public static void finishQuest() {
        for (int i = 0; i < 2000 && !(active() instanceof QuestsScreen); i++) {
            if (active() instanceof MissionScreen) {
                readPage();
                click(R.id.continueButton);
            } else {
                assertTrue("playing, not " + active(), active() instanceof GameScreen);
                click(R.id.box2);
                idle(2000);
            }
        }
        assertTrue("quest list, not " + active(), active() instanceof QuestsScreen);
    }

    /** The bitmap an image view shows. */
    public static Bitmap bitmap(ImageView image) {
        Drawable drawable = image.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** The bitmap of a raw image, as the game draws it. */
    public static Bitmap raw(int rawId) {
        return Factory.inject(CashManager.class).get(rawId);
    }

    /** The dialog on top, with its title and message checked. */
    public static AlertDialog dialog(String title, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("a dialog is showing", dialog != null && dialog.isShowing());
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals(title, shadow.getTitle().toString());
        assertEquals(message, shadow.getMessage().toString());
        return dialog;
    }

    /** Taps a dialog button (AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE) with its label checked. */
    public static void answer(AlertDialog dialog, int which, String label) {
        Button button = dialog.getButton(which);
        assertEquals(label, button.getText().toString());
        button.performClick();
        idle(0);
    }
}
