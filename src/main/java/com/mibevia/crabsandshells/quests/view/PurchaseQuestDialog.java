/*
 * Dialog whose creation is handled entirely by BaseDialog; it adds no behaviour of its own.
 */
package com.mibevia.crabsandshells.quests.view;

import android.os.Bundle;

import com.mibevia.activity.dialog.BaseDialog;

public class PurchaseQuestDialog extends BaseDialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
