/*
 * Tracks progress through an ordered array of missions: the current mission index, the current
 * story page within that mission, and the penguins found toward the mission's task count. Every
 * change is copied into a MissionsBackup and saved through DriveAppService under
 * MISSIONS_RESTORE_DATA. restore loads those counters back. The missions array is assigned from
 * outside and is not part of the backup.
 */
package com.mibevia.crabsandshells.missions.model;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.crabsandshells.quests.controller.value_object.Mission;
import com.mibevia.drive.service.DriveAppService;

public class MissionModel implements SingleTon {

    public static final String MISSIONS_RESTORE_DATA = "MissionsRestoreData";
    public Mission[] missions;
    private DriveAppService driveAppService = Factory.inject(DriveAppService.class);

    private int penguinsFound;
    private int currentMission;
    private int currentStory;

    public int getPenguinsFound()
    {
        return penguinsFound;
    }

    /**
     * These accessors index missions directly, so missions must be set and currentMission must be
     * in range before they are called.
     */
    public int getPenguinsRequired()
    {
        return missions[currentMission].task;
    }

    public String getStory()
    {
        return missions[currentMission].info[currentStory].text;
    }

    public String getLogo()
    {
        return missions[currentMission].info[currentStory].imageUrl;
    }

    public boolean hasStory()
    {
        // Example: with three info entries, this is true for stories 0 to 2 and becomes false
        // after the third nextStory.
        return missions != null && currentStory < missions[currentMission].info.length;
    }

    public void nextStory()
    {
        currentStory++;
        backup();
    }

    public void nextMission()
    {
        currentStory = 0;
        penguinsFound = 0;
        currentMission++;
        // Wraps back to the first mission: with four missions, index 3 becomes 4 and then 0.
        if(currentMission >= missions.length) {
            currentMission = 0;
        }
        backup();
    }

    public void addPenguin()
    {
        penguinsFound++;
        backup();
    }

    public boolean isComplete()
    {
        // Example: with a task of 5, this becomes true on the fifth addPenguin and stays true
        // until nextMission or reset sets the count back to zero.
        return getPenguinsFound() >= getPenguinsRequired();
    }

    public boolean isOnMission()
    {
        return missions != null && !isLastMission();
    }

    public void clear()
    {
        missions = null;
        reset();
    }

    public void reset()
    {
        currentMission = 0;
        currentStory = 0;
        penguinsFound = 0;
        backup();
    }

    public void resetStory()
    {
        currentStory = 0;
        backup();
    }

    private void backup()
    {
        MissionsBackup missionsBackup = new MissionsBackup();
        missionsBackup.currentMission = currentMission;
        missionsBackup.currentStory = currentStory;
        missionsBackup.penguinsFound = penguinsFound;

        driveAppService.put(MISSIONS_RESTORE_DATA, missionsBackup);
        driveAppService.save();
    }


    public void restore()
    {
        Object data = driveAppService.get(MISSIONS_RESTORE_DATA);
        if (data != null)
        {
            MissionsBackup missionsBackup = (MissionsBackup)data;
            currentMission = missionsBackup.currentMission;
            currentStory = missionsBackup.currentStory;
            penguinsFound = missionsBackup.penguinsFound;
        }
    }

    public boolean isLastMission()
    {
        // A null array counts as the last mission, which makes isOnMission return false.
        return missions == null || (currentMission == missions.length - 1);

    }
}
