/*
 * Loads quest data when the app restores its saved state, then refreshes it from the network.
 * onRestore restores the quest model, copies its missions into the mission model, and requests the
 * quest list. On success it updates the model, starts a mission download for each out-of-date
 * quest, and runs the bootstrap runnable. Each downloaded mission set is stored and its images are
 * pre-fetched into the disk cache. If the list request fails and no quests were restored, a fatal
 * dialog exits the app.
 */
package com.mibevia.crabsandshells.quests.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.androidlifecycle.Bootstrap;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.task.Scheduler;
import com.mibevia.crabsandshells.missions.model.MissionModel;
import com.mibevia.crabsandshells.quests.controller.value_object.Info;
import com.mibevia.crabsandshells.quests.controller.value_object.Mission;
import com.mibevia.crabsandshells.quests.controller.value_object.MissionsValueObject;
import com.mibevia.crabsandshells.quests.controller.value_object.Quests;
import com.mibevia.crabsandshells.quests.model.QuestData;
import com.mibevia.crabsandshells.quests.model.QuestsModel;
import com.mibevia.drive.controllers.signals.DriveRestoreSignal;
import com.mibevia.parser.requests.GsonRequest;
import com.mibevia.parser.requests.base.Method;
import com.mibevia.scoregame.image_loader.ScoreOptionsBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class QuestsController implements DriveRestoreSignal {
    private QuestsModel questsModel;
    private MissionModel missionModel;
    private ActivityContext activityContext;
    private DisplayImageOptions options;

    {
        questsModel = Factory.inject(QuestsModel.class);
        missionModel = Factory.inject(MissionModel.class);
        activityContext = Factory.inject(ActivityContext.class);
        options = new ScoreOptionsBuilder().cacheOnDisk(true).build();
    }

    @Override
    public void onRestore(Scheduler bootstrapScheduler) {
        questsModel.restore();
        // Restored missions are usable at once, before the network answers.
        missionModel.missions = questsModel.getMissions();

        // Run after a successful update, or after an error when restored quests exist. After an
        // error with no quests it is never run, and the app exits instead.
        final Runnable runnable = bootstrapScheduler.create(Runnable.class);
        // The quests.url system property overrides the built-in address. Volley's retry policy
        // below gives a 5 s first attempt and one retry, and with backoff multiplier 1.0 the
        // retry's timeout doubles to 10 s.
        GsonRequest.build(Quests.class)
                .setUrl(System.getProperty("quests.url", "https://quests.example/games/penguins/quests/quests.php"))
                .setMethod(Method.GET)
                .setSuccessListener(new Response.Listener<Quests>() {
                    @Override
                    public void onResponse(Quests quests) {
                        questsModel.update(quests);
                        // Mission downloads are only started here. The runnable is run right
                        // after, with no wait on their results in this code.
                        downloadQuests();
                        runnable.run();
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed refresh is tolerated when the model already holds quests, so
                        // startup goes on with restored data.
                        if (questsModel.getQuests() != null) {
                            runnable.run();
                        } else {
                            new AlertDialog.Builder(activityContext.getContext()).setTitle("Fatal Error")
                                    .setMessage("Connection is required for the first run, please check your connection and relaunch the app")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Bootstrap.exit();
                                        }
                                    })
                                    .show();
                        }
                    }
                })
                .setRetryPolicy(new DefaultRetryPolicy(
                        5000,
                        1,
                        1.0f))
                .execute();
    }

    private void downloadQuests() {
        for (final QuestData questData : questsModel.getQuests()) {
            // Only quests the model reports as out of date are fetched, each from its own url.
            if(!questsModel.isUpToDate(questData)) {
                GsonRequest.build(MissionsValueObject.class)
                        .setUrl(questData.url)
                        .setMethod(Method.GET)
                        .setSuccessListener(new Response.Listener<MissionsValueObject>() {
                            @Override
                            public void onResponse(MissionsValueObject missionsValueObject) {
                                questsModel.update(questData, missionsValueObject);
                                preloadMissions(missionsValueObject);
                            }
                        })
                        .setErrorListener(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // errors are ignored
                            }
                        })
                        .execute();
            }
        }
    }

    private void preloadMissions(MissionsValueObject missionsValueObject) {
        for (Mission mission : missionsValueObject.missions) {
            for (Info info : mission.info) {
                if (info.imageUrl != null) {
                    // Images are loaded only to fill the disk cache with the shared options. The
                    // decoded bitmap is recycled at once since no view shows it, and load failures
                    // are ignored.
                    ImageLoader.getInstance().loadImage(info.imageUrl, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            loadedImage.recycle();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
            }
        }
    }
}
