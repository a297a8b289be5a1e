/*
 * Handler for one avatar option, bound to its layout and the shared animation.
 */
package com.mibevia.scoregame.avatar.view;

import android.view.View;

public interface IAvatarMediator {
	void init(View view, ExpandAnimation expandAnimation);

	void showLogoIcon();

	void hideLogoIcon();
}
