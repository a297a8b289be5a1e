/*
 * Plain holder for the three progress counters that MissionModel saves and restores.
 */
package com.mibevia.crabsandshells.missions.model;

public class MissionsBackup
{
	public int penguinsFound;
	public int currentStory;
	public int currentMission;
}
