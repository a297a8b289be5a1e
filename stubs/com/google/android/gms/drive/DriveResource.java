// Stand-in for Google Play services (the on-device host app and Google's servers): a file of the account.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * A class here that holds just the id, unlike Play services, where DriveResource is an interface;
 * its MetadataResult is also a class here rather than an interface.
 */
public class DriveResource {
    final DriveId id;

    DriveResource(DriveId id) {
        this.id = id;
    }

    Metadata find(GoogleApiClient client) {
        return Metadata.find(GoogleApiClient.accountOf(client, Drive.API), id);
    }

    public DriveId getDriveId() {
        return id;
    }

    public PendingResult<MetadataResult> getMetadata(final GoogleApiClient client) {
        return new PendingResult<>(client, MetadataResult::new, () -> find(client).copy());
    }

    public PendingResult<MetadataResult> updateMetadata(final GoogleApiClient client, final MetadataChangeSet changes) {
        return new PendingResult<>(client, MetadataResult::new, () -> {
            Metadata m = find(client);
            m.apply(changes);
            return m.copy();
        });
    }

    public PendingResult<Status> trash(final GoogleApiClient client) {
        return new PendingResult<>(client, (status, v) -> status, () -> {
            Metadata m = find(client);
            if (!m.isTrashable()) {
                throw new IllegalStateException("Not trashable");
            }
            m.trashed = true;
            return null;
        });
    }

    public static final class MetadataResult implements Result {
        private final Status status;
        private final Metadata metadata;

        MetadataResult(Status status, Metadata metadata) {
            this.status = status;
            this.metadata = metadata;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public Metadata getMetadata() {
            return metadata;
        }
    }
}
