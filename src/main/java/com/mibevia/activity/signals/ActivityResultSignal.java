package com.mibevia.activity.signals;

import android.content.Intent;

/**
 * A result that reached a BaseActivity; listen through its activityResultSignal.
 */
public interface ActivityResultSignal {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
