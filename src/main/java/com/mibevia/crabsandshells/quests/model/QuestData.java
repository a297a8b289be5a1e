/*
 * Local record of one quest that copies the server fields through init and adds a completed flag
 * that QuestValueObject lacks.
 */
package com.mibevia.crabsandshells.quests.model;

import com.mibevia.crabsandshells.quests.controller.value_object.QuestValueObject;

@SuppressWarnings("unused")
public class QuestData {
    public int id;
    public String title;
    public String priceId;
    public String imageUrl;
    public String url;
    public float version;
    public boolean completed;

    /**
     * Package-private, so model code such as QuestsModel.update fills it; completed is left
     * untouched.
     */
    void init(QuestValueObject questValueObject) {
        url = questValueObject.url;
        imageUrl = questValueObject.imageUrl;
        title = questValueObject.title;
        version = questValueObject.version;
        priceId = questValueObject.priceId;
        id = questValueObject.id;
    }

    /**
     * Free exactly when priceId is null.
     */
    public boolean isFree() {
        return priceId == null;
    }
}
