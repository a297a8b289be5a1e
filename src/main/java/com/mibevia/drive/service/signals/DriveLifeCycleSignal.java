/*
 * Listener contract for save, load and error outcomes, with integer codes passed to onError and
 * onFatalError.
 */
package com.mibevia.drive.service.signals;

public interface DriveLifeCycleSignal {

    /**
     * Called when the save process is complete
     */
    void onSaveComplete();

    void onLoadComplete();

    void onError(int errorCode);

    void onFatalError(int errorCode);

    /**
     * Error codes
     */
    int FATAL_ERROR_SEARCHING_FOR_FILE = 1;
    /**
     * Each code is a distinct constant from 1 to 10, and as interface fields they are implicitly
     * public static final.
     */
    int FATAL_ERROR_CREATING_FILE = 2;
    int ERROR_OPENING_FILE = 3;
    int ERROR_SAVING_FILE = 4;
    int FATAL_ERROR_LOADING_FILE = 5;
    int ERROR_READING_METADATA = 6;
    int ERROR_FILE_NOT_PINNABLE = 7;
    int ERROR_SETTING_FILE_PINED = 8;
    int ERROR_SYNCHRONIZING = 9;
    int ERROR_TRASHING_FILE = 10;
}
