// Stand-in for Google Play services (the on-device host app and Google's servers): Drive's calls on the account's files.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.query.Query;

import java.util.ArrayList;
import java.util.List;

public final class DriveApi {
    DriveApi() {
    }

    /** Matches the account's files, trashed ones included. */
    public PendingResult<MetadataBufferResult> query(final GoogleApiClient client, final Query query) {
        return new PendingResult<>(client, MetadataBufferResult::new, () -> {
            String account = GoogleApiClient.accountOf(client, Drive.API);
            List<Metadata> found = new ArrayList<>();
            for (Metadata m : Metadata.files) {
                if (m.owner.equals(account) && query.test(m)) {
                    found.add(m.copy());
                }
            }
            return new MetadataBuffer(found);
        });
    }

    public DriveFile getFile(GoogleApiClient client, DriveId id) {
        return new DriveFile(id);
    }

    public DriveFolder getAppFolder(GoogleApiClient client) {
        return new DriveFolder(true);
    }

    public DriveFolder getRootFolder(GoogleApiClient client) {
        return new DriveFolder(false);
    }

    /** The files here are the server's, so there is nothing more to fetch. */
    public PendingResult<Status> requestSync(final GoogleApiClient client) {
        // Succeeds on every call while the client is connected; the real sync request is
        // rate-limited and fails when made too often.
        return new PendingResult<>(client, (status, v) -> status, () -> GoogleApiClient.accountOf(client, Drive.API));
    }

    public static final class MetadataBufferResult implements Result {
        private final Status status;
        private final MetadataBuffer buffer;

        MetadataBufferResult(Status status, MetadataBuffer buffer) {
            this.status = status;
            this.buffer = buffer;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public MetadataBuffer getMetadataBuffer() {
            return buffer;
        }
    }

    public static final class DriveContentsResult implements Result {
        private final Status status;
        private final DriveContents contents;

        DriveContentsResult(Status status, DriveContents contents) {
            this.status = status;
            this.contents = contents;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public DriveContents getDriveContents() {
            return contents;
        }
    }
}
