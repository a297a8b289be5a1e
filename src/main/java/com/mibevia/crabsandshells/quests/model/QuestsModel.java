/*
 * Keeps the quest catalogue, each quest's downloaded missions and the selected and requested
 * quest, and persists all but the requested quest through DriveAppService under one key. Server
 * lists enter through update(Quests), which converts them, carries completion flags over, sorts by
 * id and saves; missions arrive through update(QuestData, MissionsValueObject). Quests are
 * identified by title throughout: map, missionsMap, selectedQuestId and requestedQuestId all hold
 * or use titles. getNextQuest, getNextQuestId and getQuest iterate quests, so update or a restore
 * that finds a backup must have set it first.
 */
package com.mibevia.crabsandshells.quests.model;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.crabsandshells.quests.controller.value_object.Mission;
import com.mibevia.crabsandshells.quests.controller.value_object.MissionsValueObject;
import com.mibevia.crabsandshells.quests.controller.value_object.Quests;
import com.mibevia.drive.service.DriveAppService;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public class QuestsModel implements SingleTon {

    /**
     * Single key under which the whole QuestBackup is stored and read back.
     */
    private static final String BACKUP = "backup";

    private DriveAppService driveAppService = Factory.inject(DriveAppService.class);

    /**
     * Kept sorted ascending by id by merge; null until update or restore sets it.
     */
    private QuestData[] quests;
    /**
     * Missions per quest title, each with the version it was stored for; restore replaces the
     * whole map.
     */
    private HashMap<String, MissionsData> missionsMap = new HashMap<>();
    /**
     * Title-to-quest index over quests; with duplicate titles the later array entry wins.
     */
    private HashMap<String, QuestData> map = new HashMap<>();
    private String selectedQuestId;
    /**
     * Title of the requested quest; it is not part of the backup.
     */
    private String requestedQuestId;

    /**
     * Each server entry becomes a fresh QuestData with completed false before merging, then the
     * result is saved.
     */
    public void update(Quests quests) {
        QuestData[] questDatas = new QuestData[quests.quests.length];
        for (int i = 0; i < quests.quests.length; i++) {
            questDatas[i] = new QuestData();
            questDatas[i].init(quests.quests[i]);
        }
        merge(questDatas);
        backup();
    }

    /**
     * With no current list the new one is simply sorted and adopted. Example: old list has A
     * completed; new list has A and B, so the new A gets completed true, B stays false, and old
     * titles absent from the new list are dropped.
     */
    private void merge(QuestData[] questDatas) {
        if (quests == null || quests.length == 0) {
            sort(questDatas);
            quests = questDatas;
            buildQuestMap();
            return;
        }

        // carry the completed state over to the new quests with the same title
        HashMap<String, QuestData> map = new HashMap<>();
        for (QuestData questData : questDatas) {
            map.put(questData.title, questData);
        }
        for (QuestData quest : quests) {
            if (quest.completed) {
                QuestData questData = map.get(quest.title);
                if (questData != null) {
                    questData.completed = true;
                }
            }
        }
        // Sorting after the carry-over keeps flags on the same objects; the field index is then
        // rebuilt to point at the new objects.
        sort(questDatas);
        this.quests = questDatas;
        buildQuestMap();
    }

    private void sort(QuestData[] questDatas) {
        Arrays.sort(questDatas, new Comparator<QuestData>() {
            @Override
            public int compare(QuestData lhs, QuestData rhs) {
                // Ascending by id. getNextQuest and getNextQuestId walk the array in this order.
                return lhs.id - rhs.id;
            }
        });
    }

    /**
     * Must follow every assignment to quests, since getSelectedQuest and getRequestedQuest read
     * only this map; a new map drops titles from the previous list.
     */
    private void buildQuestMap() {
        map = new HashMap<>();
        for (QuestData quest : quests) {
            map.put(quest.title, quest);
        }
    }

    /**
     * Overwrites any earlier entry for the title and stamps it with the quest's current version,
     * which isUpToDate later compares against.
     */
    public void update(QuestData quest, MissionsValueObject missionsValueObject) {
        MissionsData missionsData = new MissionsData();
        missionsData.missions = missionsValueObject.missions;
        missionsData.version = quest.version;
        missionsMap.put(quest.title, missionsData);
        backup();
    }

    /**
     * Stores references to the current quests array, missionsMap and selected title in a
     * QuestBackup, then saves.
     */
    private void backup() {
        QuestBackup questBackup = Factory.inject(QuestBackup.class);
        questBackup.quests = quests;
        questBackup.missionsMap = missionsMap;
        questBackup.selectedQuestId = selectedQuestId;
        driveAppService.put(BACKUP, questBackup);
        driveAppService.save();
    }

    /**
     * With no backup, state is left untouched; otherwise the stored fields are adopted as they are
     * and the title index is rebuilt.
     */
    public void restore() {
        QuestBackup questBackup = (QuestBackup) driveAppService.get(BACKUP);
        if (questBackup != null) {
            quests = questBackup.quests;
            missionsMap = questBackup.missionsMap;
            selectedQuestId = questBackup.selectedQuestId;
            buildQuestMap();
        }
    }

    public QuestData[] getQuests() {
        return quests;
    }

    public boolean isQuestStarted() {
        return getSelectedQuest() != null;
    }

    /**
     * Null when nothing is selected or no missions were stored under the selected title.
     */
    public Mission[] getMissions() {
        if (getSelectedQuest() == null) {
            return null;
        }
        MissionsData missionsData = missionsMap.get(getSelectedQuest().title);
        return missionsData != null ? missionsData.missions : null;
    }

    /**
     * Example: quest version 2.0 with missions stored at 1.5 gives a positive compare, so false;
     * with no stored missions the version is 0, so any positive quest version counts as outdated.
     */
    public boolean isUpToDate(QuestData questData) {
        return Float.compare(questData.version, getVersion(questData)) <= 0;
    }

    /**
     * 0 stands for no stored missions.
     */
    public float getVersion(QuestData questData) {
        MissionsData missionsData = missionsMap.get(questData.title);
        return missionsData == null ? 0 : missionsData.version;
    }

    /**
     * First uncompleted quest in id order, or null when all are completed.
     */
    public QuestData getNextQuest() {
        for (QuestData quest : quests) {
            if (!quest.completed) {
                return quest;
            }
        }
        return null;
    }

    /**
     * Null when nothing is selected or the title is not in the current list.
     */
    public QuestData getSelectedQuest() {
        return map.get(selectedQuestId);
    }

    /**
     * The quest's title must be in the current list, because completed is cleared on the quest
     * that the title resolves to.
     */
    public void setSelectedQuest(QuestData selectedQuest) {
        this.selectedQuestId = selectedQuest.title;
        getSelectedQuest().completed = false;
        backup();
    }

    /**
     * Requires a selected quest present in the current list.
     */
    public void completeMission() {
        getSelectedQuest().completed = true;
        backup();
    }

    /**
     * Resolved by title against the current list, so it can become null after the list changes.
     */
    public QuestData getRequestedQuest() {
        return requestedQuestId == null ? null : map.get(requestedQuestId);
    }

    /**
     * A null argument clears the request.
     */
    public void setRequestedQuest(QuestData requestedQuest) {
        if (requestedQuest != null) {
            this.requestedQuestId = requestedQuest.title;
        } else {
            this.requestedQuestId = null;
        }
    }

    /**
     * Walks the leading run of completed quests and returns one past the last one's id. Example:
     * ids 1, 2, 3 with 1 and 2 completed give 3; if the first is uncompleted the result is 1; a
     * completed quest after an uncompleted one is ignored.
     */
    public int getNextQuestId() {
        int id = 1;
        for (QuestData quest : quests) {
            if (quest.completed) {
                id = quest.id + 1;
            } else {
                break;
            }
        }
        return id;
    }

    /**
     * Linear search by id; null when absent.
     */
    public QuestData getQuest(int questId) {
        for (QuestData quest : quests) {
            if (quest.id == questId) {
                return quest;
            }
        }
        return null;
    }
}
