/*
 * Public fields describing one quest; QuestData.init copies each of them field by field.
 */
package com.mibevia.crabsandshells.quests.controller.value_object;

@SuppressWarnings("unused")
public class QuestValueObject {

    public int id;
    public String url;
    public String imageUrl;
    public String title;
    public float version;
    public String priceId;
}
