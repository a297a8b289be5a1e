/*
 * Wraps an array of QuestValueObject entries under a quests field.
 */
package com.mibevia.crabsandshells.quests.controller.value_object;

@SuppressWarnings("unused")
public class Quests {
    public QuestValueObject[] quests;
}
