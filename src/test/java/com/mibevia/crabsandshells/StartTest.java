/*
 * Robolectric tests that run the app from its launcher through AppRunner and Play. They click
 * views, tap cover-flow items and press Back, then check which screen AppRunner.active holds and
 * what the top screen shows. The click, tap and back helpers each end with AppRunner.settle, so
 * the next assertion sees what the step caused. The Facebook token and the Google account in
 * GoogleApiClient's statics outlive a test method, so exit() resets them after each one. Google
 * sign-in is played by calling GoogleApiClient.chooseAccount once the app's connect has offered
 * the chooser, then sending RESULT_OK for the request code the app used.
 */
package com.mibevia.crabsandshells;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.LikeView;
import com.mibevia.androidlifecycle.Bootstrap;
import com.mibevia.androidlifecycle.G;
import com.mibevia.crabsandshells.activity.MainActivity;
import com.mibevia.crabsandshells.game.view.GameScreen;
import com.mibevia.crabsandshells.lobby.view.LobbyScreen;
import com.mibevia.crabsandshells.settings.view.SettingsScreen;
import com.mibevia.crabsandshells.splash.SplashActivity;
import com.mibevia.scoregame.activity.BaseSplashActivity;
import com.mibevia.scoregame.developers.view.DevelopersScreen;
import com.mibevia.scoregame.leaderboard.view.LeaderBoardScreen;
import com.mibevia.scoregame.login.view.LoginScreen;
import com.mibevia.scoregame.sound.view.SoundPreferencesPopup;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start (1), login flow (2), lobby (3), developers screen (14) and Back, through the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Test methods share the JVM: log Facebook out, end the app and sign the device's Google account out. */
    @After
    public void exit() {
        AccessToken.setCurrentAccessToken(null);
        AppRunner.exit();
        // signOut clears both the signed-in and the chosen account; with disconnect false the null
        // client is never touched.
        GoogleApiClient.signOut(null, false);
    }

    @Test
    public void firstStartOpensLoginScreen() throws Exception {
        MainActivity activity = AppRunner.start();
        assertTrue(Bootstrap.isBootstrapComplete());
        // No Google account is signed in yet, so the first start lands on the login screen.
        assertTrue(AppRunner.active instanceof LoginScreen);
        assertEquals(Arrays.asList("Sign in with Google", "Next"), AppRunner.texts(AppRunner.topScreen(activity)));
    }

    @Test
    public void offlineFirstStartShowsFatalErrorWhoseOkExits() throws Exception {
        AppRunner.host();
        // Points the quest download at port 1 on the loopback address, so the first start runs
        // without the quests it fetches.
        System.setProperty("quests.url", "http://127.0.0.1:1/quests.json");
        Activity splash = AppRunner.launch(SplashActivity.class, null).get();
        // The error dialog comes after background work, so the main looper is idled until it
        // shows, within the limit of 10000.
        AppRunner.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Fatal Error", shadowOf(dialog).getTitle());
        // Pressing OK finishes the splash without completing the bootstrap and without starting
        // any other activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle();
        assertTrue(splash.isFinishing());
        assertFalse(Bootstrap.isBootstrapComplete() || BaseSplashActivity.initialized);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void nextThenSkipOpensLobbyAndLaterStartsOpenIt() throws Exception {
        MainActivity activity = AppRunner.start();
        click(activity, R.id.next);
        assertEquals(Arrays.asList("Log in with Facebook", "Skip"), AppRunner.texts(AppRunner.topScreen(activity)));
        // R.id.next is clicked twice: first on the login step's Next, then on the Facebook step's
        // Skip, which carries the same id.
        click(activity, R.id.next);
        assertTrue(AppRunner.active instanceof LobbyScreen);
        // The root holds only one child, so the lobby replaces the login screen rather than
        // stacking on it.
        assertEquals(1, activity.getRootView().getChildCount());

        AppRunner.exit();
        // Login is done, so a new start goes straight to the lobby.
        activity = AppRunner.start();
        assertTrue(AppRunner.active instanceof LobbyScreen);
        assertEquals(1, activity.getRootView().getChildCount());
    }

    @Test
    public void googleSignInMovesToFacebookStep() throws Exception {
        MainActivity activity = AppRunner.start();
        click(activity, R.id.googleSignIn);
        // The request code the app used for the sign-in resolution; chooseAccount only works after
        // the app's connect has offered it, and otherwise throws IllegalStateException.
        int code = shadowOf(activity).getLastIntentSenderRequest().requestCode;
        GoogleApiClient.chooseAccount("Ann", "http://photo.example/ann.png");
        // RESULT_OK makes the app connect again, and that connect takes the chosen account;
        // connect posts to the main looper, so the test idles until the Facebook step's Skip
        // shows.
        shadowOf(activity).callOnActivityResult(code, Activity.RESULT_OK, null);
        AppRunner.idleUntil(() -> AppRunner.texts(AppRunner.topScreen(activity)).contains("Skip"), 5000);
        assertTrue(AppRunner.active instanceof LoginScreen);
    }

    @Test
    public void facebookLoginStepOpensLobby() throws Exception {
        MainActivity activity = AppRunner.start();
        click(activity, R.id.next);
        click(activity, R.id.facebookLogin);
        // The login button only starts FacebookActivity, so the test leaves that activity alone
        // and sets the token itself.
        assertEquals(FacebookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppRunner.server.addUser("token-ann", "41", "Ann");
        AccessToken.setCurrentAccessToken(new AccessToken("token-ann", FacebookSdk.getApplicationId(), "41",
                Arrays.asList("public_profile", "publish_actions"), null, null, null, null));
        AppRunner.idleUntil(() -> AppRunner.active instanceof LobbyScreen, 5000);
    }

    @Test
    public void lobbyCoverFlowSoundAndPlusOne() throws Exception {
        MainActivity activity = Play.toLobby();
        FancyCoverFlow flow = (FancyCoverFlow) activity.findViewById(R.id.fancyFlow);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < flow.getCount(); i++) {
            // Builds a fresh view per position, with a null convertView, and keeps its first
            // visible text as the item's title.
            titles.add(AppRunner.texts(flow.getAdapter().getView(i, null, flow)).get(0));
        }
        assertEquals(Arrays.asList("Developers", "Play Now", "Quest", "Leaderboard", "Settings"), titles);
        assertEquals(Arrays.asList("Play Now"), AppRunner.texts(flow.getSelectedView()));

        click(activity, R.id.lobbySound);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SoundPreferencesPopup && dialog.isShowing());
        assertEquals("Sound Preferences", shadowOf(dialog).getTitle());
        dialog.dismiss();

        // The plus-one button shares the Play Store link as the intent's EXTRA_TEXT.
        click(activity, R.id.plus_one_button);
        assertEquals(G.getPlayStoreLink(), shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://play.google.com/store/apps/details?id=com.mibevia.crabsandshells", G.getPlayStoreLink());

        // Position 4 is Settings and position 0 is Developers, matching the title list above.
        tap(flow, 4);
        assertTrue(AppRunner.active instanceof SettingsScreen);
    }

    @Test
    public void developersLinksLikeAndPlusOne() throws Exception {
        MainActivity activity = Play.toLobby();
        tap((FancyCoverFlow) activity.findViewById(R.id.fancyFlow), 0);
        assertTrue(AppRunner.active instanceof DevelopersScreen);
        View screen = AppRunner.topScreen(activity);
        List<String> urls = new ArrayList<>();
        for (int id : new int[]{R.id.github, R.id.slides, R.id.site}) {
            // getNextStartedActivity removes the intent it returns, so each pass reads the intent
            // of its own link.
            screen.findViewById(id).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            urls.add(intent.getDataString());
        }
        assertEquals(Arrays.asList("https://github.com/example-user/android_life_cycle",
                "https://docs.google.com/presentation/d/PRESENTATION_ID/pub?start=false&loop=false&delayms=3000&slide=id.p",
                "http://sdk-site.example"), urls);
        assertTrue(screen.findViewById(R.id.likeView) instanceof LikeView);

        // On the developers screen, plus one shares the site link, not the Play Store link.
        screen.findViewById(R.id.plus_one_button).performClick();
        assertEquals("http://sdk-site.example", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesTheActiveScreenAndOnTheLastEndsTheActivity() throws Exception {
        MainActivity activity = Play.toLobby();
        Play.lobby("Developers");
        assertTrue(AppRunner.active instanceof DevelopersScreen);
        back(activity);
        assertTrue(AppRunner.active instanceof LobbyScreen);

        Play.enterGame();
        click(activity, R.id.leaderboard);
        // The leaderboard first asks for Google sign-in in an alert; Play.chooseAccount then
        // answers the chooser that the sign-in offers.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.googleButton).performClick();
        AppRunner.settle();
        Play.chooseAccount("Cid");
        assertTrue(AppRunner.active instanceof LeaderBoardScreen);
        back(activity);
        assertTrue(AppRunner.active instanceof GameScreen);
        // Presses Back at most five times, stopping at the lobby, so the number of screens between
        // the game and the lobby need not be fixed.
        for (int i = 0; i < 5 && !(AppRunner.active instanceof LobbyScreen); i++) {
            back(activity);
        }
        assertEquals(1, activity.getRootView().getChildCount());
        // With only the lobby left, the activity is still running; only the next Back finishes it.
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    /** The Back key, pressed and released. */
    private static void back(MainActivity activity) {
        // Both the press and the release are sent, as a real Back key would be.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRunner.settle();
    }

    /** Clicks the view of that id in the top screen, then idles. */
    private static void click(MainActivity activity, int id) {
        // performClick returns true only if a click listener ran, so a view without one fails
        // here.
        assertTrue(AppRunner.topScreen(activity).findViewById(id).performClick());
        AppRunner.settle();
    }

    /** A tap on the cover flow's item at that position. */
    private static void tap(FancyCoverFlow flow, int position) {
        // The clicked view is built afresh by the adapter, and its id is the position; the call
        // returns true only if an item click listener was called.
        assertTrue(flow.performItemClick(flow.getAdapter().getView(position, null, flow), position, position));
        AppRunner.settle();
    }
}
