/*
 * Lobby screen that opens after both application loading and the login flow have finished. It then
 * shows a cover flow of lobby items, and a click on an item runs that item's command. onCreate
 * wires up the sound button, the item list and the +1 button; onResume refreshes the sound state
 * and the +1 button.
 */
package com.mibevia.crabsandshells.lobby.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.mibevia.activity.mediator.screens.BaseScreen;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.utils.Command;
import com.mibevia.crabsandshells.R;
import com.mibevia.crabsandshells.lobby.model.LobbyModel;
import com.mibevia.scoregame.activity.signals.ApplicationLoadedSignal;
import com.mibevia.scoregame.login.module.LoginModule;
import com.mibevia.scoregame.login.view.signals.LoginFlowCompleteSignal;
import com.mibevia.scoregame.sound.view.SoundMediator;
import com.mibevia.scoregame.sound.view.SoundPreferencesPopup;
import com.google.android.gms.plus.PlusOneButton;

public class LobbyScreen extends BaseScreen implements ApplicationLoadedSignal, SingleTon, LoginFlowCompleteSignal
{
	private LobbyModel lobbyModel = Factory.inject(LobbyModel.class);
	private SoundMediator soundMediator = Factory.inject(SoundMediator.class);
	private LoginModule loginModule = Factory.inject(LoginModule.class);
	private PlusOneButton plusOne;

	@Override
	public void onLoginFlowComplete()
	{
		open();
	}

	@Override
	public void applicationLoadedHandler()
	{
		// Opens here only when login has already finished; otherwise onLoginFlowComplete opens the
		// screen later.
		if (loginModule.isComplete()) open();
	}

	@Override
	protected void initContentView()
	{
		setContentView(R.layout.loby_layout);
	}

	@Override
	protected void onCreate()
	{
		initLobbySound();
		initList();
		soundMediator.create(findViewById(R.id.lobbySound));
		// Kept in a field because onResume initialises it, so onCreate must have run before
		// onResume.
		plusOne = (PlusOneButton) findViewById(R.id.plus_one_button);
	}

	private void initList()
	{
		FancyCoverFlow fancyCoverFlow = (FancyCoverFlow)findViewById(R.id.fancyFlow);
		fancyCoverFlow.setAdapter(Factory.inject(LobbyAdapter.class));
		// The list starts on position 1, the second item, rather than on the first.
		fancyCoverFlow.setSelection(1);
		fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The clicked item names a Command class, which Factory builds and which then runs
				// at once. To change what a lobby item does, edit LobbyModel, not this listener.
				Command command = Factory.inject(lobbyModel.items.get(position).commandClass);
				command.execute();
			}
		});
	}

	private void initLobbySound()
	{
		final ImageView imageView = (ImageView) findViewById(R.id.lobbySound);
		imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SoundPreferencesPopup dialog = new SoundPreferencesPopup();
				dialog.show();
			}
		});

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		soundMediator.update();
		plusOne.initialize(G.getPlayStoreLink(), 0);
	}
}
