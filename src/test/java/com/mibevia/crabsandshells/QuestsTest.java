/*
 * Opens the quest pager against a fresh PlayStore and checks the result of tapping each quest: a
 * lock dialog, entry into a mission, a replay question or a purchase offer. The store is installed
 * before each start, and the tests record what it was asked to sell and what it was told the
 * player owns. The helpers find a page by its title among the pager's children and reach it by
 * tapping the arrows, letting frames run after each tap. The quests are locked in order, so a
 * quest opens only after the one before it is completed.
 */
package com.mibevia.crabsandshells;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.crabsandshells.missions.view.MissionScreen;
import com.mibevia.crabsandshells.quests.view.QuestsScreen;
import com.mibevia.googlewrapper.biling.BillingService;
import com.mibevia.googlewrapper.biling.signals.PurchaseSignal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import static com.mibevia.crabsandshells.Play.active;
import static com.mibevia.crabsandshells.Play.answer;
import static com.mibevia.crabsandshells.Play.dialog;
import static com.mibevia.crabsandshells.Play.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quest pager and what tapping a quest does, and a purchase re-entering the
 * offered quest. Billing is the tests' PlayStore: it owns nothing until a test says so.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestsTest {
    /**
     * Titles in pager order: tap uses a title's index here as the page to turn to.
     */
    private static final String SHORE = "The Quiet Shore", REEF = "Beyond the Reef", ICE = "The Ice Harbour";
    /**
     * A fresh store for each test, so buyRequests starts empty and nothing is owned.
     */
    private PlayStore store;

    @Before
    public void toQuests() throws Exception {
        // Installed before the app starts, so the billing library's connection during the start
        // binds to this store.
        store = PlayStore.install();
        Play.toLobby();
        Play.lobby("Quest");
        assertTrue(active() instanceof QuestsScreen);
        Play.frames(100);
    }

    @After
    public void exit() {
        AppRunner.exit();
    }

    private static ViewPager pager() {
        return (ViewPager) view(R.id.pager);
    }

    /** The page of the quest with this title, among the pager's pages. */
    private static View page(String title) {
        // The pager's children are only the pages it currently holds, so a page far from the
        // current item may be missing and make this throw. Pages are matched by title because
        // child order is not adapter order.
        ViewPager pager = pager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.questTitle)).getText().toString().equals(title)) {
                return page;
            }
        }
        throw new AssertionError("no page " + title);
    }

    /** Turns the pager with its arrows to the quest, then taps its page. */
    private static void tap(String title) {
        String[] titles = {SHORE, REEF, ICE};
        int target = Arrays.asList(titles).indexOf(title);
        while (pager().getCurrentItem() < target) turn(R.id.rightArrow);
        while (pager().getCurrentItem() > target) turn(R.id.leftArrow);
        // After the click, idle(0) runs the queued main-thread work, so the dialog or next screen
        // is present before the test checks.
        page(title).performClick();
        Play.idle(0);
    }

    /** Taps an arrow and lets the page scroll into place. */
    private static void turn(int arrow) {
        Play.click(arrow);
        // The 500 frames give the page time to scroll into place, so getCurrentItem has changed
        // before the while loops in tap check it again.
        Play.frames(500);
    }

    private static void arrows(int left, int right) {
        assertEquals("left arrow", left, view(R.id.leftArrow).getVisibility());
        assertEquals("right arrow", right, view(R.id.rightArrow).getVisibility());
    }

    @Test
    public void pagerShowsQuestsWithImageTitleAndArrows() {
        ViewPager pager = pager();
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // On the first page the left arrow is GONE, not merely INVISIBLE.
        arrows(View.GONE, View.VISIBLE);
        // The quest's image comes from the quest server (8x8; the placeholders are 64x64).
        final ImageView image = (ImageView) page(SHORE).findViewById(R.id.questImage);
        // Waits up to 10 s: a null bitmap, or the 64-pixel placeholder, keeps the poll going.
        AppRunner.idleUntil(() -> Play.bitmap(image) != null && Play.bitmap(image).getWidth() == 8, 10000);

        turn(R.id.rightArrow);
        assertEquals(1, pager.getCurrentItem());
        arrows(View.VISIBLE, View.VISIBLE);
        assertEquals(REEF, ((TextView) page(REEF).findViewById(R.id.questTitle)).getText().toString());
        turn(R.id.rightArrow);
        assertEquals(2, pager.getCurrentItem());
        arrows(View.VISIBLE, View.GONE);
        // The last page is looked up only after turning to it, since it may not be a child while
        // the first page is shown.
        final ImageView ice = (ImageView) page(ICE).findViewById(R.id.questImage);
        AppRunner.idleUntil(() -> Play.bitmap(ice) != null && Play.bitmap(ice).getWidth() == 8, 10000);
        turn(R.id.leftArrow);
        turn(R.id.leftArrow);
        assertEquals(0, pager.getCurrentItem());
        arrows(View.GONE, View.VISIBLE);
    }

    @Test
    public void laterQuestsAreLockedUntilTheFirstIsDone() {
        // The last quest is locked until the first one is completed.
        tap(ICE);
        AlertDialog locked = dialog("Quest is Locked",
                "You must complete \"" + SHORE + "\" quest  before starting \"" + ICE + "\" quest");
        answer(locked, AlertDialog.BUTTON_POSITIVE, "Ok");
        assertFalse(locked.isShowing());
        tap(REEF);
        answer(dialog("Quest is Locked", "You must complete \"" + SHORE + "\" quest  before starting \"" + REEF + "\" quest"),
                AlertDialog.BUTTON_POSITIVE, "Ok");
        assertTrue(active() instanceof QuestsScreen);
        // Locked quests never reach billing: the store was asked for nothing.
        assertTrue(store.buyRequests.isEmpty());

        tap(SHORE);
        assertTrue("a free, open quest is entered", active() instanceof MissionScreen);
        // The opening text of the first quest's mission.
        assertEquals("A storm passed over the bay last night.", Play.readPage());
    }

    @Test
    public void completedQuestAsksToReplayAndThePaidOneIsOffered() {
        tap(SHORE);
        // Finishing the quest returns to the quest screen and opens the second quest.
        Play.finishQuest();
        assertTrue(active() instanceof QuestsScreen);

        tap(SHORE);
        AlertDialog replay = dialog(SHORE, "Would you like to play this quest again?");
        // Cancel leaves the player on the quest screen.
        answer(replay, AlertDialog.BUTTON_NEGATIVE, "Cancel");
        assertTrue(active() instanceof QuestsScreen);

        // Quest 2 is open now, but paid: billing answers unpaid, so it is offered.
        tap(REEF);
        AlertDialog offer = dialog(REEF, "\"" + REEF + "\" is an advanced quest.\nPurchase it to find out why.");
        // The offer's negative button reads "Not now", and its positive button starts the
        // purchase.
        assertEquals("Not now", offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        answer(offer, AlertDialog.BUTTON_POSITIVE, "Show offer");
        // The purchase starts: the store is asked and its buy page opens; nothing is bought.
        assertEquals(Collections.singletonList("quest_reef"), store.buyRequests);
        // The buy page is the PendingIntent that PlayStore.getBuyIntent put in its bundle, started
        // for a result.
        ShadowActivity.IntentForResult buyPage = shadowOf(Play.activity).getNextStartedActivityForResult();
        assertEquals(PlayStore.BUY_PAGE, buyPage.intent.getAction());
        // The store owns nothing, so billing does not count the product as bought.
        assertFalse(Factory.inject(BillingService.class).getBillingProcessor().isPurchased("quest_reef"));
        assertTrue(active() instanceof QuestsScreen);

        tap(ICE);
        // The last quest is now locked behind the second one, which is open but not completed.
        answer(dialog("Quest is Locked", "You must complete \"" + REEF + "\" quest  before starting \"" + ICE + "\" quest"),
                AlertDialog.BUTTON_POSITIVE, "Ok");

        tap(SHORE);
        // "Play again" re-enters the completed quest at its first page.
        answer(dialog(SHORE, "Would you like to play this quest again?"), AlertDialog.BUTTON_POSITIVE, "Play again");
        assertTrue(active() instanceof MissionScreen);
        assertEquals("A storm passed over the bay last night.", Play.readPage());
    }

    @Test
    public void purchaseReentersTheOfferedQuest() {
        tap(SHORE);
        // The first quest has to be completed before the second quest is offered instead of
        // locked.
        Play.finishQuest();
        tap(REEF);
        answer(dialog(REEF, "\"" + REEF + "\" is an advanced quest.\nPurchase it to find out why."),
                AlertDialog.BUTTON_POSITIVE, "Show offer");

        // A purchase signalled while billing still answers unpaid: the offer comes back.
        PurchaseSignal purchase = SignalsBag.inject(PurchaseSignal.class).dispatcher;
        purchase.onPurchase("quest_reef", null);
        // Idling runs the purchase handling; since billing still reports the quest unpaid, the
        // same offer is shown again.
        Play.idle(0);
        AlertDialog again = dialog(REEF, "\"" + REEF + "\" is an advanced quest.\nPurchase it to find out why.");
        assertTrue(active() instanceof QuestsScreen);

        // The player buys it in the store; on "Show offer" the store answers that it is owned and
        // billing reports the purchase, which re-enters the offered quest.
        store.own("quest_reef");
        // The store now answers the buy request with response 7 and lists the product in
        // getPurchases, so billing reports it owned.
        answer(again, AlertDialog.BUTTON_POSITIVE, "Show offer");
        assertTrue("entered " + REEF + ", on " + active(), active() instanceof MissionScreen);
        assertTrue(Factory.inject(BillingService.class).getBillingProcessor().isPurchased("quest_reef"));
        // The second quest's opening text confirms which quest was entered.
        assertEquals("A small boat waits at the edge of the reef.", Play.readPage());
    }
}
