/*
 * Starts the app against the local quest server, drives it with Play and AppRunner, and checks the
 * server's request log along with the saved quest data. The log is read by index: a test records
 * its size before a start, and since and awaitRequests look only at the entries after that point.
 * Stopping the server sets a flag, and exit then drops the server after the app has closed. The
 * four tests cover a first start, a later start with one changed quest, two requests built back to
 * back, and a first start with no server.
 */
package com.mibevia.crabsandshells;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.crabsandshells.quests.controller.value_object.Quests;
import com.mibevia.crabsandshells.quests.model.QuestData;
import com.mibevia.crabsandshells.quests.model.QuestsModel;
import com.mibevia.crabsandshells.quests.view.QuestsScreen;
import com.mibevia.crabsandshells.splash.SplashActivity;
import com.mibevia.parser.requests.GsonRequest;
import com.mibevia.parser.requests.base.Method;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * At start the quest list, then each out-of-date quest's missions are fetched and their
 * images preloaded; a later start fetches only what changed, or goes on with the saved quests when
 * the server is down; a first start with the server down can't go on.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestDownloadTest {
    /**
     * These are matched with containsAll, so the order in which missions are fetched is never
     * checked, and extra or repeated requests are allowed.
     */
    private static final List<String> MISSIONS = Arrays.asList("/missions1.json", "/missions2.json", "/missions3.json");
    /**
     * Each image is looked up in the image loader's disk cache under the server's base URL
     * followed by the path without its leading slash.
     */
    private static final List<String> IMAGES = Arrays.asList("/sand.png", "/sea.png");

    /**
     * Set only by stopServer and read in exit, so a stopped server is not handed on to the next
     * test.
     */
    private boolean stopped;

    @After
    public void exit() {
        // The app is closed first; only then is the stopped server dropped.
        AppRunner.exit();
        if (stopped) {
            AppRunner.server = null; // the next test starts a new one
        }
    }

    private void stopServer() {
        AppRunner.server.stop();
        stopped = true;
    }

    /** The paths the server was asked for since `from` requests. */
    private static List<String> since(int from) {
        // Example: with five paths logged and from equal to 3, this returns the fourth and fifth
        // paths.
        List<String> requests = AppRunner.server.requests();
        return requests.subList(from, requests.size());
    }

    /** Waits until the server has been asked for every path since `from`. */
    private static void awaitRequests(int from, List<String> paths) {
        // Polls for up to 20000 ms and succeeds as soon as every path appears among the new
        // requests, in any order.
        AppRunner.idleUntil(() -> since(from).containsAll(paths), 20000);
    }

    private static QuestsModel quests() {
        return Factory.inject(QuestsModel.class);
    }

    @Test
    public void firstStartFetchesQuestsThenMissionsAndPreloadsImages() throws Exception {
        Play.toLobby();
        awaitRequests(0, MISSIONS);
        // The quest list must be the very first request, so missions are only fetched after it.
        assertEquals("/quests.json", AppRunner.server.requests().get(0));
        // This returns false as soon as one image has no file in the cache or its file is not yet
        // written, and true once both exist.
        AppRunner.idleUntil(() -> {
            for (String image : IMAGES) {
                File file = ImageLoader.getInstance().getDiskCache().get(AppRunner.server.baseUrl() + image.substring(1));
                if (file == null || !file.exists()) return false;
            }
            return true;
        }, 20000);
        assertEquals(3, quests().getQuests().length);
        for (QuestData quest : quests().getQuests()) {
            // The version saved for each quest must equal the version in the fetched list, which
            // is what makes isUpToDate true. The quest title is the failure message.
            assertEquals(quest.title, quest.version, quests().getVersion(quest), 0);
            assertTrue(quests().isUpToDate(quest));
        }
        // The second test edits the list text "version": 1.5 to raise this quest's version.
        assertEquals(1.5f, quests().getQuest(3).version, 0);
    }

    @Test
    public void laterStartsFetchOnlyNewVersionsOrGoOnOfflineWithSavedQuests() throws Exception {
        Play.toLobby();
        awaitRequests(0, MISSIONS);
        AppRunner.exit();

        // The server has a new version of the third quest: only its missions are fetched again.
        String list;
        try (InputStream in = LocalServer.class.getResourceAsStream("quests.json")) {
            list = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // String.replace changes every match, and the assertions below expect only quest 3 to
        // change.
        AppRunner.server.put("quests.json", list.replace("\"version\": 1.5", "\"version\": 2.0"));
        // Taking the log size now means since(from) covers only this second start.
        int from = AppRunner.server.requests().size();
        Play.toLobby();
        awaitRequests(from, Arrays.asList("/quests.json", "/missions3.json"));
        // Settling lets any extra mission fetches reach the log before the filter below checks
        // that only one was made.
        AppRunner.settle();
        assertEquals(Collections.singletonList("/missions3.json"), since(from).stream().filter(MISSIONS::contains).collect(Collectors.toList()));
        assertEquals(2.0f, quests().getQuest(3).version, 0);
        assertEquals(2.0f, quests().getVersion(quests().getQuest(3)), 0);
        // Quest 1's saved version stays 1.0, so an unchanged quest was not fetched again.
        assertEquals(1.0f, quests().getVersion(quests().getQuest(1)), 0);
        AppRunner.exit();

        // With the server stopped the app goes on with the saved quests.
        stopServer();
        // An empty log after this point shows the offline start asked the server for nothing.
        from = AppRunner.server.requests().size();
        Play.toLobby();
        Play.lobby("Quest");
        assertTrue(Play.active() instanceof QuestsScreen);
        // All three pages come from the quests saved by the earlier starts.
        assertEquals(3, ((ViewPager) Play.view(R.id.pager)).getAdapter().getCount());
        assertEquals(2.0f, quests().getQuest(3).version, 0);
        assertTrue(since(from).isEmpty());
    }

    /** A request that times out and retries leaves the next request's default policy fresh. */
    @Test
    public void requestsWithTheDefaultPolicyRetryEachOnItsOwn() throws Exception {
        Play.toLobby();
        Request<Quests> first = GsonRequest.build(Quests.class).setUrl(AppRunner.server.questsUrl()).setMethod(Method.GET).execute();
        // Retrying with a timeout advances the first request's retry count and timeout.
        first.getRetryPolicy().retry(new TimeoutError());
        Request<Quests> second = GsonRequest.build(Quests.class).setUrl(AppRunner.server.questsUrl()).setMethod(Method.GET).execute();
        // A count of 0 and the default timeout show the second request did not take over the first
        // one's advanced state.
        assertEquals(0, second.getRetryPolicy().getCurrentRetryCount());
        assertEquals(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, second.getRetryPolicy().getCurrentTimeout());
    }

    @Test
    public void firstStartWithTheServerDownShowsFatalErrorAndOkExits() throws Exception {
        AppRunner.host();
        // Robolectric gives each test empty app storage, so with the server stopped this start has
        // no saved quests to fall back on.
        stopServer();
        Activity splash = AppRunner.launch(SplashActivity.class, null).get();
        AppRunner.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
        AlertDialog fatal = Play.dialog("Fatal Error",
                "Connection is required for the first run, please check your connection and relaunch the app");
        Play.answer(fatal, AlertDialog.BUTTON_POSITIVE, "Ok");
        AppRunner.settle();
        // Pressing Ok finishes the splash screen without starting any other activity.
        assertTrue("the app exits", splash.isFinishing());
        assertNull("nothing more is started", shadowOf(splash).getNextStartedActivity());
    }
}
