/*
 * Robolectric tests of the lifecycle and activity frameworks, run through the real app where they
 * can be. They cover a startup held back by a slow server, closing and reopening a screen, exit
 * dropping open screens, signal dispatch while listeners change, and Scheduler completion. Tests
 * that launch the app go through AppRunner. The After method exits the app, releases any held
 * request and stops this test's own server, so the next test starts anew.
 */
package com.mibevia.androidlifecycle;

import android.app.Activity;
import android.widget.FrameLayout;

import com.mibevia.activity.mediator.screens.BaseScreen;
import com.mibevia.androidlifecycle.signal.Signal;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.task.Scheduler;
import com.mibevia.crabsandshells.AppRunner;
import com.mibevia.crabsandshells.R;
import com.mibevia.crabsandshells.activity.MainActivity;
import com.mibevia.crabsandshells.lobby.view.LobbyScreen;
import com.mibevia.crabsandshells.settings.view.SettingsScreen;
import com.mibevia.crabsandshells.splash.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lifecycle and activity frameworks, through the app's own registrars where they show it. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
    /**
     * Counted down in exit, so a blocked handler ends even when a test fails before releasing it.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer held;

    @After
    public void exit() {
        AppRunner.exit();
        release.countDown();
        // Only the startup test creates this server.
        if (held != null) {
            held.stop(0);
        }
    }

    /** The quest list is held back: QuestsController's task, made during Drive's restore, holds the start. */
    @Test
    public void startCompletesOnlyAfterRestoreAndLateTask() throws Exception {
        AppRunner.host();
        CountDownLatch asked = new CountDownLatch(1);
        held = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler reports that the quest list was asked for, then blocks until release before
        // passing on the real list, so the app's startup waits on it.
        held.createContext("/", exchange -> {
            asked.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] body;
            // The body is read from AppRunner's server, so the held reply is the quest list the
            // app gets normally.
            try (InputStream in = new URL(AppRunner.server.questsUrl()).openStream()) {
                body = in.readAllBytes();
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        held.start();
        // Points the app's quest request at the held server instead of the URL that host set.
        System.setProperty("quests.url", "http://127.0.0.1:" + held.getAddress().getPort() + "/quests.json");

        Activity splash = AppRunner.launch(SplashActivity.class, null).get();
        AppRunner.idleUntil(() -> asked.getCount() == 0, 10000);
        AppRunner.settle();
        // The request is pending and other replies have had time to arrive, yet the bootstrap is
        // still incomplete and the splash has started nothing.
        assertFalse(Bootstrap.isBootstrapComplete());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Releasing the reply lets the pending task finish, which completes the bootstrap and lets
        // the splash move on to MainActivity.
        release.countDown();
        AppRunner.idleUntil(Bootstrap::isBootstrapComplete, 10000);
        AppRunner.follow(splash, MainActivity.class);
    }

    /** Settings over the lobby, closed (twice) and opened again: the lobby is active again, one SettingsScreen. */
    @Test
    public void closedScreenGivesActiveBackAndSingletonListenerIsMadeOnce() throws Exception {
        MainActivity activity = AppRunner.start();
        AppRunner.topScreen(activity).findViewById(R.id.next).performClick();
        AppRunner.topScreen(activity).findViewById(R.id.next).performClick();
        BaseScreen lobby = AppRunner.active;
        assertTrue(lobby instanceof LobbyScreen);

        tapSettings(activity);
        BaseScreen settings = AppRunner.active;
        assertTrue(settings instanceof SettingsScreen);
        // Two children: the lobby stays under the settings screen.
        assertEquals(2, activity.getRootView().getChildCount());

        settings.close();
        // The second close must change nothing: one child remains and the lobby stays active.
        settings.close();
        assertSame(lobby, AppRunner.active);
        assertEquals(1, activity.getRootView().getChildCount());

        tapSettings(activity);
        // The same SettingsScreen object comes back, so its listener class is made once and not on
        // each dispatch.
        assertSame(settings, AppRunner.active);
        assertEquals(2, activity.getRootView().getChildCount());
    }

    /** A screen left open at exit is not paused by the next run (a game screen's pause would restart the old run's music). */
    @Test
    public void exitDropsOpenScreens() throws Exception {
        final MainActivity activity = AppRunner.start();
        // An array, so the anonymous screen can count its pauses.
        final int[] paused = {0};
        BaseScreen screen = new BaseScreen() {
            @Override
            protected void initContentView() {
                setContentView(new FrameLayout(activity));
            }

            @Override
            protected void onCreate() {
            }

            @Override
            protected void onPause() {
                paused[0]++;
            }
        };
        screen.open();
        AppRunner.exit();
        AppRunner.start();
        assertEquals(0, paused[0]);
    }

    @Test
    public void signalOnceAndRemovalDuringDispatch() {
        final Signal<Runnable> signal = SignalsBag.create(Runnable.class);
        final List<String> calls = new ArrayList<>();
        final Runnable last = () -> calls.add("last");
        signal.addListener(new Runnable() {
            @Override
            public void run() {
                calls.add("first");
                signal.removeListener(this);
                signal.removeListener(last);
                signal.addListener(() -> calls.add("added"));
            }
        });
        signal.addListenerOnce(() -> calls.add("once"));
        signal.addListener(last);
        signal.addListener(() -> calls.add("kept"));

        // First dispatch: first runs, removes itself and last, and adds added; once runs and is
        // dropped; last is skipped because it was removed; kept runs. Second dispatch: kept, then
        // added.
        signal.dispatcher.run();
        signal.dispatcher.run();
        assertEquals(Arrays.asList("first", "once", "kept", "kept", "added"), calls);
    }

    @Test
    public void schedulerCompletesOnceWhenStartedAndNoTaskPending() {
        final List<String> complete = new ArrayList<>();
        // A started scheduler with nothing pending completes at once.
        Factory.inject(Scheduler.class).start(() -> complete.add("empty"));
        assertEquals(Arrays.asList("empty"), complete);

        // This task runs with no callback in place, so nothing is added to complete.
        Factory.inject(Scheduler.class).create(Runnable.class).run();
        Scheduler scheduler = Factory.inject(Scheduler.class);
        Runnable early = scheduler.create(Runnable.class);
        scheduler.start(() -> complete.add("started"));
        // A task created after start still holds completion back until it runs.
        Runnable late = scheduler.create(Runnable.class);
        early.run();
        // A second run finds the task no longer pending, so it counts once.
        early.run();
        assertEquals(Arrays.asList("empty"), complete);
        late.run();
        // Completion fires once; the repeated run adds nothing.
        late.run();
        assertEquals(Arrays.asList("empty", "started"), complete);
    }

    private static void tapSettings(MainActivity activity) {
        FancyCoverFlow flow = (FancyCoverFlow) activity.findViewById(R.id.fancyFlow);
        // Position 4 of the cover flow is clicked as the settings item, then the looper idles so
        // the screen opens.
        flow.performItemClick(flow.getAdapter().getView(4, null, flow), 4, 4);
        shadowOf(getMainLooper()).idle();
    }
}
