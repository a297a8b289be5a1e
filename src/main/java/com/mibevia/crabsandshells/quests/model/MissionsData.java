/*
 * Stores a quest's missions with the quest version they were saved for.
 */
package com.mibevia.crabsandshells.quests.model;

import com.mibevia.crabsandshells.quests.controller.value_object.Mission;

public class MissionsData {
    public float version;
    public Mission[] missions;

}
