/*
 * Binds one BoardItem to the leaderboard_item_layout views: onCreate looks the views up once and
 * onUpdate fills them for each item, so onUpdate depends on onCreate having run.
 */
package com.mibevia.scoregame.leaderboard.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.mibevia.activity.mediator.adapter.AdapterMediator;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.leaderboard.model.data.BoardItem;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LeaderboardItemMediator extends AdapterMediator<BoardItem> {

    private ImageView userImage;
    private TextView userName;
    private TextView score;
    private TextView position;

    @Override
    protected void initContentView() {
        setContentView(R.layout.leaderboard_item_layout);
    }

    @Override
    protected void onCreate() {
        userImage = (ImageView) findViewById(R.id.userImage);
        userName = (TextView) findViewById(R.id.userName);
        score = (TextView) findViewById(R.id.score);
        position = (TextView) findViewById(R.id.position);
    }

    @Override
    protected void onUpdate(BoardItem boardItem, int position) {
        ImageLoader.getInstance().displayImage(boardItem.imageUrl, userImage);
        userName.setText(boardItem.name);
        // The score is shown as a sentence, for example a score of 3 gives "Found 3 Penguins".
        score.setText("Found " + boardItem.score + " Penguins");
        // Shows position exactly as passed, with no +1, unlike the rank shown by
        // LeaderboardAdapter.
        this.position.setText(Integer.toString(position));
    }
}
