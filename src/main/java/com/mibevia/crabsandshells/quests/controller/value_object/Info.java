/*
 * Plain holder pairing an image URL with a text string.
 */
package com.mibevia.crabsandshells.quests.controller.value_object;

@SuppressWarnings("unused")
public class Info {
    public String imageUrl;
    public String text;
}
