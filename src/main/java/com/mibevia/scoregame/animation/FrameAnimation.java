/*
 * Runs a frame-based animation on the main thread at about one frame per sixtieth of a second,
 * with FRAME_TIME given in nanoseconds. Each tick computes progress from elapsed time or from a
 * frame count, passes it through the interpolator, flips it when reversed and hands it to
 * onEnterFrame. Once progress reaches 1, stop runs finishCallback. The reverse method mirrors
 * elapsed time so a running animation carries on from its current point.
 */
package com.mibevia.scoregame.animation;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class FrameAnimation {
    private static final double FRAME_TIME = 1.6666666E07;
    private static final int TO_MILLISECONDS = 1000000;
    private long frameCount;
    private long startingTime;
    private long bonusTime;
    protected boolean reversed;
    private long framesLength;

    public void reverse() {
        reversed = !reversed;

        if (startingTime != 0) {
            long currentTime = System.nanoTime();
            long timePass = currentTime - startingTime;
            // For example, with 60 frames (1 s in total) and 0.25 s elapsed, the start is moved so
            // that 0.75 s appear elapsed, and frameCount becomes 45.
            long maxTime = Math.round(framesLength * FRAME_TIME);
            timePass = maxTime - timePass;
            startingTime = currentTime - timePass;
            frameCount = Math.round(timePass / FRAME_TIME);
        }
    }

    public void setFramesLength(int length) {
        framesLength = length;
    }

    public void setTimeLength(long milliseconds) {
        // For example, 500 ms rounds to 30 frames.
        framesLength = (int) Math.round(milliseconds / 16.666666);
    }

    public void start() {
        // Calling start while running does not move the time base; it only reposts the tick.
        if (startingTime == 0) {
            // The start moves back by the time the starting percentage stands for, counted from
            // the end when reversed.
            startingTime = System.nanoTime() - (reversed ? Math.round(framesLength * FRAME_TIME) - bonusTime : bonusTime);
        }

        handler.removeCallbacks(counter);
        handler.post(counter);
    }

    // parameters are between 0 and 1
    public void setStartingPercentage(float percentage) {
        // For example, with 60 frames and a percentage of 0.5, bonusTime is half a second in
        // nanoseconds.
        bonusTime = Math.round(framesLength * percentage * FRAME_TIME);
    }

    protected abstract void onEnterFrame(float percentage);

    public Interpolator interpolator = new LinearInterpolator();

    public boolean skipFrames = true;

    public Runnable finishCallback;

    public void stop() {
        handler.removeCallbacks(counter);
        bonusTime = 0;
        startingTime = 0;
        frameCount = 0;

        if (finishCallback != null) {
            finishCallback.run();
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable counter = new Runnable() {
        public long lastUpdate = 0;

        @Override
        public void run() {
            long currentTime = System.nanoTime();
            boolean finished = false;
            // Elapsed time is rounded to whole frames, so 100 ms gives 6.
            double framesPass = Math.round((currentTime - startingTime) / FRAME_TIME);
            float percentage;
            // With skipFrames, progress follows wall time. Otherwise each tick advances exactly
            // one frame, however late it runs.
            if (skipFrames) {
                percentage = (float) (framesPass / framesLength);
            } else {
                percentage = (float) ((double) frameCount / framesLength);
            }

            if (percentage >= 1) {
                percentage = 1;
                finished = true;
            }

            percentage = interpolator.getInterpolation(percentage);
            if (reversed) {
                percentage = 1 - percentage;
            }

            double timePass;
            if (skipFrames) {
                // With skipFrames, the delay shrinks by how far the clock is past the rounded
                // frame. For example, 20 ms elapsed gives framesPass 1, timePass about 3.3 ms and
                // a 13 ms delay. Without it, the time since the last tick is capped at one frame;
                // before any tick lastUpdate is 0, so the first delay is 0.
                timePass = Math.max(0, (currentTime - startingTime) - FRAME_TIME * framesPass);
            } else {
                timePass = Math.min(FRAME_TIME, currentTime - lastUpdate);
            }
            long schedule = Math.round((FRAME_TIME - timePass) / TO_MILLISECONDS);

            // The next tick is posted before onEnterFrame, so a stop called from onEnterFrame
            // still cancels it.
            handler.postDelayed(this, schedule);
            onEnterFrame(percentage);
            frameCount++;
            lastUpdate = currentTime;

            // The final frame has already been delivered with progress 1 (or 0 when reversed)
            // before stop resets the timing.
            if (finished) {
                stop();
            }
        }
    };
}
