/*
 * Wraps an array of Mission objects under a missions field.
 */
package com.mibevia.crabsandshells.quests.controller.value_object;

@SuppressWarnings("unused")
public class MissionsValueObject {
    public Mission[] missions;
}
