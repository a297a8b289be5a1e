/*
 * Listener called each time the expand animation stops.
 */
package com.mibevia.scoregame.avatar.signal;

public interface ExpandSignal {
	void handleExpand();
}
