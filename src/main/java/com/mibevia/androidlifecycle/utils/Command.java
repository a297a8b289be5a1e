/*
 * A single action with no arguments, run by calling execute.
 */
package com.mibevia.androidlifecycle.utils;

/**
 * An action.
 */
public interface Command {
    void execute();
}
