/*
 * An ImageView that always shows the app's background image, cropped to fill its bounds. Each
 * constructor calls init. In layout preview (edit mode) it loads the raw resource directly; at
 * runtime it takes the bitmap from CashManager instead.
 */
package com.mibevia.crabsandshells.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.crabsandshells.R;
import com.mibevia.crabsandshells.cash.CashManager;

public class BackgroundImage extends ImageView {
    private CashManager cashManager = Factory.inject(CashManager.class);

    public BackgroundImage(Context context) {
        super(context);
        init();
    }

    public BackgroundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackgroundImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
        // In edit mode the resource is set directly rather than going through the injected
        // cashManager.
        if (isInEditMode()) {
            setImageResource(R.raw.background_image);
        } else {
            setImageBitmap(cashManager.get(R.raw.background_image));
        }
    }
}
