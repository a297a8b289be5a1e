/*
 * Listener contract that is told of a possible conflict between a local and an external
 * FileService.
 */
package com.mibevia.drive.service.signals;

import com.mibevia.drive.service.FileService;

public interface DriveConflictSignal {
    void onPotentialConflict(FileService localFile, FileService externalFile);
}
