/*
 * Feeds the lobby cover flow with one view per entry in LobbyModel.items. It reads the list on
 * every call, so the count and the items follow whatever the model holds at that moment. Each view
 * shows its item's image resource and title.
 */
package com.mibevia.crabsandshells.lobby.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;
import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

import com.mibevia.activity.utils.Pixel;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.crabsandshells.R;
import com.mibevia.crabsandshells.cash.CashManager;
import com.mibevia.crabsandshells.lobby.model.LobbyItem;
import com.mibevia.crabsandshells.lobby.model.LobbyModel;

public class LobbyAdapter extends FancyCoverFlowAdapter
{
	private LobbyModel lobbyModel = Factory.inject(LobbyModel.class);
	private CashManager cashManager = Factory.inject(CashManager.class);

	@Override
	public LobbyItem getItem(int position)
	{
		return lobbyModel.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids stay stable only while the list order does not
		// change.
		return position;
	}

	@Override
	public int getCount()
	{
		return lobbyModel.items.size();
	}

	@Override
	public View getCoverFlowItem(int position, View reusableView, ViewGroup parent)
	{
		LobbyItem mLobbyItem = getItem(position);

		// A view is inflated and sized only when none is offered for reuse: Pixel.dpToPixel(300)
		// cut to int wide, by Pixel.getScreenHeight() tall.
		if (reusableView == null)
		{
			reusableView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.lobby_item_layout, parent, false);
			reusableView.setLayoutParams(new FancyCoverFlow.LayoutParams((int) Pixel.dpToPixel(300), Pixel.getScreenHeight()));
		}

		// Image and title are set on every call, because a reused view still shows the item it was
		// last bound to.
		ImageView image = (ImageView)reusableView.findViewById(R.id.image);
		image.setImageResource(mLobbyItem.imageId);

		TextView title = (TextView)reusableView.findViewById(R.id.title);
		title.setText(mLobbyItem.title);

		return reusableView;
	}

}
