/*
 * Holds a task number and its array of Info entries.
 */
package com.mibevia.crabsandshells.quests.controller.value_object;

@SuppressWarnings("unused")
public class Mission {
    public int task;
    public Info[] info;
}
