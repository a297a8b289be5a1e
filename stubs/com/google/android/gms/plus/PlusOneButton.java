// Stand-in for Google Play services (the on-device host app and Google's servers): the +1 button, a plain view; a tap asks the host's +1 screen.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlusOneButton extends FrameLayout {
    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(final String url, final int activityRequestCode) {
        setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).startActivityForResult(
                        new Intent("com.google.android.gms.plus.action.PLUS_ONE").putExtra(Intent.EXTRA_TEXT, url),
                        activityRequestCode);
            }
        });
    }
}
