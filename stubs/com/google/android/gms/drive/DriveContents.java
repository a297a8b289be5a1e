// Stand-in for Google Play services (the on-device host app and Google's servers): an opened file's contents.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public final class DriveContents {
    private final DriveId id;
    private final int mode;
    private final byte[] read;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    DriveContents(Metadata file, int mode) {
        id = file.getDriveId();
        this.mode = mode;
        read = file.contents;
    }

    byte[] written() {
        return out.toByteArray();
    }

    public InputStream getInputStream() {
        if ((mode & DriveFile.MODE_READ_ONLY) == 0) {
            throw new IllegalStateException("Contents not opened for reading");
        }
        return new ByteArrayInputStream(read);
    }

    public OutputStream getOutputStream() {
        if ((mode & DriveFile.MODE_WRITE_ONLY) == 0) {
            throw new IllegalStateException("Contents not opened for writing");
        }
        return out;
    }

    /** Replaces the file's contents with what was written. */
    public PendingResult<Status> commit(final GoogleApiClient client, final MetadataChangeSet changes,
                                        final ExecutionOptions options) {
        if ((mode & DriveFile.MODE_WRITE_ONLY) == 0) {
            throw new IllegalStateException("Cannot commit contents opened for reading only");
        }
        // Commit leaves these contents open here, so they can be read, written and committed
        // again; the real DriveContents is closed by commit and can no longer be used.
        return new PendingResult<>(client, (status, v) -> status, () -> {
            Metadata m = Metadata.find(GoogleApiClient.accountOf(client, Drive.API), id);
            m.contents = written();
            m.modified = new Date();
            m.apply(changes);
            ExecutionOptions.completed(options);
            return null;
        });
    }
}
