/*
 * Shows the Facebook slot of the avatar stack according to the Facebook user model's loading
 * state. It shows a loading image while loading and the profile image when complete. Otherwise it
 * shows a logo when collapsed or a login button when expanded. The slot is redrawn when the expand
 * animation stops, when the loading state changes, and on logout. init must run before any other
 * method, because it looks up every view the others use.
 */
package com.mibevia.scoregame.avatar.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.facebookwrapper.login.FacebookLoginCommand;
import com.mibevia.facebookwrapper.service.signals.FacebookLogoutSignal;
import com.mibevia.facebookwrapper.user.model.FacebookUserModel;
import com.mibevia.facebookwrapper.utils.loading_state.signal.LoadingStateChangedSignal;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.avatar.signal.ExpandSignal;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FacebookAvatarHandler implements IAvatarMediator {
	private Button loginButton;
	private ImageView avatarImage;
	private View avatarContainer;
	private FacebookUserModel facebookUserModel;
	private ImageView loadingImage;
	private ImageView logoImage;
	private View icon;
	private ExpandAnimation expandAnimation;
	private SignalsHelper signalsHelper = new SignalsHelper();

	public FacebookAvatarHandler() {
		facebookUserModel = Factory.inject(FacebookUserModel.class);
	}

	@Override
	public void hideLogoIcon() {
		icon.setVisibility(View.GONE);
	}

	@Override
	public void showLogoIcon() {
		icon.setVisibility(View.VISIBLE);
	}

	@Override
	public void init(View view, ExpandAnimation expandAnimation) {
		this.expandAnimation = expandAnimation;
		loginButton = (Button) view.findViewById(R.id.facebookLogin);
		avatarImage = (ImageView) view.findViewById(R.id.facebookAvatar);
		loadingImage = (ImageView) view.findViewById(R.id.facebookLoading);
		logoImage = (ImageView) view.findViewById(R.id.facebookLogo);
		avatarContainer = view.findViewById(R.id.facebookAvatarContainer);
		icon = view.findViewById(R.id.facebookIcon);

		// Redrawn after each expand or collapse, because the choice between logo and login button
		// depends on isExpanded().
		expandAnimation.expandSignal.addListener(new ExpandSignal() {
			@Override
			public void handleExpand() {
				update();
			}
		});
		update();
		signalsHelper.addListener(facebookUserModel.loadingStateChangedSignal, new LoadingStateChangedSignal() {
			@Override
			public void handleLoadingStateChanged() {
				update();
			}
		});

		signalsHelper.addListener(FacebookLogoutSignal.class, new FacebookLogoutSignal() {
			@Override
			public void onFacebookLogout() {
				update();
			}
		});
	}

	private void update() {
		// Everything is hidden first so only the indicator for the current state is visible; a
		// state without a case leaves all four hidden.
		reset();
		switch (facebookUserModel.getLoadingState()) {
		case LOADING:
			loadingImage.setVisibility(View.VISIBLE);
			break;
		case COMPLETE:
			avatarContainer.setVisibility(View.VISIBLE);
			// The profile picture comes from the model's imageUrl through the shared Universal
			// Image Loader instance.
			ImageLoader.getInstance().displayImage(facebookUserModel.imageUrl, avatarImage);
			break;
		case ERROR:
		case NOT_AVAILABLE:
			if (!expandAnimation.isExpanded()) {
				logoImage.setVisibility(View.VISIBLE);
			} else {
				loginButton.setVisibility(View.VISIBLE);
				// The listener is reassigned on every such update, replacing the previous one. A
				// click shows the loading image immediately while the injected login command runs.
				loginButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						loadingImage.setVisibility(View.VISIBLE);
						Factory.inject(FacebookLoginCommand.class).execute();
					}
				});
			}
			break;
		}
	}

	private void reset() {
		loginButton.setVisibility(View.GONE);
		avatarContainer.setVisibility(View.GONE);
		logoImage.setVisibility(View.GONE);
		loadingImage.setVisibility(View.GONE);
	}
}
