/*
 * Sets the game up at startup as a Bootstrap subclass: it ties screen and controller classes to
 * signals, adds the feature registrars and configures shared services from the app's resources.
 * Listeners are added by class through SignalsHelper, so the listener is made through Factory when
 * the signal fires, not held here. initSettings runs the base settings first, then gives the
 * parser a Volley queue, the tracker its property id, billing its license key and the sound
 * service its background track.
 */
package com.mibevia.crabsandshells;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.mibevia.androidlifecycle.Bootstrap;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.crabsandshells.game.penguins.controller.PenguinsRestoreController;
import com.mibevia.crabsandshells.game.penguins.model.signals.FoundNewPenguin;
import com.mibevia.crabsandshells.game.penguins.view.PenguinsTableScreen;
import com.mibevia.crabsandshells.game.penguins.view.signals.OpenPenguinTable;
import com.mibevia.crabsandshells.game.view.GameScreen;
import com.mibevia.crabsandshells.game.view.signals.ShowGameScreenSignal;
import com.mibevia.crabsandshells.lobby.LobbyScreenRegister;
import com.mibevia.crabsandshells.missions.MissionRegistrar;
import com.mibevia.crabsandshells.quests.QuestRegistrar;
import com.mibevia.crabsandshells.settings.SettingsRegistrar;
import com.mibevia.drive.controllers.signals.DriveRestoreSignal;
import com.mibevia.googlewrapper.analytics.GoogleTracker;
import com.mibevia.googlewrapper.biling.BillingService;
import com.mibevia.parser.model.ParserModel;
import com.mibevia.scoregame.ScoreGameRegistrar;
import com.mibevia.scoregame.sound.model.SoundService;

/**
 * The game's root registrar, started by SplashActivity.
 */
public class AppBootstrap extends Bootstrap {

    public AppBootstrap(Context context) {
        super(context);
    }

    @Override
    protected void initClasses() {
    }

    @Override
    protected void initSignals(SignalsHelper signalsHelper) {
        // Added before MissionRegistrar's listener: GameScreen must hear the signal first, or a
        // quest entered by MissionScreen opens both screens.
        signalsHelper.addListener(ShowGameScreenSignal.class, GameScreen.class);
        // Both penguin signals go to PenguinsTableScreen, which Factory injects when each of them
        // fires.
        signalsHelper.addListener(OpenPenguinTable.class, PenguinsTableScreen.class);
        signalsHelper.addListener(FoundNewPenguin.class, PenguinsTableScreen.class);
        // A Drive restore is handled by PenguinsRestoreController, injected through Factory when
        // the signal fires.
        signalsHelper.addListener(DriveRestoreSignal.class, PenguinsRestoreController.class);
    }

    @Override
    protected void initRegistrars() {
        addRegistrar(new ScoreGameRegistrar());
        addRegistrar(new LobbyScreenRegister());
        addRegistrar(new MissionRegistrar());
        addRegistrar(new QuestRegistrar());
        addRegistrar(new SettingsRegistrar());
    }

    @Override
    protected void initSettings() {
        // The base setup runs before the app's own services are configured.
        super.initSettings();
        // G.app is the Context for this queue and for the string resources below, so it must be
        // set before this method runs.
        Factory.inject(ParserModel.class).setRequestQueue(Volley.newRequestQueue(G.app));
        // The tracking id and the license key come from string resources, not from code.
        Factory.inject(GoogleTracker.class).setPropertyId(G.app.getString(R.string.ga_tracking_id));
        Factory.inject(BillingService.class).setLicenseKey(G.app.getString(R.string.billing_license_key));
        // Only stored here; the music starts when registration completes.
        Factory.inject(SoundService.class).init(R.raw.backgound_sound);
    }
}
