/*
 * Builds the three avatar options (default, Google, Facebook) in a fixed order, so their list
 * positions match the indices stored in the avatar model. Clicking an option moves it to the front
 * of the stack; if it is already in front, the click expands or collapses the others instead. Each
 * restack passes the option views to the shared expand animation in model order. It also shows the
 * logo icon only on handlers that are not in front.
 */
package com.mibevia.scoregame.avatar.view;

import android.view.View;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.avatar.model.AvatarModel;

import java.util.ArrayList;

public class AvatarMediator {

	private final FacebookAvatarHandler facebookAvatarMediator = Factory.inject(FacebookAvatarHandler.class);
	private final GoogleAvatarHandler googleAvatarHandler = Factory.inject(GoogleAvatarHandler.class);
	private ExpandAnimation expandAnimation = Factory.inject(ExpandAnimation.class);
	private ArrayList<AvatarData> options = new ArrayList<AvatarData>();
	private AvatarModel avatarModel = Factory.inject(AvatarModel.class);
	public Runnable toggleCallback;

	public void init(View view) {
		add(view, R.id.defaultAvatar, null);
		add(view, R.id.googleContainer, googleAvatarHandler);
		add(view, R.id.facebookContainer, facebookAvatarMediator);
		initExpandAnimation();
	}

	public void addAnimationFinishedCallback(Runnable runnable) {
		expandAnimation.finishCallback = runnable;
	}

	/**
	 * Tagging the view with its AvatarData lets the click listener find the option's position with
	 * options.indexOf.
	 */
	private void add(View parent, int viewId, IAvatarMediator mediator) {
		AvatarData data = new AvatarData();

		data.mediator = mediator;

		if (mediator != null) {
			mediator.init(parent, expandAnimation);
		}

		data.view = parent.findViewById(viewId);
		data.view.setTag(data);
		options.add(data);
	}

	private void initExpandAnimation() {
		for (int i = 0; i < options.size(); i++) {
			View view = options.get(i).view;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A false result means the clicked option was already in front, so the click
					// toggles expansion instead of restacking.
					boolean newIndexOnTop = avatarModel.bringToFront(options.indexOf(view.getTag()));
					if (newIndexOnTop) {
						updateZOrder();
					} else {
						toggle();
					}
				}
			});
		}
		updateZOrder();
	}

	private void updateZOrder() {
		ArrayList<Integer> order = avatarModel.getOrder();
		// Assumes the order holds at least three entries; the first becomes view1, the view that
		// ends up on top.
		expandAnimation.view1 = options.get(order.get(0)).view;
		expandAnimation.view2 = options.get(order.get(1)).view;
		expandAnimation.view3 = options.get(order.get(2)).view;

		int index;
		IAvatarMediator mediator;
		for (int i = 0; i < order.size(); i++) {
			index = order.get(i);
			mediator = options.get(index).mediator;
			if (mediator != null) {
				if (i == 0) {
					mediator.hideLogoIcon();
				} else {
					mediator.showLogoIcon();
				}
			}
		}
		expandAnimation.updateZOrder();
	}

	public void toggle() {
		expandAnimation.reverse();
		expandAnimation.start();
		if (toggleCallback != null) {
			toggleCallback.run();
		}
	}

	public boolean isExpanded() {
		return expandAnimation.isExpanded();
	}
}
