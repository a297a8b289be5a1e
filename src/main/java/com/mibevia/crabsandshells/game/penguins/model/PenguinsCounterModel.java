/*
 * Holds the app-wide list of collected penguins, one PenguinItemData per added index.
 * addNewPenguin appends an entry, notifies FoundNewPenguin listeners and writes the whole list to
 * the Drive service, and restore swaps in the saved list. Win counts change in memory only and are
 * written when a later addNewPenguin backs up the list.
 */
package com.mibevia.crabsandshells.game.penguins.model;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.androidlifecycle.signal.Signal;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.crabsandshells.game.penguins.model.signals.FoundNewPenguin;
import com.mibevia.drive.service.DriveAppService;

import java.util.ArrayList;

public class PenguinsCounterModel implements SingleTon {
    private static final String PENGUINS_COUNTER_BACKUP = "PenguinsCounterBackup";
    public ArrayList<PenguinItemData>  penguinsData = new ArrayList<>();
    private Signal<FoundNewPenguin> penguinFoundSignal;
    private DriveAppService driveAppService;

    {
        driveAppService = Factory.inject(DriveAppService.class);
        penguinFoundSignal = SignalsBag.inject(FoundNewPenguin.class);
    }


    /**
     * Number of distinct penguins collected, not the number of wins.
     */
    public int getPenguinsCounter() {
        return penguinsData.size();
    }

    /**
     * Matches on the index into PenguinId.penguins. addNewPenguin does not check this itself, so
     * callers test contains first to keep entries unique.
     */
    public boolean contains(int penguinIdToCheck) {
        for (int i = 0; i < penguinsData.size(); i++) {
            if(penguinsData.get(i).isIndex(penguinIdToCheck)){
                return true;
            }
        }
        return false;
    }

    public void addNewPenguin(int penguinIndex) {
        penguinsData.add(penguinsData.size(), new PenguinItemData(penguinIndex));
        // Listeners are told before the backup is written.
        penguinFoundSignal.dispatcher.onFoundNewPenguin();
        backup();
    }

    /**
     * Searches by raw resource id, not by index, and returns null when that penguin has not been
     * collected.
     */
    public PenguinItemData getPenguin(int penguinId) {
        for (int i = 0; i < penguinsData.size(); i++) {
            if (penguinsData.get(i).getPenguinId() == penguinId) {
                return penguinsData.get(i);
            }
        }
        return null;
    }

    /**
     * Takes an index and converts it to a resource id for the lookup. It does nothing if the
     * penguin was never added, so addNewPenguin must come first.
     */
    public void updateCountPenguins(int index) {
        PenguinItemData penguinItemData = getPenguin(PenguinId.penguins[index]);
        if (penguinItemData != null) {
            int countPenguins = penguinItemData.getPenguinCount();
            countPenguins++;
            penguinItemData.setPenguinCount(countPenguins);
        }
    }

    public void restore() {
        // Replaces the list reference itself, so code that reads penguinsData directly, such as
        // PenguinsAdapter, sees the restored list on its next read.
        PenguinsCounterBackup penguinsCounterBackup = (PenguinsCounterBackup)driveAppService.get(PENGUINS_COUNTER_BACKUP);

        // With no saved backup, the current list is kept.
        if (penguinsCounterBackup != null)
            penguinsData = penguinsCounterBackup.penguinsData;
    }

    private void backup() {
        PenguinsCounterBackup penguinsCounterBackup = new PenguinsCounterBackup();

        // The wrapper shares this list rather than a copy.
        penguinsCounterBackup.penguinsData = penguinsData;

        driveAppService.put(PENGUINS_COUNTER_BACKUP, penguinsCounterBackup);
        driveAppService.save();
    }
}
