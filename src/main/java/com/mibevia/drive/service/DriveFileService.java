/*
 * Keeps a key-value data set both in a local app-private file and in a single file on the user's
 * Google Drive, and reports progress through lifecycle and state signals. initialize must run
 * first: it points two FileService stores at the data file and a settings file, then waits until
 * the Google service reaches ERROR or COMPLETE before loading. Loading uses the local file when
 * Google is in error. Otherwise it finds the Drive file by a stored ID, by title search or by
 * creating it, then reads its JSON into the data store and pins it per Settings. save always
 * writes locally and, once a Drive ID is known, also overwrites the Drive file. Drive calls go
 * through GoogleExitController, whose callbacks report problems as errors or fatal errors.
 */
package com.mibevia.drive.service;

import android.support.annotation.Nullable;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.signal.Signal;
import com.mibevia.androidlifecycle.signal.SignalsBag;
import com.mibevia.androidlifecycle.task.Scheduler;
import com.mibevia.androidlifecycle.task.signals.TasksCompleteSignal;
import com.mibevia.drive.service.signals.DriveConflictSignal;
import com.mibevia.drive.service.signals.DriveLifeCycleSignal;
import com.mibevia.drive.service.signals.DriveStateChangedSignal;
import com.mibevia.googlewrapper.service.GoogleService;
import com.mibevia.googlewrapper.signals.GoogleStateChangedSignal;
import com.mibevia.googlewrapper.utils.GoogleExitController;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResource;
import com.google.android.gms.drive.ExecutionOptions;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Scanner;

/**
 * Service used save data on user google drive.
 *
 * It uses FileService to store the data and listen to changes in GoogleService.
 * when GoogleService is in error it is rely on FileService as a local storage replacement for saving date.
 */
public class DriveFileService  {

    /**
     * Key under which the encoded DriveId is kept in the settings store, so later runs can skip
     * the title search.
     */
    private static final String FILE_ID = "fileID";
    /**
     * Each setting is read when its step runs, not at initialize, so a change applies to the next
     * search, load or pin.
     */
    public final Settings settings = new Settings();
    /**
     * onLoadComplete and onFatalError on this signal move the state to READY through the listener
     * added in initialize; onError and onSaveComplete leave the state unchanged.
     */
    public final Signal<DriveLifeCycleSignal> lifeCycleSignal = SignalsBag.create(DriveLifeCycleSignal.class);
    public final Signal<DriveStateChangedSignal> stateChangedSignal = SignalsBag.create(DriveStateChangedSignal.class);
    /**
     * Holds the user data; it is replaced by update and refilled from the Drive JSON by loadFile.
     */
    private FileService data = Factory.inject(FileService.class);

    /**
     * A separate store, kept in its own file, for this service's own settings, which here means
     * only the Drive file ID.
     */
    private FileService saveSettings = Factory.inject(FileService.class);
    private GoogleService googleService = Factory.inject(GoogleService.class);
    /**
     * Null until a stored ID decodes, a search picks a file or a file is created; while it is
     * null, save writes only locally.
     */
    private DriveId driveId;
    private State state = State.NONE;
    private String fileName;
    private GoogleExitController googleExitController = Factory.inject(GoogleExitController.class);
    /**
     * Told of every Drive load, with the freshly loaded data and a copy holding the previous
     * contents.
     */
    private DriveConflictSignal driveConflictSignal = SignalsBag.inject(DriveConflictSignal.class).dispatcher;

