/*
 * Shows quests in a ViewPager with left and right arrows, opening on the show-quests signal and
 * closing when a game starts. The adapter reports a chosen page through PageCallback, which loads
 * the quest at that position into EnterQuestCommand and runs it. Arrow visibility is recomputed on
 * every scroll callback from the pager position and the quest count, and pages are matched to
 * quests by index into QuestsModel.getQuests().
 */
package com.mibevia.crabsandshells.quests.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.mibevia.activity.mediator.screens.BaseScreen;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.crabsandshells.R;
import com.mibevia.crabsandshells.game.view.signals.GameStartedSignal;
import com.mibevia.crabsandshells.quests.commands.EnterQuestCommand;
import com.mibevia.crabsandshells.quests.model.QuestsModel;
import com.mibevia.crabsandshells.quests.view.signals.ShowQuestsSignal;

public class QuestsScreen extends BaseScreen implements ShowQuestsSignal, SingleTon, GameStartedSignal {

    private QuestsModel questsModel = Factory.inject(QuestsModel.class);
    private EnterQuestCommand enterQuestCommand = Factory.inject(EnterQuestCommand.class);

    private ViewPager pager;

    @Override
    protected void initContentView() {
        setContentView(R.layout.quests_screen);
    }

    @Override
    protected void onCreate() {
        // updateArrowsVisibility reads both the pager and the arrow views, so both init calls must
        // run before it.
        initPager();
        initArrows();
        updateArrowsVisibility();
    }

    private View leftArrow;
    private View rightArrow;

    private void initArrows() {
        rightArrow = findViewById(R.id.rightArrow);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page right; this arrow is hidden on the last page.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });

        leftArrow = findViewById(R.id.leftArrow);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });
    }

    /**
     * Example: with 3 quests, position 0 hides the left arrow and position 2 hides the right; with
     * a single quest both are hidden.
     */
    private void updateArrowsVisibility() {
        int position = pager.getCurrentItem();
        if (position == 0) {
            leftArrow.setVisibility(View.GONE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
        }

        if (position == questsModel.getQuests().length - 1) {
            rightArrow.setVisibility(View.GONE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    private void initPager() {
        pager = (ViewPager) findViewById(R.id.pager);
        QuestsAdapter questsAdapter = Factory.inject(QuestsAdapter.class);
        questsAdapter.pageCallback = new PageCallback() {
            @Override
            public void onPageSelected(int questPosition) {
                // questPosition indexes straight into the model's array, so adapter pages must
                // follow that array's order.
                enterQuestCommand.quest = questsModel.getQuests()[questPosition];
                enterQuestCommand.execute();
            }
        };
        pager.setAdapter(questsAdapter);
        // Visibility is refreshed while scrolling; onPageSelected is left empty.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateArrowsVisibility();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onShowQuests() {
        open();
    }

    @Override
    public void onGameStarted() {
        close();
    }

}
