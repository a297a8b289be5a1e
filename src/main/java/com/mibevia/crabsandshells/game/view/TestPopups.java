/*
 * Shows a layout with three buttons, each of which builds and shows a new instance of one Facebook
 * popup dialog when clicked.
 */
package com.mibevia.crabsandshells.game.view;

import android.view.View;
import android.widget.Button;

import com.mibevia.activity.mediator.screens.BaseScreen;
import com.mibevia.crabsandshells.R;
import com.mibevia.scoregame.facebook.FacebookAllowAndLoginPopup;
import com.mibevia.scoregame.facebook.FacebookAllowPopup;
import com.mibevia.scoregame.facebook.FacebookImagePopup;

public class TestPopups extends BaseScreen {
    @Override
    protected void initContentView() {
        // The layout must contain the imagePopup, allowPopup and loginPopup buttons that onCreate
        // looks up, or the setOnClickListener calls there throw on a null view.
        setContentView(R.layout.test_popups_layout);
    }

    @Override
    protected void onCreate() {
        Button imageButton = (Button) findViewById(R.id.imagePopup);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click creates a new dialog instead of reusing one, so no dialog state
                // carries over between taps.
                FacebookImagePopup dialog = new FacebookImagePopup();
                dialog.show();
            }
        });

        Button allowButton = (Button) findViewById(R.id.allowPopup);
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FacebookAllowPopup dialog = new FacebookAllowPopup();
                dialog.show();
            }
        });

        Button loginButton = (Button) findViewById(R.id.loginPopup);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FacebookAllowAndLoginPopup dialog = new FacebookAllowAndLoginPopup();
                dialog.show();
            }
        });
    }
}
