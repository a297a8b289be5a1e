/*
 * Feeds a ViewPager the quests held by the injected QuestsModel, one inflated page per quest with
 * its title and an image that Universal Image Loader loads asynchronously. The pager calls
 * getCount, then instantiateItem for each page it shows and destroyItem for each page it drops.
 * The page view itself is the key object, which isViewFromObject matches by identity.
 */
package com.mibevia.crabsandshells.quests.view;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.crabsandshells.R;
import com.mibevia.crabsandshells.quests.model.QuestData;
import com.mibevia.crabsandshells.quests.model.QuestsModel;
import com.mibevia.scoregame.image_loader.ScoreOptionsBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page per quest, with its image and title. A tap on a page reports its position to
 * pageCallback.
 */
public class QuestsAdapter extends PagerAdapter {

    private QuestsModel questsModel = Factory.inject(QuestsModel.class);
    /**
     * Must be set before any page is tapped, since the click handler calls it directly.
     */
    public PageCallback pageCallback;

    @Override
    public int getCount() {
        // The model is read on each call, so the count is not cached here.
        return questsModel.getQuests().length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Indexes the model's current array with the pager's position, which runs from 0 to
        // getCount() - 1.
        QuestData quest = questsModel.getQuests()[position];
        // Inflated unattached, because the adapter adds the page to the container itself below.
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.quest_item_layout, container, false);
        ImageLoader.getInstance().displayImage(quest.imageUrl, (ImageView) page.findViewById(R.id.questImage),
                new ScoreOptionsBuilder().build());
        ((TextView) page.findViewById(R.id.questTitle)).setText(quest.title);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per page, so a tap on the third page reports 2 whatever
                // page is current.
                pageCallback.onPageSelected(position);
            }
        });
        container.addView(page);
        // Returning the view makes it the object that destroyItem and isViewFromObject receive.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
