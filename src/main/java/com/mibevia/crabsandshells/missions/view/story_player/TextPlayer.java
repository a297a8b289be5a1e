/*
 * Types a string into a TextView one character at a time on the main thread. playText stops any
 * running playback, fires onStart, and runs the player, which reposts itself every speed
 * milliseconds and fires onComplete at the end. finish stops playback early and shows the full
 * text. init must supply the view before any play.
 */
package com.mibevia.crabsandshells.missions.view.story_player;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class TextPlayer {
    private TextView textView;
    private String text;
    private int speed = 50;

    private final TextCallback defaultCallback = new TextCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete() {

        }
    };

    private TextCallback callback = defaultCallback;
    private Handler handler = new Handler(Looper.getMainLooper());
    private int position = 0;
    private Runnable player = new Runnable() {
        @Override
        public void run() {
            // Shows the first position characters, so a string of length n takes n+1 frames. For
            // "Hi" the frames are "", "H", then "Hi", and the third run pushes position to 3 and
            // completes.
            textView.setText(text.substring(0, position));
            position++;
            if (position > text.length()) {
                callback.onComplete();
            } else {
                handler.postDelayed(this, speed);
            }
        }
    };

    public void setCallback(TextCallback callback) {
        this.callback = callback;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void init(TextView textView) {
        this.textView = textView;
    }

    public void playText(String text) {
        finish();
        this.text = text;
        callback.onStart();
        position = 0;
        player.run();
    }

    public void finish() {
        handler.removeCallbacks(player);
        textView.setText(text);
        callback.onComplete();
    }
}