    /**
     * Sets the state to INITIALIZING at once; LOADING only starts when the scheduler reports its
     * tasks complete, and that is wired below to the settings load and the Google readiness
     * callback.
     */
    public void initialize(final String fileName)
    {
        setState(State.INITIALIZING);
        this.fileName = fileName;
        saveSettings.init("Settings_" + fileName + ".data");
        data.init(fileName);
        final Scheduler scheduler = Factory.inject(Scheduler.class);
        scheduler.setLogTag("Drive");

        // These callbacks come from the scheduler that starts below: the first is passed to the
        // settings load so the stored file ID can be read, and the second is run once Google has a
        // final state.
        final Runnable loadSettingsCallback = scheduler.create(Runnable.class);
        final Runnable loadGoogleServiceCallback = scheduler.create(Runnable.class);

        final Signal<GoogleStateChangedSignal> googleStateChangedSignalSignal = SignalsBag.inject(GoogleStateChangedSignal.class);

        // Waits for the Google service to settle in ERROR or COMPLETE, triggers both callbacks
        // once, then unregisters itself so a later state change does not load the settings again.
        final GoogleStateChangedSignal googleStateListener = new GoogleStateChangedSignal() {
            @Override
            public void handleGoogleStateChanged() {
                switch (googleService.getState()) {
                    case ERROR:
                    case COMPLETE:
                        saveSettings.load(loadSettingsCallback);
                        loadGoogleServiceCallback.run();
                        googleStateChangedSignalSignal.removeListener(this);
                        break;
                }
            }
        };

        // Runs when the scheduler completes: moves to LOADING, starts the load, then listens for
        // the outcome, where both success and fatal failure end in READY.
        scheduler.start(new TasksCompleteSignal() {
            @Override
            public void onTasksComplete() {
                setState(State.LOADING);
                load();
                lifeCycleSignal.addListener(new DriveLifeCycleSignal() {
                    @Override
                    public void onError(int code) {

                    }

                    @Override
                    public void onLoadComplete() {
                        setState(State.READY);
                    }

                    @Override
                    public void onSaveComplete() {

                    }

                    @Override
                    public void onFatalError(int code) {
                        setState(State.READY);
                    }
                });
            }
        });

        // Registered before the state check below so that no change is missed.
        googleStateChangedSignalSignal.addListener(googleStateListener);

        // If Google has already settled, the listener is removed again and the callbacks run
        // directly rather than waiting for a change event.
        switch (googleService.getState())
        {
            case ERROR:
            case COMPLETE:
                googleStateChangedSignalSignal.removeListener(googleStateListener);
                loadGoogleServiceCallback.run();
                saveSettings.load(loadSettingsCallback);
                break;
        }
    }

    public State getState() {
        return state;
    }

    /**
     * Passes through to the current data store; nothing reaches disk or Drive until save.
     */
    public void put(String key,Object object)
    {
        data.put(key, object);
    }

    @Nullable
    public Object get(String key)
    {
        return data.get(key);
    }

    public <T> T get(String key, TypeToken<T> typeToken)
    {
        return data.get(key, typeToken);
    }

    /**
     * Swaps the data store used by later put, get, save and load calls; the settings store and the
     * known DriveId are kept.
     */
    public void update(FileService fileService) {
        data = fileService;
    }

