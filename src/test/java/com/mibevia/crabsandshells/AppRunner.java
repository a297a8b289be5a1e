package com.mibevia.crabsandshells;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibevia.activity.BaseActivity;
import com.mibevia.activity.mediator.screens.BaseScreen;
import com.mibevia.activity.mediator.screens.signals.ActiveScreenChangedSignal;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.Bootstrap;
import com.mibevia.crabsandshells.activity.MainActivity;
import com.mibevia.crabsandshells.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the start and the tests: the local server for the quest and Graph servers,
 * the media and ad-id setup Robolectric needs, and launching SplashActivity and following the
 * activities it starts.
 */
public class AppRunner {
    public static LocalServer server;
    public static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** The active screen, as ActiveScreenChangedSignal last told. */
    public static BaseScreen active;
    private static final int DAY = 24 * 60 * 60 * 1000;

    /** Starts the local server once and points the app at it. */
    public static void host() throws Exception {
        if (server == null) {
            server = new LocalServer();
            server.start(0);
        }
        System.setProperty("quests.url", server.questsUrl());
        System.setProperty("graph.url", server.graphUrl());
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // Each track lasts a day, so no test reaches its end: with no event ahead a track
                // ends at once, and Robolectric restarts a looping one with its events doubled each
                // time (idleFor never returns).
                ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(DAY, 0);
                info.scheduleEventAtOffset(DAY, (player, shadow) -> { });
                return info;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /** Idles the main looper, letting other threads post to it, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Idles for a while, for replies that come from other threads. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        idleUntil(() -> System.currentTimeMillis() > end, 5000);
    }

    public static ActivityController<? extends Activity> launch(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller;
    }

    /** Follows the activity's started activities, launching each, until an activity of type is up. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Activity current = from;
        while (!type.isInstance(current)) {
            final Activity waiting = current;
            final Intent[] next = new Intent[1];
            idleUntil(() -> (next[0] = shadowOf(waiting).getNextStartedActivity()) != null, 30000);
            current = launch(next[0].getComponent() == null ? null : classOf(next[0]), next[0]).get();
        }
        return type.cast(current);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Launches SplashActivity and follows it to MainActivity. */
    public static MainActivity start() throws Exception {
        host();
        active = null;
        SignalsBag.inject(ActiveScreenChangedSignal.class).addListener(screen -> active = screen);
        // what the last run started (the account chooser, say) is not this start's to follow
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        Activity splash = launch(SplashActivity.class, null).get();
        return follow(splash, MainActivity.class);
    }

    /** Ends the app: the framework's exit, so a later start in the same process starts anew. */
    public static void exit() {
        Bootstrap.exit();
        shadowOf(getMainLooper()).idle();
        controllers.clear();
    }

    /** The visible texts below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The top screen's view in the activity's root. */
    public static View topScreen(BaseActivity activity) {
        ViewGroup root = activity.getRootView();
        return root.getChildAt(root.getChildCount() - 1);
    }
}
