package com.mibevia.androidlifecycle;

/**
 * Marks a class that Factory makes once and shares.
 */
public interface SingleTon {
}
