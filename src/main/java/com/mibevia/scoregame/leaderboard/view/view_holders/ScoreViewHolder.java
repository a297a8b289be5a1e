/*
 * Holds the six child views of one leaderboard row, looked up once so a list adapter can refill
 * them without searching again.
 */
package com.mibevia.scoregame.leaderboard.view.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibevia.scoregame.R;

/**
 * View holder for leaderboard item
 */

public class ScoreViewHolder {

    public final TextView position;
    public final TextView userName;
    public final TextView score;
    public final ImageView userImage;
    public final ImageView logo1;
    public final ImageView logo2;

    /**
     * The casts throw if the layout gives these ids a different view type, and a missing id leaves
     * its field null.
     */
    public ScoreViewHolder(View view) {
        position = (TextView) view.findViewById(R.id.position);
        userName = (TextView) view.findViewById(R.id.userName);
        score = (TextView) view.findViewById(R.id.score);
        userImage = (ImageView) view.findViewById(R.id.userImage);
        logo1 = (ImageView) view.findViewById(R.id.logo1);
        logo2 = (ImageView) view.findViewById(R.id.logo2);
    }
}
