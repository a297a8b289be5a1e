package com.mibevia.crabsandshells.cash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.SingleTon;

import java.util.HashMap;

/**
 * Decodes each raw image once and keeps the bitmap. It is made before G.app is set, so nothing is
 * read until the first get.
 */
public class CashManager implements SingleTon {
    private HashMap<Integer, Bitmap> bitmaps = new HashMap<>();

    public Bitmap get(int rawId) {
        Bitmap bitmap = bitmaps.get(rawId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(G.app.getResources(), rawId);
            bitmaps.put(rawId, bitmap);
        }
        return bitmap;
    }
}
