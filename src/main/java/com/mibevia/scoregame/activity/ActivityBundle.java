/*
 * Plain holder for what the splash screens need: layout, callback, main activity and bootstrap.
 */
package com.mibevia.scoregame.activity;

import com.mibevia.androidlifecycle.Bootstrap;

public class ActivityBundle {
    public ContentViewCallback callback;
    public int contentView;
    public Class<?> mainClass;
    public Bootstrap bootstrap;
}
