/*
 * Snapshot of quests, missions keyed by title, and the selected quest title.
 */
package com.mibevia.crabsandshells.quests.model;

import java.util.HashMap;

public class QuestBackup {
    public HashMap<String, MissionsData> missionsMap;
    public QuestData[] quests;
    public String selectedQuestId;
}
