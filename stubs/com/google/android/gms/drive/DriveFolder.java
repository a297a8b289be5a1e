// Stand-in for Google Play services (the on-device host app and Google's servers): the app folder or the root.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * A final class here, not an interface that extends DriveResource as in Play services, so it has
 * only createFile and no getDriveId, getMetadata or trash.
 */
public final class DriveFolder {
    private final boolean appFolder;

    DriveFolder(boolean appFolder) {
        this.appFolder = appFolder;
    }

    /** contents may be null for an empty file. */
    public PendingResult<DriveFileResult> createFile(final GoogleApiClient client, final MetadataChangeSet changes,
                                                     final DriveContents contents, final ExecutionOptions options) {
        return new PendingResult<>(client, DriveFileResult::new, () -> {
            Metadata m = new Metadata(GoogleApiClient.accountOf(client, Drive.API), appFolder);
            m.apply(changes);
            if (contents != null) {
                m.contents = contents.written();
            }
            Metadata.files.add(m);
            ExecutionOptions.completed(options);
            return new DriveFile(m.getDriveId());
        });
    }

    public static final class DriveFileResult implements Result {
        private final Status status;
        private final DriveFile file;

        DriveFileResult(Status status, DriveFile file) {
            this.status = status;
            this.file = file;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public DriveFile getDriveFile() {
            return file;
        }
    }
}