    /**
     * The local save is always queued first, so data reaches disk even when Drive is unavailable;
     * the Drive write is skipped while Google is in ERROR or no DriveId has been found yet.
     */
    public void save() {
        saveLocally();

        if(googleService.getState().equals(GoogleService.State.ERROR) || driveId == null)
        {
            return;
        }

        final DriveFile driveFile = Drive.DriveApi.getFile(getClient(), driveId);

        // The write-only open replaces the Drive file's contents with the full JSON of the data
        // store; nothing is merged.
        PendingResult<DriveApi.DriveContentsResult> result = driveFile.open(getClient(),
                DriveFile.MODE_WRITE_ONLY, null);
        googleExitController.addResult(result, new ResultCallback<DriveApi.DriveContentsResult>() {
                    @Override
                    public void onResult(DriveApi.DriveContentsResult result) {
                        if (!result.getStatus().isSuccess()) {
                            lifeCycleSignal.dispatcher.onError(DriveLifeCycleSignal.ERROR_OPENING_FILE);
                            return;
                        }
                        // DriveContents object contains pointers
                        // to the actual byte stream
                        DriveContents contents = result.getDriveContents();
                        if (contents == null) {
                            lifeCycleSignal.dispatcher.onError(DriveLifeCycleSignal.ERROR_SAVING_FILE);
                            return;
                        }
                        // The stream is closed before the commit whether or not the write
                        // succeeded.
                        OutputStream outputStream = contents.getOutputStream();
                        try {
                            outputStream.write(data.toJson().getBytes());
                        } catch (IOException e) {
                            lifeCycleSignal.dispatcher.onError(DriveLifeCycleSignal.ERROR_SAVING_FILE);
                            e.printStackTrace();
                        }finally {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // The commit is tagged with the file name and asks for a completion
                        // notification. Only a successful commit reports onSaveComplete, so one
                        // save can fire onSaveComplete twice: once for the local file and once
                        // here.
                        googleExitController.addResult(contents.commit(getClient(), null, buildOptions()), new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                if (!status.isSuccess()) {
                                    lifeCycleSignal.dispatcher.onError(DriveLifeCycleSignal.ERROR_SAVING_FILE);
                                    return;
                                }
                                lifeCycleSignal.dispatcher.onSaveComplete();
                            }
                        });
                    }
                });
    }

    /**
     * Runs the same lookup and load as initialize without changing the state; the outcome is still
     * signalled through lifeCycleSignal.
     */
    public void reload() {
        load();
    }

    /**
     * Picks the source: the local file when Google is in ERROR. Otherwise it uses the stored Drive
     * ID and falls back to a title search when no ID is stored or the driveId is still null after
     * decoding.
     */
    private void load() {
        if(googleService.getState().equals(GoogleService.State.ERROR))
        {
            loadLocal();
        }
        else {
            String fileId = getFileId();
            if (fileId == null) {
                searchForFile();
            } else {
                try {
                    // If decoding throws, driveId keeps its earlier value; on a first load that
                    // value is null, which leads to the search below.
                    driveId = DriveId.decodeFromString(fileId);
                } catch (Exception error) {
                    error.printStackTrace();
                }

                if (driveId != null) {
                    syncAndLoadFile();
                } else {
                    searchForFile();
                }
            }
        }
    }

    /**
     * Reports onLoadComplete after the local read even when the file is missing or unreadable, in
     * which case the data stays as it was.
     */
    private void loadLocal() {
        data.load(new Runnable() {
            @Override
            public void run() {
                lifeCycleSignal.dispatcher.onLoadComplete();
            }
        });
    }

    /**
     * Completion is signalled on the store's worker thread.
     */
    private void saveLocally() {

        data.save(new Runnable() {
            @Override
            public void run() {
                lifeCycleSignal.dispatcher.onSaveComplete();
            }
        });
    }

    /**
     * Looks up the Drive files whose title equals fileName, keeps the one edited over the longest
     * span and trashes the rest.
     */
    private void searchForFile() {
        Query query = new Query.Builder().addFilter(Filters.eq(SearchableField.TITLE, fileName)).build();
        ResultCallback<DriveApi.MetadataBufferResult> listener = new ResultCallback<DriveApi.MetadataBufferResult>() {
            @Override
            public void onResult(DriveApi.MetadataBufferResult result) {
                if (!result.getStatus().isSuccess()) {
                    lifeCycleSignal.dispatcher.onFatalError(DriveLifeCycleSignal.FATAL_ERROR_SEARCHING_FOR_FILE);
                } else {
                    ArrayList<Metadata> deleteFiles = new ArrayList<Metadata>();
                    Metadata selectedFile = null;
                    // Starts at -1 so that the first untrashed file is selected, even one with a
                    // zero span.
                    long longestLifeTime = -1;
                    for (Metadata metadata : result.getMetadataBuffer()) {
                        if (metadata.isTrashed()) {
                            continue;
                        }
                        Date createdDate = metadata.getCreatedDate();
                        Date modifiedDate = metadata.getModifiedDate();

                        // The span runs from creation to last change. For files with spans of 5,
                        // 20 and 10 seconds, the first is picked, then replaced by the second and
                        // queued for deletion; the third is queued because 10 is not above 20.
                        // Equal spans keep the earlier file.
                        long lifeTime = modifiedDate.getTime() - createdDate.getTime();

                        if (lifeTime > longestLifeTime) {
                            longestLifeTime = lifeTime;
                            if (selectedFile != null) {
                                deleteFiles.add(selectedFile);
                            }
                            selectedFile = metadata;
                        } else {
                            deleteFiles.add(metadata);
                        }
                    }
                    // Trashing runs on its own callbacks without being waited for; if no untrashed
                    // file matched, a new file is created.
                    deleteFiles(deleteFiles);
                    if (selectedFile == null) {
                        createFile();
                    } else {
                        driveId = selectedFile.getDriveId();
                        // Persisting the ID lets the next initialize open this file directly
                        // instead of searching.
                        setFileId(driveId.encodeToString());
                        syncAndLoadFile();
                    }
                }
            }
        };
        PendingResult<DriveApi.MetadataBufferResult> queryPendingResult = Drive.DriveApi.query(getClient(), query);
        googleExitController.addResult(queryPendingResult, listener);
    }

    /**
     * Only trashable files are sent to the trash; a failed trash is a non-fatal error and does not
     * affect the selected file.
     */
    private void deleteFiles(ArrayList<Metadata> deleteFiles) {
        for (final Metadata metadata : deleteFiles) {
            if (metadata.isTrashable()) {
                final DriveFile file = Drive.DriveApi.getFile(getClient(), metadata.getDriveId());
                PendingResult<Status> trash = file.trash(getClient());
                googleExitController.addResult(trash, new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        if (!status.isSuccess()) {
                            lifeCycleSignal.dispatcher.onError(DriveLifeCycleSignal.ERROR_TRASHING_FILE);
                        }
                    }
                });
            }
        }
    }

    /**
     * With requestSyncBeforeLoading off, the file is read as currently cached. Otherwise a sync is
     * requested first, and the file is loaded even if the sync fails, which is reported only as a
     * non-fatal error.
     */
    private void syncAndLoadFile() {
        if(!settings.requestSyncBeforeLoading)
        {
            loadFile();
            return;
        }

        PendingResult<Status> statusPendingResult = Drive.DriveApi.requestSync(getClient());

        googleExitController.addResult(statusPendingResult, new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                if (!status.isSuccess()) {
                    lifeCycleSignal.dispatcher.onError(DriveLifeCycleSignal.ERROR_SYNCHRONIZING);
                }
                loadFile();
            }
        });
    }

    /**
     * Reads the whole file as one string. Missing contents or a failed read is fatal, while an
     * empty file gives an empty string and counts as loaded. The pin check below starts at once,
     * not after the read.
     */
    private void loadFile() {
        final DriveFile driveFile = Drive.DriveApi.getFile(getClient(), driveId);
        PendingResult<DriveApi.DriveContentsResult> driveContentsResultPendingResult = driveFile.open(getClient(), DriveFile.MODE_READ_ONLY, null);

        googleExitController.addResult(driveContentsResultPendingResult, new ResultCallback<DriveApi.DriveContentsResult>() {
            @Override
            public void onResult(DriveApi.DriveContentsResult driveContentsResult) {
                DriveContents driveContents = driveContentsResult.getDriveContents();

                String json = null;
                if (driveContents != null) {
                    json = convertStreamToString(driveContents.getInputStream());
                }
                if(json == null)
                {
                    lifeCycleSignal.dispatcher.onFatalError(DriveLifeCycleSignal.FATAL_ERROR_LOADING_FILE);
                }
                else
                {
                    // The copy shares the current map, and initFromJson swaps in a new map instead
                    // of editing it, so oldData still holds the previous values for the conflict
                    // handler.
                    FileService oldData = data.clone();
                    data.initFromJson(json);
                    driveConflictSignal.onPotentialConflict(data, oldData);
                    lifeCycleSignal.dispatcher.onLoadComplete();
                }
            }
        });
        pinFile(driveFile);
    }

    /**
     * Pinning is reported only through onError and never holds up loading; an unreadable or
     * unpinnable file is left as it is.
     */
    private void pinFile(final DriveFile driveFile) {
        googleExitController.addResult(driveFile.getMetadata(getClient()), new ResultCallback<DriveResource.MetadataResult>() {
            @Override
            public void onResult(DriveResource.MetadataResult result) {
                if (!result.getStatus().isSuccess()) {
                    lifeCycleSignal.dispatcher.onError(DriveLifeCycleSignal.ERROR_READING_METADATA);
                    return;
                }

                if (!result.getMetadata().isPinnable()) {
                    lifeCycleSignal.dispatcher.onError(DriveLifeCycleSignal.ERROR_FILE_NOT_PINNABLE);
                    return;
                }
                // only update when the pinned state differs from the setting
                if(result.getMetadata().isPinned() ^ settings.pin) {
                    // For example, a pinned file with settings.pin false gives true ^ false =
                    // true, so the file is set unpinned; matching values give false and send no
                    // request.
                    MetadataChangeSet changeSet = new MetadataChangeSet.Builder().setPinned(settings.pin).build();
                    googleExitController.addResult(driveFile.updateMetadata(getClient(), changeSet), new ResultCallback<DriveResource.MetadataResult>() {
                        @Override
                        public void onResult(DriveResource.MetadataResult result) {
                            if (!result.getStatus().isSuccess()) {
                                lifeCycleSignal.dispatcher.onError(DriveLifeCycleSignal.ERROR_SETTING_FILE_PINED);
                            }
                        }
                    });
                }
            }
        });
    }

    private GoogleApiClient getClient()
    {
        return googleService.getGoogleApiClient();
    }

    /**
     * The \A delimiter matches only at the start of the input, so next returns the whole stream as
     * one token. An empty stream yields an empty string, and any exception yields null.
     */
    private String convertStreamToString(InputStream is)
    {
        Scanner s = null;
        try {
            s = new Scanner(is, "UTF-8").useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        }
        catch (Exception e) {
            return null;
        }
        finally {
            if(s != null)
            {
                s.close();
            }
        }
    }

    /**
     * Builds the new file on a separate thread: text/plain, starred and titled fileName, in the
     * app folder or the root folder according to settings.appFolder.
     */
    private void createFile()
    {
        final Thread createThread = new Thread() {
            public void run() {
                final MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                        .setTitle(fileName)
                        .setMimeType("text/plain")
                        .setStarred(true).build();

                DriveFolder folder;

                if(settings.appFolder) {
                    folder = Drive.DriveApi.getAppFolder(getClient());
                }
                else
                {
                    folder = Drive.DriveApi.getRootFolder(getClient());
                }
                PendingResult<DriveFolder.DriveFileResult> driveFileResultPendingResult = folder.createFile(getClient(), changeSet,
                        null, buildOptions());

                googleExitController.addResult(driveFileResultPendingResult, new ResultCallback<DriveFolder.DriveFileResult>() {
                    @Override
                    public void onResult(DriveFolder.DriveFileResult result) {
                        if (!result.getStatus().isSuccess()) {
                            lifeCycleSignal.dispatcher.onFatalError(DriveLifeCycleSignal.FATAL_ERROR_CREATING_FILE);
                        } else {
                            // Stores the new ID, then reports load complete with the data already
                            // in memory, since a new file has no contents to read; pinning
                            // follows.
                            driveId = result.getDriveFile().getDriveId();
                            setFileId(driveId.encodeToString());
                            lifeCycleSignal.dispatcher.onLoadComplete();
                            pinFile(result.getDriveFile());
                        }
                    }
                });
            }
        };
        createThread.start();
    }

    /**
     * Tags Drive operations with the file name and asks for a notification when they complete.
     */
    private ExecutionOptions buildOptions() {
        return new ExecutionOptions.Builder().setTrackingTag(fileName)
                .setNotifyOnCompletion(true).build();
    }

    /**
     * Null when no ID was ever stored; the value comes back from the settings store as a String
     * because it was put as one.
     */
    private String getFileId()
    {
        return (String) saveSettings.get(FILE_ID);
    }

    /**
     * Saves the settings file in the background with no callback, so the ID may not be on disk yet
     * when this returns.
     */
    private void setFileId(String id)
    {
        saveSettings.put(FILE_ID, id);
        saveSettings.save(null);
    }

    /**
     * Dispatches stateChanged on every call, even when the state is unchanged.
     */
    private void setState(State state)
    {
        this.state = state;
        stateChangedSignal.dispatcher.stateChanged();
    }

    /**
     * Goes from NONE to INITIALIZING in initialize, to LOADING when the scheduler completes, and
     * to READY on load complete or fatal error; non-fatal errors do not change it.
     */
    public enum State
    {
        NONE,
        INITIALIZING,
        LOADING,
        READY
    }

    /**
     * The defaults create a new file in the app folder, leave it unpinned and request a sync
     * before each load.
     */
    public class Settings
    {
        public boolean appFolder = true;
        public boolean pin = false;
        public boolean requestSyncBeforeLoading = true;
    }
}
