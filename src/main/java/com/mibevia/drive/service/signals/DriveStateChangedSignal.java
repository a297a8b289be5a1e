/*
 * Listener contract with one parameterless callback for a change in drive state.
 */
package com.mibevia.drive.service.signals;

public interface DriveStateChangedSignal {
    void stateChanged();
}
