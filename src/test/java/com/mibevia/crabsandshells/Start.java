package com.mibevia.crabsandshells;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mibevia.crabsandshells.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not part of the test suite): runs the app from its launcher under Robolectric, prints
 * the open screen with its visible texts and saves a picture of the window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = AppRunner.start();
        AppRunner.settle();
        View screen = AppRunner.topScreen(activity);
        System.out.println("Open screen: " + AppRunner.active.getClass().getSimpleName());
        System.out.println("Visible texts: " + AppRunner.texts(screen));
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
