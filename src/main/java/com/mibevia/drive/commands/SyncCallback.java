/*
 * Receives whether a Drive sync request succeeded.
 */
package com.mibevia.drive.commands;

public interface SyncCallback {
    void syncComplete(boolean success);
}
