/*
 * Changes game state through the UI, closes the app and starts it again to check what is restored.
 * The local save is the file "AppData" in the app's files directory, and the tests delete or
 * corrupt it so that only Drive, or nothing, is left to restore from. Each test exits and signs
 * out, so a signed-in account from one test does not carry into the next.
 */
package com.mibevia.crabsandshells;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.events.CompletionEvent;
import com.google.android.gms.drive.events.DriveEventService;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.drive.service.event.DriveCompletionService;
import com.mibevia.drive.service.event.signals.SynchronizationCompleteSignal;
import com.mibevia.scoregame.leaderboard.model.ScoreModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.mibevia.crabsandshells.Play.click;
import static com.mibevia.crabsandshells.Play.idle;
import static com.mibevia.crabsandshells.Play.text;
import static com.mibevia.crabsandshells.Play.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each change saved locally and, signed in, to the Drive file; a later start restores
 * from the local save, or from Drive when signed in, and a Google reconnect after an error restores
 * from Drive; Drive's completion events reach SynchronizationCompleteSignal.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveRestoreTest {

    @After
    public void exit() {
        AppRunner.exit();
        // Signing out after exit keeps the Drive test's account from staying signed in for the
        // next test.
        GoogleApiClient.signOut(null, false);
    }

    @Test
    public void localSaveIsRestoredAtTheNextStart() throws Exception {
        Play.toLobby();
        Play.enterGame();
        click(R.id.defaultAvatar);
        // Polls up to 100 times, idling and sleeping 20 ms each time, until the Google avatar
        // option is on screen.
        for (int i = 0; i < 100 && !view(R.id.googleContainer).isShown(); i++) {
            idle(20);
            Thread.sleep(20);
        }
        click(R.id.googleContainer);
        click(R.id.sound);
        Dialog sound = ShadowDialog.getLatestDialog();
        sound.findViewById(R.id.soundEffectsSwitch).performClick();
        sound.dismiss();
        // The avatar choice, the sound switch and the win are the changes the next start must
        // restore.
        Play.win();

        AppRunner.exit();
        Play.toLobby();
        Play.enterGame();
        assertEquals("1|1/2", text(R.id.penguinsCounter));
        ViewGroup avatars = (ViewGroup) view(R.id.avatar);
        // The chosen Google avatar's view is restored as the last child of the avatar group.
        assertSame(view(R.id.googleContainer), avatars.getChildAt(avatars.getChildCount() - 1));
        // The sound icon's drawable shows that the toggled sound-effects setting was restored.
        assertEquals(R.raw.radio, shadowOf(((ImageView) view(R.id.sound)).getDrawable()).getCreatedFromResId());
        assertEquals(1, Factory.inject(ScoreModel.class).getScore());

        // An unreadable save is skipped, and the start goes on.
        AppRunner.exit();
        // Settling lets pending saves finish, so they cannot overwrite the truncated file written
        // next.
        AppRunner.settle();
        Files.write(RuntimeEnvironment.getApplication().getFileStreamPath("AppData").toPath(), "{\"Score\":".getBytes());
        // The start must reach the lobby despite the save that cannot be parsed.
        Play.toLobby();
    }

    @Test
    public void driveFileIsRestoredAtStartAndAfterReconnect() throws Exception {
        // The app is started directly rather than through toLobby, so the first screen's sign-in
        // button can be clicked.
        Play.activity = AppRunner.start();
        AppRunner.settle();
        click(R.id.googleSignIn);
        Play.chooseAccount("Eve");
        click(R.id.next);
        Play.enterGame();
        Play.win();
        // The score sits as escaped JSON inside the Drive file. String.valueOf turns a null read
        // into "null", so polling goes on until the file has been written.
        AppRunner.idleUntil(() -> String.valueOf(Drive.read("Eve", "AppData")).contains("{\\\"score\\\":1}"), 10000);

        List<CompletionEvent> synced = new ArrayList<>();
        SignalsBag.inject(SynchronizationCompleteSignal.class).addListener(synced::add);
        assertTrue(!DriveEventService.pending.isEmpty());
        // Binding the service delivers the queued completion events to the signal's listeners and
        // clears the queue.
        Robolectric.buildService(DriveCompletionService.class).create().bind();
        assertTrue(!synced.isEmpty() && DriveEventService.pending.isEmpty());
        assertEquals("Sync complete true", ShadowLog.getLogsForTag("DriveCompletionService").get(0).msg);

        relaunchWithoutLocalSave();
        Play.enterGame();
        // The local file was deleted, so this counter can only have come from the Drive file.
        assertEquals("1|1/2", text(R.id.penguinsCounter));

        GoogleApiClient.signOut(null, false);
        relaunchWithoutLocalSave();
        Play.lobby("Settings");
        // Signing in again from Settings reconnects Google, and the test expects the score to be
        // restored from Drive.
        click(R.id.googleSignIn);
        Play.chooseAccount("Eve");
        Play.enterGame();
        assertEquals("1|1/2", text(R.id.penguinsCounter));
    }

    private static void relaunchWithoutLocalSave() throws Exception {
        AppRunner.exit();
        AppRunner.settle();
        // The assert proves a local save existed. Settling first makes sure the app is not still
        // writing it when it is deleted.
        assertTrue(RuntimeEnvironment.getApplication().getFileStreamPath("AppData").delete());
        Play.toLobby();
    }
}
