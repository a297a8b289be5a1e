/*
 * Robolectric tests that drive the app into the lobby through Play and AppRunner, then check the
 * sound preferences popup and the analytics screen views. The sound test records every MediaPlayer
 * the app creates through a ShadowMediaPlayer create listener; looping() keeps the started,
 * looping ones, and iconOf reads which resource the lobby sound icon was drawn from. The same test
 * ends the app and starts it again to see that the switches keep their state. The analytics test
 * reads Tracker.hits, the JVM-wide list of sent hits, and keeps the screen names of its screenview
 * hits.
 */
package com.mibevia.crabsandshells;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.support.v7.widget.SwitchCompat;
import android.widget.ImageView;

import com.google.android.gms.analytics.Tracker;
import com.mibevia.crabsandshells.activity.MainActivity;
import com.mibevia.scoregame.sound.view.SoundPreferencesPopup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sound preferences and analytics screen views. */
@RunWith(RobolectricTestRunner.class)
public class SoundAnalyticsTest {
    /**
     * Every MediaPlayer the app creates in a test, in creation order; it is cleared before the
     * second start so looping() sees only that run's players.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @After
    public void exit() {
        AppRunner.exit();
    }

    @Test
    public void musicSwitchStopsTheLoopAndStaysOffAtTheNextStart() throws Exception {
        // Set before Play.toLobby so the background music player, created while the app starts, is
        // recorded too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity activity = Play.toLobby();
        ImageView icon = (ImageView) activity.findViewById(R.id.lobbySound);
        // The icon tracks both switches: both on is R.raw.music, effects only is sound_effects,
        // neither is quiet and background only is radio.
        assertEquals(R.raw.music, iconOf(icon));
        // Exactly one player is both started and looping: the background music.
        assertEquals(1, looping().size());
        MediaPlayer music = looping().get(0);
        assertEquals(R.raw.backgound_sound, shadowOf(music).getSourceResId());

        icon.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof SoundPreferencesPopup);
        SwitchCompat effects = (SwitchCompat) popup.findViewById(R.id.soundEffectsSwitch);
        SwitchCompat background = (SwitchCompat) popup.findViewById(R.id.backgroudSoundSwitch);
        assertTrue(effects.isChecked() && background.isChecked());
        // Switching the background sound off releases the music player, which Robolectric reports
        // as State.END.
        background.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertEquals(R.raw.sound_effects, iconOf(icon));
        effects.performClick();
        assertEquals(R.raw.quiet, iconOf(icon));

        // Ending and starting again in one test shows the switches were stored; the released
        // player from the first run is dropped from players.
        AppRunner.exit();
        players.clear();
        activity = Play.toLobby();
        icon = (ImageView) activity.findViewById(R.id.lobbySound);
        assertEquals(R.raw.quiet, iconOf(icon));
        // With background sound off, this start leaves no player started and looping.
        assertEquals(0, looping().size());
        icon.performClick();
        popup = ShadowDialog.getLatestDialog();
        effects = (SwitchCompat) popup.findViewById(R.id.soundEffectsSwitch);
        background = (SwitchCompat) popup.findViewById(R.id.backgroudSoundSwitch);
        assertFalse(effects.isChecked() || background.isChecked());
        // Switching the background back on starts one new looping player, while effects stay off,
        // so the icon becomes radio.
        background.performClick();
        assertEquals(1, looping().size());
        assertEquals(R.raw.radio, iconOf(icon));
    }

    @Test
    public void screenViewsFollowTheActiveScreen() throws Exception {
        // Tracker.hits lives for the whole JVM, so hits from earlier tests are cleared first.
        Tracker.hits.clear();
        Play.toLobby();
        // Each screen the app passes through on the way to the lobby adds one screenview hit, in
        // order.
        assertEquals(Arrays.asList("Application", "LoginScreen", "LobbyScreen"), screenViews());
        Play.lobby("Settings");
        assertEquals(Arrays.asList("Application", "LoginScreen", "LobbyScreen", "SettingsScreen"), screenViews());
    }

    private List<MediaPlayer> looping() {
        // A player counts only when both its shadow state is STARTED and it loops, so one-shot
        // effect players are left out.
        return players.stream().filter(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED && p.isLooping())
                .collect(Collectors.toList());
    }

    private static int iconOf(ImageView icon) {
        // Reads the resource id the drawable was created from, through Robolectric's shadow.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static List<String> screenViews() {
        // Tracker.send copies the tracker's own fields into each hit before the call's params, so
        // "&cd" holds the screen name set at the time it was sent.
        return Tracker.hits.stream().filter(hit -> "screenview".equals(hit.get("&t"))).map(hit -> hit.get("&cd"))
                .collect(Collectors.toList());
    }
}
