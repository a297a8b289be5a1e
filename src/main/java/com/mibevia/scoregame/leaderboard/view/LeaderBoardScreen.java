/*
 * Shows the merged leaderboard list, swapping it with a progress bar according to LeaderboardModel
 * state, and offers a button to link one more score source. openLeaderBoardHandler opens the
 * screen only when the Facebook or Google leaderboard is enabled; otherwise LeaderboardPopup asks
 * the user to link one, and a successful Google sign-in there fires the same signal back into this
 * class. On each resume the screen subscribes to data changes, runs UpdateLeaderboardCommand and
 * re-evaluates the add button.
 */
package com.mibevia.scoregame.leaderboard.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mibevia.activity.mediator.screens.BaseScreen;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.facebookwrapper.service.FacebookService;
import com.mibevia.googlewrapper.service.GoogleService;
import com.mibevia.googlewrapper.service.commands.GoogleSignCompleteCallback;
import com.mibevia.googlewrapper.service.commands.GoogleSigninDialogCommand;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.facebook.FacebookAllowAndLoginPopup;
import com.mibevia.scoregame.facebook.FacebookAllowPopup;
import com.mibevia.scoregame.leaderboard.commands.FacebookFetchScoresCommand;
import com.mibevia.scoregame.leaderboard.commands.GoogleFetchScoresCommand;
import com.mibevia.scoregame.leaderboard.commands.UpdateLeaderboardCommand;
import com.mibevia.scoregame.leaderboard.model.LeaderboardModel;
import com.mibevia.scoregame.leaderboard.model.signal.LeaderboardDataChangedSignal;
import com.mibevia.scoregame.leaderboard.model.signal.LeaderboardStateChangedSignal;
import com.mibevia.scoregame.leaderboard.view.signal.OpenLeaderBoardSignal;

public class LeaderBoardScreen extends BaseScreen implements OpenLeaderBoardSignal, SingleTon {

    private View progressBar;
    private View leaderBoardList;

    private LeaderboardModel leaderboardModel = Factory.inject(LeaderboardModel.class);
    private LeaderboardPopup leaderboardPopup = Factory.inject(LeaderboardPopup.class);
    private LeaderboardAdapter leaderBoardAdapter = Factory.inject(LeaderboardAdapter.class);
    private GoogleFetchScoresCommand googleFetchScoresCommand = Factory.inject(GoogleFetchScoresCommand.class);
    private FacebookFetchScoresCommand facebookFetchScoresCommand = Factory.inject(FacebookFetchScoresCommand.class);
    private UpdateLeaderboardCommand updateLeaderboardCommand = Factory.inject(UpdateLeaderboardCommand.class);
    private FacebookService facebookService = Factory.inject(FacebookService.class);
    private GoogleService googleService = Factory.inject(GoogleService.class);
    private GoogleSigninDialogCommand googleSigninDialogCommand = Factory.inject(GoogleSigninDialogCommand.class);

    @Override
    public void openLeaderBoardHandler() {
        // open and leaderboardPopup.show are alternatives: the popup appears only when neither
        // service has its leaderboard enabled.
        if (facebookService.isLeaderboardEnabled() || googleService.isLeaderboardEnabled()) {
            open();
        } else {
            leaderboardPopup.show();
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.leaderboard_screen_layout);
    }

    @Override
    protected void onCreate() {
        // initList finds the list by id itself, so it can run before leaderBoardList is assigned;
        // initLeaderboardModelCallbacks must come after both views are found because it calls
        // show().
        initList();
        progressBar = findViewById(R.id.progressBar);
        leaderBoardList = findViewById(R.id.leaderboard);
        initLeaderboardModelCallbacks();
        updateAddButton();
    }

    /**
     * Offers Facebook first, then Google, then hides the button once both are enabled. When a
     * provider becomes enabled, its fetch command runs and this method is called again, so the
     * button moves on to the next provider.
     */
    private void updateAddButton() {
        TextView addButton = (TextView) findViewById(R.id.addButton);

        if (!facebookService.isLeaderboardEnabled()) {
            addButton.setText("Add Facebook Scores");
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs on any dismissal, including a cancel, so it checks the enabled flag
                    // before fetching.
                    DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (facebookService.isLeaderboardEnabled()) {
                                facebookFetchScoresCommand.execute();
                                updateAddButton();
                            }
                        }
                    };

                    // Logged-in users only need the permission popup; others get the combined
                    // allow-and-login popup. Both report back through the same dismiss listener.
                    if (facebookService.isLoggedIn()) {
                        FacebookAllowPopup allowPopup = new FacebookAllowPopup();
                        allowPopup.setOnDismissListener(onDismissListener);
                        allowPopup.show();
                    } else {
                        FacebookAllowAndLoginPopup loginDialog = new FacebookAllowAndLoginPopup();
                        loginDialog.setOnDismissListener(onDismissListener);
                        loginDialog.show();
                    }
                }
            });
        } else if (!googleService.isLeaderboardEnabled()) {
            addButton.setText("Add Google Scores");
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Assigned on every click, replacing whatever callback this injected command
                    // instance held before execute is called.
                    googleSigninDialogCommand.callback = new GoogleSignCompleteCallback() {
                        @Override
                        public void onSigninComplete() {
                            if (googleService.isLeaderboardEnabled()) {
                                googleFetchScoresCommand.execute();
                                updateAddButton();
                            }
                        }
                    };
                    googleSigninDialogCommand.execute();
                }
            });
        } else {
            // Both providers are enabled, so there is nothing left to add.
            addButton.setVisibility(View.GONE);
        }
    }

    private void initList() {
        ListView listView = (ListView) findViewById(R.id.leaderboard);
        listView.setAdapter(leaderBoardAdapter);
    }

    private void initLeaderboardModelCallbacks() {
        // The list is made visible up front, before any state change arrives.
        show();
        signalsHelper.addListener(LeaderboardStateChangedSignal.class, new LeaderboardStateChangedSignal() {
            @Override
            public void onLeaderboardStateChanged() {
                // hide() shows the progress bar and hides the list. It is used while LOADING and
                // also in IDEAL, when no source has data; only CONNECTED shows the list.
                switch (leaderboardModel.getState()) {
                    case LOADING:
                        hide();
                        break;
                    case CONNECTED:
                        show();
                        break;
                    case IDEAL:
                        hide();
                        break;
                }
            }
        });
    }

    private void hide() {
        progressBar.setVisibility(View.VISIBLE);
        leaderBoardList.setVisibility(View.GONE);
    }

    private void show() {
        progressBar.setVisibility(View.GONE);
        leaderBoardList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter reads LeaderboardModel.getItems live, so notifyDataSetChanged on each data
        // signal is enough to show a rebuilt list.
        signalsHelper.addListener(LeaderboardDataChangedSignal.class, new LeaderboardDataChangedSignal() {
            @Override
            public void onLeaderboardDataChanged() {
                leaderBoardAdapter.notifyDataSetChanged();
            }
        });
        updateLeaderboardCommand.execute();
        // Called again because a provider may have been enabled while the screen was not in front.
        updateAddButton();
    }
}
