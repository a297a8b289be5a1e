/*
 * Feeds the collected penguins to a grid. Count and items are read straight from the shared
 * PenguinsCounterModel list on every call, so any change to that list, including a restore, shows
 * up once the grid is told to refresh. Each cell shows the penguin's bitmap from CashManager and
 * plays the entry animation only the first time that item is drawn.
 */
package com.mibevia.crabsandshells.game.penguins.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.crabsandshells.R;
import com.mibevia.crabsandshells.cash.CashManager;
import com.mibevia.crabsandshells.game.penguins.model.PenguinItemData;
import com.mibevia.crabsandshells.game.penguins.model.PenguinsCounterModel;

public class PenguinsAdapter extends BaseAdapter {
    private PenguinsCounterModel penguinsCounterModel;
    private CashManager cashManager;
    {
        penguinsCounterModel = Factory.inject(PenguinsCounterModel.class);
        cashManager = Factory.inject(CashManager.class);
    }

    @Override
    public int getCount() {
        return penguinsCounterModel.penguinsData.size();
    }

    @Override
    public PenguinItemData getItem(int position) {
        return penguinsCounterModel.penguinsData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids do not follow an item if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid passes one and inflates only when needed.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.penguin_item_data, parent, false);
        }

        PenguinItemData data = getItem(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.penguinImage);

        image.setImageBitmap(cashManager.get(data.getPenguinId()));

        // The flag is set right after the animation starts, so later redraws of the same item,
        // from scrolling or a refresh, show it without animating.
        if(data.isPenguinAnimationHasBeenShow() == false) {
            Animation animation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.penguin_animation_image);
            image.startAnimation(animation);
            data.setPenguinAnimationHasBeenShow(true);
        }

        return convertView;
    }
}
