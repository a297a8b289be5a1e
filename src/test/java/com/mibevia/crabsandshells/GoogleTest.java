/*
 * Robolectric tests of Google sign-in, Google achievements and leaderboard, sharing, and the
 * settings screen, driven through Play's helpers. A Google sign-in the app starts is finished by
 * Play.chooseAccount, which answers GoogleApiClient's account request and feeds back the activity
 * result. Scores land in Leaderboards.scores, keyed by the leaderboard id and then the account
 * name. After each test the Facebook token and profile are cleared, the app exits and Google is
 * signed out, so no test starts signed in. The last test runs ExpandAnimation alone on three
 * views.
 */
package com.mibevia.crabsandshells;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.share.widget.ShareButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.mibevia.scoregame.avatar.view.ExpandAnimation;
import com.mibevia.scoregame.leaderboard.view.LeaderBoardScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import static com.mibevia.crabsandshells.Play.active;
import static com.mibevia.crabsandshells.Play.answer;
import static com.mibevia.crabsandshells.Play.bitmap;
import static com.mibevia.crabsandshells.Play.click;
import static com.mibevia.crabsandshells.Play.dialog;
import static com.mibevia.crabsandshells.Play.idle;
import static com.mibevia.crabsandshells.Play.text;
import static com.mibevia.crabsandshells.Play.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Google side of the game, its leaderboard and score submission, and the settings. */
@RunWith(RobolectricTestRunner.class)
public class GoogleTest {

