/*
 * Robolectric tests that drive the app's Facebook features by setting the SDK's current
 * AccessToken and Profile directly, then settling the app so its listeners react. login and token
 * also register the token with AppRunner.server, so requests made with that token resolve to the
 * user. logout clears both and also runs after every test, before AppRunner.exit. The tests check
 * the avatar, the login and permission-changed signals, the popups that open the leaderboard
 * screen only once publish_actions is granted, and scores and invites from the leaderboard.
 * installFacebookApp registers a provider and activity under the platform's package in the shadow
 * package manager so that AppInviteDialog.canShow turns true.
 */
package com.mibevia.crabsandshells;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.share.widget.AppInviteDialog;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.crabsandshells.activity.MainActivity;
import com.mibevia.crabsandshells.game.view.TestPopups;
import com.mibevia.facebookwrapper.service.signals.FacebookLoginSignal;
import com.mibevia.facebookwrapper.service.signals.FacebookPermissionsChangedSignal;
import com.mibevia.facebookwrapper.user.model.FacebookUserModel;
import com.mibevia.facebookwrapper.utils.loading_state.LoadingState;
import com.mibevia.scoregame.facebook.FacebookAllowAndLoginPopup;
import com.mibevia.scoregame.facebook.FacebookAllowPopup;
import com.mibevia.scoregame.facebook.FacebookImagePopup;
import com.mibevia.scoregame.leaderboard.view.LeaderBoardScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Facebook session, its popups, the Facebook leaderboard and score submission. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    /** The SDK's token outlives a test in this JVM, and so would the app without its exit. */
    @After
    public void logoutAndExit() {
        // logout settles the app after clearing the token, so it runs while the app still exists
        // and AppRunner.exit follows.
        logout();
        AppRunner.exit();
    }

    @Test
    public void loginLoadsUserAndAvatarAndLogoutClearsThem() throws Exception {
        Play.toLobby();
        View game = Play.enterGame();
        View avatar = game.findViewById(R.id.facebookAvatarContainer);
        // Before any login the avatar container is hidden.
        assertEquals(View.GONE, avatar.getVisibility());
        // A one-element array lets the lambda increment a captured counter, since captured locals
        // must be effectively final.
        int[] logins = {0};
        // The listener is added before login so that login's own signal is counted; the test
        // expects exactly one even though login settles twice.
        SignalsBag.inject(FacebookLoginSignal.class).addListener(() -> logins[0]++);

        login("u1", "user_friends");
        FacebookUserModel user = Factory.inject(FacebookUserModel.class);
        assertEquals(1, logins[0]);
        assertEquals(LoadingState.COMPLETE, user.getLoadingState());
        // The loaded user ID comes from the token and profile set by login("u1").
        assertEquals("u1", user.userID);
        assertEquals(View.VISIBLE, avatar.getVisibility());

        logout();
        // Clearing token and profile drops the model to NOT_AVAILABLE and swaps the avatar back
        // for the logo.
        assertEquals(LoadingState.NOT_AVAILABLE, user.getLoadingState());
        assertEquals(View.GONE, avatar.getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.facebookLogo).getVisibility());
    }

    @Test
    public void allowPopupOpensLeaderboardOncePublishIsGranted() throws Exception {
        MainActivity activity = Play.toLobby();
        login("u2", "user_friends");
        int[] changes = {0};
        // Counting starts after login, so the login's own permission set is not a change.
        SignalsBag.inject(FacebookPermissionsChangedSignal.class).addListener(() -> changes[0]++);
        Play.lobby("Leaderboard");
        AlertDialog connect = ShadowAlertDialog.getLatestAlertDialog();
        // The Facebook button of the connect dialog closes it and opens the allow popup in its
        // place.
        connect.findViewById(R.id.facebookButton).performClick();
        assertFalse(connect.isShowing());
        Dialog allow = ShadowDialog.getLatestDialog();
        assertTrue(allow instanceof FacebookAllowPopup);

        allow.findViewById(R.id.allowButton).performClick();
        // The allow button starts FacebookActivity, the SDK's request for more permissions.
        assertEquals(FacebookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Re-sending the login's permission set fires no change signal.
        token("u2", "user_friends");
        assertEquals(0, changes[0]);
        // Adding email is a change, counted once, but the popup stays open because publish_actions
        // is still missing.
        token("u2", "user_friends", "email");
        assertEquals(1, changes[0]);
        assertTrue(allow.isShowing());
        // Only publish_actions closes the popup and moves to the leaderboard screen.
        token("u2", "user_friends", "publish_actions");
        assertFalse(allow.isShowing());
        assertTrue(AppRunner.active instanceof LeaderBoardScreen);
    }

    @Test
    public void testPopupsOpenThePopupsAndLoginPopupOpensLeaderboard() throws Exception {
        MainActivity activity = Play.toLobby();
        // The TestPopups screen has one button for each popup.
        new TestPopups().open();
        View screen = AppRunner.topScreen(activity);
        screen.findViewById(R.id.allowPopup).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FacebookAllowPopup);
        screen.findViewById(R.id.imagePopup).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FacebookImagePopup);
        screen.findViewById(R.id.loginPopup).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof FacebookAllowAndLoginPopup);

        View allow = popup.findViewById(R.id.allow_button);
        // Allow stays disabled until a login completes.
        assertFalse(allow.isEnabled());
        popup.findViewById(R.id.login_button).performClick();
        assertEquals(FacebookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // login completes the request the login button started and so enables allow.
        login("u3", "user_friends");
        assertTrue(allow.isEnabled());
        assertTrue(popup.isShowing());
        allow.performClick();
        token("u3", "user_friends", "publish_actions");
        assertFalse(popup.isShowing());
        assertTrue(AppRunner.active instanceof LeaderBoardScreen);
    }

    @Test
    public void winsWithPublishPermissionReachTheLeaderboard() throws Exception {
        MainActivity activity = Play.toLobby();
        // The app is installed before login so the later invite goes through its platform
        // activity.
        installFacebookApp();
        login("u4", "user_friends");
        View game = Play.enterGame();
        Play.win();
        AppRunner.settle();
        // Without publish_actions a win sends nothing to the server.
        assertEquals(Collections.emptyMap(), AppRunner.server.scores());
        token("u4", "user_friends", "publish_actions");
        Play.win();
        AppRunner.idleUntil(() -> AppRunner.server.scores().containsKey("u4"), 5000);
        // The submitted value is 2 after two wins, so the win made before publish was granted
        // still counts.
        assertEquals(Long.valueOf(2), AppRunner.server.scores().get("u4"));

        // A non-ASCII name checks that the leaderboard shows it intact.
        AppRunner.server.addUser("token-u4", "u4", "Zoë u4"); // Graph's JSON names no charset
        Play.click(R.id.leaderboard);
        View board = AppRunner.topScreen(activity);
        ListView list = (ListView) board.findViewById(R.id.leaderboard);
        // Two rows are waited for: the user's score row and the challenge row, the one tapped
        // below.
        AppRunner.idleUntil(() -> list.getChildCount() == 2, 5000);
        assertEquals(Arrays.asList("Add Google Scores", "1", "Zoë u4", "2", "Challenge friends"), AppRunner.texts(board));
        list.getChildAt(1).performClick();
        Intent invite = shadowOf(activity).getNextStartedActivity();
        // With the platform app present, the invite starts its platform activity with the app link
        // as an argument.
        assertEquals("com.facebook.platform.PLATFORM_ACTIVITY", invite.getAction());
        assertEquals("https://app.example/link",
                invite.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getString("app_link_url"));

        logout();
        // Logging out leaves the adapter with one item.
        assertEquals(1, list.getAdapter().getCount());
    }

    /** Plays Facebook's login: the user's token and profile; the Graph stand-in learns the token. */
    private static void login(String userId, String... permissions) {
        // The token is set and settled before the profile, so the server already knows the token
        // when the profile arrives.
        token(userId, permissions);
        // The profile's last name is the user ID, so its full name reads as in "Ann u4".
        Profile.setCurrentProfile(new Profile(userId, "Ann", null, userId, "Ann " + userId, null));
        AppRunner.settle();
    }

    /** Plays Facebook giving the user a token with these permissions. */
    private static void token(String userId, String... permissions) {
        // The server maps the token string, for example "token-u4", to the user and the name "Ann
        // u4".
        AppRunner.server.addUser("token-" + userId, userId, "Ann " + userId);
        // The trailing nulls leave declined permissions, token source, expiry and refresh time
        // unset.
        AccessToken.setCurrentAccessToken(new AccessToken("token-" + userId, FacebookSdk.getApplicationId(), userId,
                Arrays.asList(permissions), null, null, null, null));
        AppRunner.settle();
    }

    private static void logout() {
        // The token is cleared before the profile, and one settle lets the app react to both.
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        AppRunner.settle();
    }

    /**
     * Plays Facebook's app on the device: its platform provider lists protocol versions and its
     * platform activity resolves (the SDK trusts any package on a debuggable app in an emulator);
     * the SDK notices it at a later look.
     */
    private static void installFacebookApp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setBrand("generic");
        // The flag is set on the application info object the SDK itself holds.
        FacebookSdk.getApplicationContext().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.facebook.katana.provider.PlatformProvider";
        info.packageName = "com.facebook.katana";
        info.name = "PlatformProvider";
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        // Any query answers with a one-column "version" cursor of two rows.
        ShadowContentResolver.registerProviderInternal(info.authority, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor versions = new MatrixCursor(new String[]{"version"});
                versions.addRow(new Object[]{20140701});
                versions.addRow(new Object[]{20141218});
                return versions;
            }

            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        ComponentName platform = new ComponentName("com.facebook.katana", "PlatformActivity");
        // The activity is added, then given a filter for the PLATFORM_ACTIVITY action with the
        // DEFAULT category, which implicit intents need to resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(platform);
        IntentFilter filter = new IntentFilter("com.facebook.platform.PLATFORM_ACTIVITY");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(platform, filter);
        // The SDK notices the app only at a later look, so the main looper is idled until canShow
        // holds, for at most 5000 ms.
        AppRunner.idleUntil(AppInviteDialog::canShow, 5000);
    }
}
