/*
 * Robolectric tests of a quest: each mission's story typed out page by page with Continue disabled
 * meanwhile, the rounds of three boxes, and the penguin collection. Before each test the app goes
 * to the lobby, every MediaPlayer it makes is recorded through the create listener, and Play Now
 * must open the first quest's MissionScreen. Time moves only through Play's idle, readPage and
 * frames; a round's result stays for 2000 ms before the boxes reset. The counter reads collection
 * size, then found over required, for example "0|0/2"; the first mission needs two finds, the next
 * three.
 */
package com.mibevia.crabsandshells;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.crabsandshells.game.penguins.model.PenguinId;
import com.mibevia.crabsandshells.game.penguins.model.PenguinsCounterModel;
import com.mibevia.crabsandshells.game.penguins.view.PenguinsTableScreen;
import com.mibevia.crabsandshells.game.view.GameScreen;
import com.mibevia.crabsandshells.game.view.PopupText;
import com.mibevia.crabsandshells.missions.view.MissionScreen;
import com.mibevia.crabsandshells.quests.view.QuestsScreen;
import com.mibevia.scoregame.leaderboard.model.ScoreModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mibevia.crabsandshells.Play.active;
import static com.mibevia.crabsandshells.Play.bitmap;
import static com.mibevia.crabsandshells.Play.click;
import static com.mibevia.crabsandshells.Play.raw;
import static com.mibevia.crabsandshells.Play.text;
import static com.mibevia.crabsandshells.Play.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * A mission's story typed out page by page, the rounds of the game, and the
 * penguin collection. "Play Now" enters the first quest.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionGameTest {
    /**
     * Boxes are tapped in turn by round % 3.
     */
    private static final int[] BOXES = {R.id.box1, R.id.box2, R.id.box3};
    /** Every media player the app made, in order. */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void playNow() throws Exception {
        Play.toLobby();
        // The listener is set before Play Now so that every sound the quest plays is captured.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Play.lobby("Play Now");
        assertTrue("the first quest's story, not " + active(), active() instanceof MissionScreen);
    }

    @After
    public void exit() {
        AppRunner.exit();
    }

    private static DataSource sound(int rawId) {
        return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + rawId);
    }

    private DataSource lastSound() {
        // The newest player is the one the last tap made, and it must still be playing.
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertTrue("playing", last.isReallyPlaying());
        return last.getDataSource();
    }

    /** Reads the story to its end with its button reading as given at each page, and taps it. */
    private static void story(String[] pages, String... buttons) {
        for (int i = 0; i < pages.length; i++) {
            Button button = (Button) view(R.id.continueButton);
            TextView story = (TextView) view(R.id.story);
            // Each page is checked mid-typing: button disabled, text a shorter prefix of the page;
            // then readPage waits for the end.
            assertFalse("no tap while typing", button.isEnabled());
            assertTrue("typed from the start", pages[i].startsWith(story.getText().toString()));
            assertTrue(story.length() < pages[i].length());
            assertEquals(pages[i], Play.readPage());
            assertEquals(buttons[i], button.getText().toString());
            // Continue is tapped between pages but not after the last, which the caller taps.
            if (i < pages.length - 1) click(R.id.continueButton);
        }
    }

    /** The logo shows the page's image from the quest server (8x8), or is hidden. */
    private static void logo(boolean shown) {
        final ImageView logo = (ImageView) view(R.id.logo);
        if (shown) {
            assertEquals(View.VISIBLE, logo.getVisibility());
            // A shown logo is waited for until its bitmap is the 8 px wide server image, up to 10
            // s.
            AppRunner.idleUntil(() -> bitmap(logo) != null && bitmap(logo).getWidth() == 8, 10000);
        } else {
            assertEquals(View.GONE, logo.getVisibility());
        }
    }

    @Test
    public void storyTypesOutPageByPageThenTheGameThenTheQuestEnds() {
        String[] first = {"A storm passed over the bay last night.",
                "Some of the colony hid under the boxes on the beach. Find two of them."};
        logo(true);
        story(new String[]{first[0]}, "Continue");
        click(R.id.continueButton);
        // Only the first page of the first story has a logo.
        logo(false);
        story(new String[]{first[1]}, "Go");
        click(R.id.continueButton);
        assertTrue(active() instanceof GameScreen);
        assertEquals("0|0/2", text(R.id.penguinsCounter));

        winRounds();
        assertTrue("the next mission's story, not " + active(), active() instanceof MissionScreen);
        logo(true);
        story(new String[]{"The tide is coming in fast.", "Three more are still missing. Look again."}, "Continue", "Go");
        click(R.id.continueButton);
        // The collection size after the wins is not fixed, so only the found/required part is
        // checked.
        assertTrue(text(R.id.penguinsCounter).endsWith("|0/3"));
        winRounds();

        // The last mission: its story ends the quest and the quest list returns.
        logo(true);
        story(new String[]{"Everyone is home again. The shore is quiet."}, "Complete");
        click(R.id.continueButton);
        assertTrue(active() instanceof QuestsScreen);
    }

    /** Opens the first box until the mission's wins are found and its next story opens. */
    private static void winRounds() {
        // Up to 500 rounds, each a tap on box1 and then 2000 ms for the boxes to reset.
        for (int i = 0; i < 500 && active() instanceof GameScreen; i++) {
            click(R.id.box1);
            Play.idle(2000);
        }
        assertFalse("mission done", active() instanceof GameScreen);
    }

    @Test
    public void roundsWinOrLoseAndTheBoxesResetAfterTwoSeconds() {
        // toGame reads the first mission's story through to the game.
        Play.toGame();
        PenguinsCounterModel collection = Factory.inject(PenguinsCounterModel.class);
        ScoreModel score = Factory.inject(ScoreModel.class);
        List<Bitmap> penguins = new ArrayList<>();
        for (int id : PenguinId.penguins) penguins.add(raw(id));
        int wins = 0, losses = 0, required = 2, found = 0;
        // Rounds go on until at least one loss is seen and the game has been left, capped at 500.
        for (int round = 0; round < 500 && (losses == 0 || active() instanceof GameScreen); round++) {
            if (!(active() instanceof GameScreen)) {
                // The mission was finished with no loss yet: on to the next one (3 to find).
                Play.toGame();
                // The second mission needs three finds, counted from zero.
                required = 3;
                found = 0;
            }
            for (int box : BOXES) {
                // Before each tap, every box must be tappable and show the closed box.
                assertTrue(view(box).isClickable());
                assertEquals(raw(R.raw.box), bitmap((ImageView) view(box)));
            }
            // Collection size, score and player count are taken before the tap to compare after.
            int size = collection.getPenguinsCounter(), before = score.getScore(), made = players.size();
            assertEquals(size + "|" + found + "/" + required, text(R.id.penguinsCounter));
            int tapped = round % 3;
            click(BOXES[tapped]);
            // A tap locks all boxes and makes exactly one new media player.
            for (int box : BOXES) assertFalse("boxes closed to taps", view(box).isClickable());
            assertEquals(made + 1, players.size());
            if (view(R.id.winPopup).getVisibility() == View.VISIBLE) {
                wins++;
                found++;
                assertEquals(View.GONE, view(R.id.loosPopup).getVisibility());
                assertTrue(Arrays.asList(PopupText.winPopupText).contains(text(R.id.textViewWinPopup)));
                Bitmap penguin = bitmap((ImageView) view(BOXES[tapped]));
                assertTrue("a penguin in the box", penguins.contains(penguin));
                assertEquals(before + 1, score.getScore());
                // A win either adds a new penguin, with ta_da, or repeats one already held, with
                // small_win; the score rises by one either way.
                boolean isNew = collection.getPenguinsCounter() == size + 1;
                if (isNew) {
                    // A new penguin is appended, so it sits at index size.
                    int last = collection.penguinsData.get(size).getPenguinId();
                    assertEquals("the new penguin is the one found", raw(last), penguin);
                    assertEquals(sound(R.raw.ta_da), lastSound());
                } else {
                    assertEquals(size, collection.getPenguinsCounter());
                    assertEquals(sound(R.raw.small_win), lastSound());
                }
                assertEquals(collection.getPenguinsCounter() + "|" + found + "/" + required, text(R.id.penguinsCounter));
            } else {
                losses++;
                assertEquals(View.VISIBLE, view(R.id.loosPopup).getVisibility());
                assertTrue(Arrays.asList(PopupText.loosePopupText).contains(text(R.id.textViewLoosPopup)));
                int worms = 0;
                for (int box : BOXES) if (bitmap((ImageView) view(box)) == raw(R.raw.apple_worm)) worms++;
                // A loss shows the worm in exactly two boxes, the tapped one among them, and
                // changes neither score nor counter.
                assertEquals(2, worms);
                assertEquals(raw(R.raw.apple_worm), bitmap((ImageView) view(BOXES[tapped])));
                assertEquals(before, score.getScore());
                assertEquals(size + "|" + found + "/" + required, text(R.id.penguinsCounter));
                assertEquals(sound(R.raw.miss), lastSound());
            }
            Play.idle(1900);
            // At 1900 ms the result still shows; by 2000 ms the boxes reset.
            assertFalse("still showing", view(BOXES[tapped]).isClickable());
            Play.idle(100);
            // Reaching the required finds ends the mission and opens the next story at the reset.
            if (found == required) {
                assertTrue("a finished mission opens the next story", active() instanceof MissionScreen);
                assertEquals("The tide is coming in fast.", Play.readPage());
            } else {
                assertEquals(View.GONE, view(R.id.winPopup).getVisibility());
                assertEquals(View.GONE, view(R.id.loosPopup).getVisibility());
            }
        }
        // Both outcomes must have been seen.
        assertTrue(wins > 0 && losses > 0);
    }

    /** The grid of found penguins, laid out. */
    private static GridView grid() {
        // 100 ms is seven drawn frames at 16 ms, enough for the grid to lay out its children.
        Play.frames(100);
        return (GridView) view(R.id.penguinsList);
    }

    @Test
    public void counterImageOpensTheCollectionAndNewFindsAppear() {
        Play.toGame();
        PenguinsCounterModel collection = Factory.inject(PenguinsCounterModel.class);

        click(R.id.penguinsCounterImage);
        assertTrue(active() instanceof PenguinsTableScreen);
        // Before any find the grid is empty.
        assertEquals(0, grid().getChildCount());
        click(R.id.ok_button);
        assertTrue(active() instanceof GameScreen);

        // Win until a penguin is found, then look again.
        for (int i = 0; i < 500 && collection.getPenguinsCounter() == 0; i++) {
            // The loop ends at the first find, so exactly one penguin is held.
            click(R.id.box2);
            Play.idle(2000);
        }
        assertEquals(1, collection.getPenguinsCounter());
        click(R.id.penguinsCounterImage);
        GridView grid = grid();
        assertEquals(1, grid.getChildCount());
        // The grid lists penguins in collection order, the first at position 0.
        Bitmap first = raw(collection.penguinsData.get(0).getPenguinId());
        assertEquals(first, bitmap((ImageView) grid.getChildAt(0).findViewById(R.id.penguinImage)));
        assertEquals(((Button) view(R.id.ok_button)).getText().toString(), "Ok");
        click(R.id.ok_button);

        // The mission may have ended with that find: the second needs the next story read.
        for (int i = 0; i < 500 && collection.getPenguinsCounter() < 2; i++) {
            // With two finds required, that first find may have ended the mission, leaving the
            // next story to read.
            if (active() instanceof MissionScreen) {
                Play.readPage();
                click(R.id.continueButton);
            } else {
                click(R.id.box2);
                Play.idle(2000);
            }
        }
        assertEquals(2, collection.getPenguinsCounter());
        // The second find may have ended the mission, so the story is read through to the game
        // before the collection is opened.
        Play.toGame();
        click(R.id.penguinsCounterImage);
        grid = grid();
        assertEquals(2, grid.getChildCount());
        assertEquals(first, bitmap((ImageView) grid.getChildAt(0).findViewById(R.id.penguinImage)));
        Bitmap second = raw(collection.penguinsData.get(1).getPenguinId());
        // The second find was new, since the counter rose, so it differs from the first.
        assertNotEquals(first, second);
        assertEquals(second, bitmap((ImageView) grid.getChildAt(1).findViewById(R.id.penguinImage)));
        click(R.id.ok_button);
        assertTrue(active() instanceof GameScreen);
    }
}
