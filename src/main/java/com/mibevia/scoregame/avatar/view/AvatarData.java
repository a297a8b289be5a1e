/*
 * Pairs an avatar option's view with its handler, which may be null.
 */
package com.mibevia.scoregame.avatar.view;

import android.view.View;

public class AvatarData {
	public IAvatarMediator mediator;
	public View view;
}
