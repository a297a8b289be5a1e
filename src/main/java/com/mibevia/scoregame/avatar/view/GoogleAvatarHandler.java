/*
 * Shows the Google slot of the avatar stack according to the Google service state. It shows a
 * loading image while loading and the profile image once complete; otherwise it shows a logo when
 * collapsed and a sign-in button when expanded. It redraws after each expand animation stop and on
 * each Google state change, but stops listening to the animation once the state reaches COMPLETE.
 * init must run first, because it looks up the views the other methods use.
 */
package com.mibevia.scoregame.avatar.view;

import android.view.View;
import android.widget.ImageView;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.SignalsHelper;
import com.mibevia.googlewrapper.service.GoogleService;
import com.mibevia.googlewrapper.signals.GoogleStateChangedSignal;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.avatar.signal.ExpandSignal;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GoogleAvatarHandler implements IAvatarMediator {
	private View loginButton;
	private ImageView avatarImage;
	private View avatarContainer;
	private GoogleService googleService;
	private ImageView loadingImage;
	private ImageView logoImage;
	private View icon;
	private ExpandAnimation expandAnimation;
	private SignalsHelper signalsHelper = new SignalsHelper();

	public GoogleAvatarHandler() {
		googleService = Factory.inject(GoogleService.class);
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
		initLoginButton(view);
		avatarImage = (ImageView) view.findViewById(R.id.googleAvatar);
		loadingImage = (ImageView) view.findViewById(R.id.googleLoading);
		logoImage = (ImageView) view.findViewById(R.id.googleLogo);
		avatarContainer = view.findViewById(R.id.googleAvatarContainer);
		icon = view.findViewById(R.id.googleIcon);

		expandAnimation.expandSignal.addListener(expandAnimationListener);
		update();
		signalsHelper.addListener(GoogleStateChangedSignal.class, googleStateChangedSignal);
	}

	private void initLoginButton(View view) {
		// Attached once at init, since the button's action does not depend on state; update() only
		// changes its visibility.
		loginButton = view.findViewById(R.id.googleSignIn);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				googleService.signIn();
			}
		});
	}

	/**
	 * Kept in a field so update() can remove this same instance; field initialisers run before the
	 * constructor, so it exists by the time init registers it.
	 */
	private ExpandSignal expandAnimationListener = new ExpandSignal() {
		@Override
		public void handleExpand() {
			update();
		}
	};

	private GoogleStateChangedSignal googleStateChangedSignal = new GoogleStateChangedSignal() {
		@Override
		public void handleGoogleStateChanged() {
			update();
		}
	};

	private void update() {
		// Clearing all four first leaves only the indicator for the current state visible.
		reset();
		switch (googleService.getState()) {
		case LOADING:
			loadingImage.setVisibility(View.VISIBLE);
			break;
		case COMPLETE:
			avatarContainer.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(googleService.getImageUrl(), avatarImage);
			// In COMPLETE the display no longer depends on expansion, so expand and collapse stop
			// triggering redraws; Google state changes still trigger them.
			expandAnimation.expandSignal.removeListener(expandAnimationListener);
			break;
		case ERROR:
		case NONE:
			if (!expandAnimation.isExpanded()) {
				logoImage.setVisibility(View.VISIBLE);
			} else {
				loginButton.setVisibility(View.VISIBLE);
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
