/*
 * Callback handed the root view once a splash screen sets its layout.
 */
package com.mibevia.scoregame.activity;

import android.view.View;

public interface ContentViewCallback {
    void onContentViewSet(View contentView);
}
