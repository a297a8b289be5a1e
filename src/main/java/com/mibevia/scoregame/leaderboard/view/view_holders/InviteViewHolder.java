/*
 * Turns a wrapped view into an invite button that shares the app through either the Facebook app
 * invite dialog or a Google+ share. The constructor pulls GoogleService and ActivityContext from
 * Factory and installs a click listener. That listener picks a channel and calls one of the two
 * private show methods, which build their content from string resources and G's Play Store link.
 * The activity context is read on each click rather than cached, so the invite opens on whatever
 * context ActivityContext holds at that moment.
 */
package com.mibevia.scoregame.leaderboard.view.view_holders;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.G;
import com.mibevia.googlewrapper.service.GoogleService;
import com.mibevia.scoregame.R;
import com.google.android.gms.plus.PlusShare;

/**
 * View holder for an invite button wrapper
 */

public class InviteViewHolder {

    /**
     * Queried on every click to see whether the Google API client is connected.
     */
    private GoogleService googleService;
    private ActivityContext activityContext;

    public InviteViewHolder(View view) {
        googleService = Factory.inject(GoogleService.class);
        activityContext = Factory.inject(ActivityContext.class);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A chooser appears only when both channels are usable. Otherwise the Facebook
                // dialog is used if it can be shown, and Google is the fallback whenever Facebook
                // cannot be shown, without re-checking the connection.
                if (AppInviteDialog.canShow() && googleService.getGoogleApiClient().isConnected()) {
                    new AlertDialog.Builder(activityContext.getContext())
                            .setTitle("Challenge Friends")
                            .setMessage("Pick up your friends source")
                            .setPositiveButton("Facebook", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    showFacebookInvite();
                                }
                            })
                            .setNeutralButton("Google", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    showGoogleInvite();
                                }
                            })
                            .show();
                } else if (AppInviteDialog.canShow()) {
                    showFacebookInvite();
                } else {
                    showGoogleInvite();
                }
            }
        });
    }

    /**
     * Builds a Google+ share intent whose call-to-action and content URL both point to the Play
     * Store link, and launches it with request code 0.
     */
    private void showGoogleInvite() {
        PlusShare.Builder builder = new PlusShare.Builder(activityContext.getContext());
        builder.addCallToAction(
                G.app.getString(R.string.google_invite_title),
                Uri.parse(G.getPlayStoreLink()),
                "/pages/create");
        builder.setContentUrl(Uri.parse(G.getPlayStoreLink()));
        builder.setText(G.app.getString(R.string.google_invite_message));
        activityContext.getContext().startActivityForResult(builder.getIntent(), 0);
    }

    private void showFacebookInvite() {
        String appLinkUrl = G.app.getString(R.string.facebook_app_link);
        String previewImageUrl = G.app.getString(R.string.facebook_app_preview);

        // Checked again because this method is also reached from the chooser; if the dialog cannot
        // be shown, nothing happens.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(appLinkUrl)
                    .setPreviewImageUrl(previewImageUrl)
                    .build();
            AppInviteDialog.show(activityContext.getContext(), content);
        }
    }
}
