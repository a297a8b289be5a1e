/*
 * Loads the Facebook app's scores from the Graph API and passes them to the shared leaderboard
 * model under one fixed board descriptor. execute checks the publish permission first. Without it,
 * the model's loading state for this board is stopped; with it, loading starts and an asynchronous
 * GET is issued. The success callback converts every returned score into a BoardItem and updates
 * the model, while the error callback only logs and stops loading.
 */
package com.mibevia.scoregame.leaderboard.commands;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.utils.Command;
import com.mibevia.facebookwrapper.leaderboard.commands.ScoresValueObject;
import com.mibevia.facebookwrapper.service.FacebookService;
import com.mibevia.facebookwrapper.user.UserImage;
import com.mibevia.facebookwrapper.utils.url.GraphUrlBuilder;
import com.mibevia.parser.requests.GsonRequest;
import com.mibevia.parser.requests.base.Method;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.leaderboard.model.LeaderboardModel;
import com.mibevia.scoregame.leaderboard.model.data.BoardItem;
import com.mibevia.scoregame.leaderboard.model.data.LeaderboardData;

import java.util.ArrayList;

public class FacebookFetchScoresCommand implements Command {

    public static final String FACEBOOK = "Facebook";
    /**
     * FacebookLeaderboardController clears the board through this same static instance, so
     * fetching and clearing refer to one descriptor object.
     */
    public static final LeaderboardData LEADERBOARD_DATA = new LeaderboardData(FACEBOOK);

    static {
        LEADERBOARD_DATA.logoResource = R.raw.facebook_logo;
    }

    private UserImage userImage = Factory.inject(UserImage.class);
    private FacebookService facebookService = Factory.inject(FacebookService.class);
    private LeaderboardModel leaderboardModel = Factory.inject(LeaderboardModel.class);

    @Override
    public void execute()
    {
        if (facebookService.isPermissionGranted("publish_actions")) {
            leaderboardModel.startLoading(LEADERBOARD_DATA);
            loadLeaderboardNow();
        } else {
            leaderboardModel.stopLoad(LEADERBOARD_DATA);
        }
    }
    
    private void loadLeaderboardNow() {
        // The request URL is built from the app node plus the scores path.
        String url = new GraphUrlBuilder().app().path("scores").build();

        GsonRequest.build(ScoresValueObject.class)
                .setUrl(url)
                .setMethod(Method.GET)
                .setSuccessListener(new Response.Listener<ScoresValueObject>() {
                    @Override
                    public void onResponse(ScoresValueObject scoresValueObject) {
                        ArrayList<BoardItem> all = convertToBoardItems(scoresValueObject);
                        // Runs only on a successful response, so each startLoading in execute is
                        // matched either by this update or by stopLoad in the error listener.
                        leaderboardModel.update(all, LEADERBOARD_DATA);
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        leaderboardModel.stopLoad(LEADERBOARD_DATA);
                    }
                })
                .execute();
    }

    private ArrayList<BoardItem> convertToBoardItems(ScoresValueObject scoresValueObject) {
        ArrayList<BoardItem> boardItems = new ArrayList<BoardItem>();
        // Each entry keeps its score, the user's name and a normal-size profile image URL derived
        // from the user id. An empty data list produces an empty list, which is still passed to
        // update.
        for (ScoresValueObject.Score score : scoresValueObject.data) {
            BoardItem boardItem = new BoardItem();
            boardItem.score = score.score;
            boardItem.name = score.user.name;
            boardItem.imageUrl = userImage.getUserImageUrl(score.user.id, UserImage.Type.NORMAL);
            boardItems.add(boardItem);
        }
        return boardItems;
    }
}
