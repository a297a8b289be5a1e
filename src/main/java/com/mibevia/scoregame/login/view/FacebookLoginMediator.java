/*
 * Shows the Facebook login step: it inflates its layout, relabels the next button as skip, and
 * runs the Facebook login command when asked. Both skipping and a finished login go through
 * moveNext to the public nextCallback, which the owning screen replaces to advance the flow.
 */
package com.mibevia.scoregame.login.view;

import android.view.View;
import android.widget.Button;

import com.mibevia.activity.mediator.Mediator;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.facebookwrapper.login.FacebookLoginCommand;
import com.mibevia.facebookwrapper.service.signals.FacebookLoginSignal;
import com.mibevia.scoregame.R;

/**
 * Mediator for facebook login screen
 */

public class FacebookLoginMediator extends Mediator {
    private FacebookLoginCommand loginCommand = Factory.inject(FacebookLoginCommand.class);
    private Button next;

    /**
     * Does nothing until the owner assigns its own callback, so it must be set before the user
     * presses a button or the step will not advance.
     */
    public NextCallback nextCallback = new NextCallback() {
        @Override
        public void onNext() {

        }
    };

    @Override
    protected void initContentView() {
        setContentView(R.layout.login_facebook_layout);
    }

    @Override
    protected void onCreate() {
        initNext();

        findViewById(R.id.facebookLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is added on click, before execute, so a login that reports
                // completion is not missed.
                signalsHelper.addListener(FacebookLoginSignal.class, new FacebookLoginSignal() {
                    @Override
                    public void onFacebookLogin() {
                        moveNext();
                    }
                });
                loginCommand.askForPublishPermissions = true;
                loginCommand.execute();
            }
        });
    }

    private void moveNext() {
        nextCallback.onNext();
    }

    private void initNext() {
        next = (Button) findViewById(R.id.next);
        next.setText(R.string.skip);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveNext();
            }
        });
    }
}
