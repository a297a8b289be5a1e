/*
 * Adapts LeaderboardModel.getItems to a ListView and reads the model list on every call, so a
 * rebuilt list appears after notifyDataSetChanged. SCORE rows get a rank, score, name, image and
 * one or two source logos. The CHALLENGE row gets the static invite layout with no binding.
 */
package com.mibevia.scoregame.leaderboard.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.leaderboard.model.LeaderboardModel;
import com.mibevia.scoregame.leaderboard.model.data.BoardItem;
import com.mibevia.scoregame.leaderboard.view.view_holders.InviteViewHolder;
import com.mibevia.scoregame.leaderboard.view.view_holders.ScoreViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LeaderboardAdapter extends BaseAdapter {

    private LeaderboardModel leaderboardModel = Factory.inject(LeaderboardModel.class);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; ListView hands back only views of the same
        // getItemViewType, so the holder in its tag matches the row type.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            Object holder;
            switch (getType(position)) {
                case CHALLENGE:
                    convertView = layoutInflater.inflate(R.layout.facebook_invite, parent, false);
                    holder = new InviteViewHolder(convertView);
                    break;
                default:
                    convertView = layoutInflater.inflate(R.layout.leaderboard_item_layout, parent, false);
                    holder = new ScoreViewHolder(convertView);
                    break;
            }

            convertView.setTag(holder);
        }

        switch (getType(position)) {
            case SCORE:
                ScoreViewHolder scoreViewHolder = (ScoreViewHolder) convertView.getTag();
                BoardItem boardItem = getItem(position);
                // Rank is one-based, so position 0 shows 1. Rows keep the model's order, so the
                // rank is the row index rather than a score ranking.
                scoreViewHolder.position.setText(Integer.toString(position + 1));
                scoreViewHolder.score.setText(Long.toString(boardItem.score));
                scoreViewHolder.userName.setText(boardItem.name);
                ImageLoader.getInstance().displayImage(boardItem.imageUrl, scoreViewHolder.userImage);
                // The model's rebuild always sets source1 on SCORE rows. logo2 is toggled both
                // ways because the view may be recycled from a row with two sources.
                scoreViewHolder.logo1.setImageResource(boardItem.source1.logoResource);

                if (boardItem.source2 != null) {
                    scoreViewHolder.logo2.setVisibility(View.VISIBLE);
                    scoreViewHolder.logo2.setImageResource(boardItem.source2.logoResource);
                } else {
                    scoreViewHolder.logo2.setVisibility(View.GONE);
                }
                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return getType(position).id;
    }

    private LeaderboardModel.Type getType(int position) {
        return getItem(position).type;
    }

    /**
     * Matches the two Type ids, 0 and 1, which ListView requires to be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return leaderboardModel.getItems().size();
    }

    @Override
    public BoardItem getItem(int position) {
        return leaderboardModel.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
