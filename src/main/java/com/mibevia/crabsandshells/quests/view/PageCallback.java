/*
 * Callback reporting which quest position was picked in the pager.
 */
package com.mibevia.crabsandshells.quests.view;

public interface PageCallback {
    void onPageSelected(int questPosition);
}