    @After
    public void exit() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        AppRunner.exit();
        // Google sign-out comes after exit so that the next test starts signed out.
        GoogleApiClient.signOut(null, false);
    }

    @Test
    public void avatarSignInShowsGoogleAvatarAndWinsReachGoogleLeaderboard() throws Exception {
        Play.toLobby();
        Play.enterGame();
        View google = view(R.id.googleContainer);
        // The Google options stay hidden until the default avatar is tapped.
        assertFalse(google.isShown());
        click(R.id.defaultAvatar);
        // The panel's slide runs on the real clock, so animate polls with sleeps.
        animate(() -> view(R.id.googleSignIn).isShown() && view(R.id.facebookLogin).isShown());
        click(R.id.googleSignIn);
        Play.chooseAccount("Ann");
        ImageView avatar = (ImageView) view(R.id.googleAvatar);
        // The avatar image comes from the server's sand.png URL given by chooseAccount, and is
        // waited for up to 10 s.
        AppRunner.idleUntil(() -> bitmap(avatar) != null, 10000);
        assertTrue(avatar.isShown());
        click(R.id.defaultAvatar);
        // A second tap on the default avatar slides the panel shut.
        animate(() -> !google.isShown());
        // A token with no permissions is enough for the Facebook avatar to show.
        AccessToken.setCurrentAccessToken(new AccessToken("token-ann", FacebookSdk.getApplicationId(), "7",
                Collections.<String>emptyList(), null, null, null, null));
        Profile.setCurrentProfile(new Profile("7", "Ann", null, "Lee", "Ann Lee", null));
        AppRunner.settle();
        assertEquals(View.VISIBLE, view(R.id.facebookAvatarContainer).getVisibility());
        click(R.id.achievements);
        // Signed in, achievements starts the Games achievements intent at once; signed out, a
        // dialog asks first.
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(Play.activity).getNextStartedActivity().getAction());

        Play.win();
        Play.win();
        // Two wins give 2 under "Ann", the chosen account's name.
        assertEquals(Long.valueOf(2), Leaderboards.scores.get(Play.activity.getString(R.string.leaderboard_id)).get("Ann"));
        view(R.id.leaderboard).performClick();
        assertTrue(active() instanceof LeaderBoardScreen);
        // The progress bar shows until the board loads, which is waited for up to 10 s.
        assertTrue(view(R.id.progressBar).isShown());
        AppRunner.idleUntil(() -> view(R.id.leaderboard).isShown(), 10000);
        assertEquals("Add Facebook Scores", text(R.id.addButton));
        ListView list = (ListView) view(R.id.leaderboard);
        // Row 0 is built straight from the adapter: rank 1, name "Ann", score 2.
        assertEquals(Arrays.asList("1", "Ann", "2"), AppRunner.texts(list.getAdapter().getView(0, null, list)));
        // Row 1 invites through the Google+ package with the invite message as text.
        list.getAdapter().getView(1, null, list).performClick();
        Intent invite = shadowOf(Play.activity).getNextStartedActivity();
        assertEquals("com.google.android.apps.plus", invite.getPackage());
        assertEquals(Play.activity.getString(R.string.google_invite_message), invite.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void signedOutLeftMenuSharesAndOffersSignIn() throws Exception {
        Play.toLobby();
        Play.enterGame();
        click(R.id.shareButton);
        Dialog share = ShadowDialog.getLatestDialog();
        // The share dialog shows a screenshot bitmap and carries Facebook share content.
        assertNotNull(bitmap((ImageView) share.findViewById(R.id.imageView)));
        assertNotNull(((ShareButton) share.findViewById(R.id.facebookShare)).getShareContent());
        share.findViewById(R.id.googleShare).performClick();
        Intent post = shadowOf(Play.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, post.getAction());
        assertEquals("image/jpg", post.getType());
        // The Google share sends the image as a file that must not be empty.
        assertTrue(new File(((Uri) post.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        click(R.id.achievements);
        // Signed out, achievements asks for sign-in; Cancel starts nothing.
        answer(dialog("Google Achievements", "Please sign in to see your achievements"), AlertDialog.BUTTON_NEGATIVE, "Cancel");
        assertNull(shadowOf(Play.activity).getNextStartedActivity());
        click(R.id.leaderboard);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        // Signed out, the leaderboard offers both services; the Google button starts sign-in, and
        // the chosen account opens the board.
        assertTrue(popup.findViewById(R.id.facebookButton).isShown());
        popup.findViewById(R.id.googleButton).performClick();
        AppRunner.settle();
        Play.chooseAccount("Cid");
        assertTrue(active() instanceof LeaderBoardScreen);
    }

    @Test
    public void settingsContactSyncAndSignInOut() throws Exception {
        Play.toLobby();
        Play.lobby("Settings");
        assertEquals("Signin", text(R.id.googleSignInText));
        click(R.id.contactUs);
        Intent chooser = shadowOf(Play.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Contact goes through a chooser that wraps the email intent.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(R.id.syncNow);
        // Signed out, sync asks for sign-in, answered with Cancel.
        answer(dialog("Synchronize", "Please Sign In to Google in order to synchronizing with Google Drive"),
                AlertDialog.BUTTON_NEGATIVE, "Cancel");

        click(R.id.googleSignIn);
        Play.chooseAccount("Dee");
        // Settings is reopened after sign-in, and its label now reads Signout.
        Play.lobby("Settings");
        assertEquals("Signout", text(R.id.googleSignInText));
        click(R.id.syncNow);
        // Signed in, sync ends in a success toast, waited for up to 10 s.
        AppRunner.idleUntil(() -> "Your progress saved successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The same button now signs out.
        click(R.id.googleSignIn);
        Play.lobby("Settings");
        assertEquals("Signin", text(R.id.googleSignInText));
        Play.activity.onBackPressed();
        // Back in the game while signed out, the Google logo shows.
        Play.enterGame();
        assertEquals(View.VISIBLE, view(R.id.googleLogo).getVisibility());
    }

    /** The avatar panel's slide starts from the margin that its second option stands at. */
    @Test
    public void expandStartsFromTheCurrentMargin() {
        FrameLayout panel = new FrameLayout(RuntimeEnvironment.getApplication());
        ExpandAnimation expand = new ExpandAnimation();
        expand.view1 = new View(panel.getContext());
        expand.view2 = new View(panel.getContext());
        expand.view3 = new View(panel.getContext());
        for (View option : Arrays.asList(expand.view1, expand.view2, expand.view3)) {
            panel.addView(option, new FrameLayout.LayoutParams(0, 0));
        }
        // view1 is 95 px wide, so view2 stands at 50, per the existing note.
        expand.view1.layout(0, 0, 95, 10);
        ((FrameLayout.LayoutParams) expand.view2.getLayoutParams()).leftMargin = 50; // half of 95 + the 5 px gap
        // Start plus one idle lets the first step run; a margin under 50 would mean the slide
        // jumped back before moving.
        expand.start();
        idle(0);
        int margin = ((FrameLayout.LayoutParams) expand.view2.getLayoutParams()).leftMargin;
        assertTrue("margin " + margin, margin >= 50);
    }

    /** The avatar panel's animation runs on the real clock. */
    private static void animate(BooleanSupplier done) throws InterruptedException {
        // At most 100 passes of 20 ms looper time plus 20 ms real sleep, about two seconds in all.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(20);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
