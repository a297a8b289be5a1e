// Stand-in for Google Play services (the on-device host app and Google's servers): a file to open.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class DriveFile extends DriveResource {
    public static final int MODE_READ_ONLY = 0x10000000;
    /**
     * This stub has no MODE_READ_WRITE; or-ing the two flags gives the mode the real class names
     * MODE_READ_WRITE.
     */
    public static final int MODE_WRITE_ONLY = 0x20000000;

    DriveFile(DriveId id) {
        super(id);
    }

    public PendingResult<DriveApi.DriveContentsResult> open(final GoogleApiClient client, final int mode,
                                                            final DownloadProgressListener listener) {
        return new PendingResult<>(client, DriveApi.DriveContentsResult::new, () -> {
            Metadata m = find(client);
            if (listener != null) {
                listener.onProgress(m.contents.length, m.contents.length);
            }
            return new DriveContents(m, mode);
        });
    }

    public interface DownloadProgressListener {
        void onProgress(long bytesDownloaded, long bytesExpected);
    }
}
