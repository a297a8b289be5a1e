// Stand-in for Google Play services (the on-device host app and Google's servers): a file's metadata.
// The Drive server's files of every account live in Metadata.files for the life of the JVM; the app gets copies.
package com.google.android.gms.drive;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class Metadata implements Cloneable {
    static final List<Metadata> files = new ArrayList<>();
    private static long lastId;

    final long id = ++lastId;
    final String owner;
    final boolean inAppFolder;
    final Date created = new Date();
    Date modified = created;
    String title;
    String mimeType;
    boolean trashed;
    boolean pinned;
    boolean starred;
    byte[] contents = new byte[0];

    Metadata(String owner, boolean inAppFolder) {
        this.owner = owner;
        this.inAppFolder = inAppFolder;
    }

    static Metadata find(String owner, DriveId id) {
        for (Metadata m : files) {
            if (m.id == id.id && m.owner.equals(owner)) {
                return m;
            }
        }
        throw new IllegalArgumentException("No such file: " + id.encodeToString());
    }

    Metadata copy() {
        try {
            return (Metadata) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    void apply(MetadataChangeSet changes) {
        if (changes == null) {
            return;
        }
        if (changes.title != null) {
            title = changes.title;
        }
        if (changes.mimeType != null) {
            mimeType = changes.mimeType;
        }
        if (changes.starred != null) {
            starred = changes.starred;
        }
        if (changes.pinned != null) {
            pinned = changes.pinned;
        }
    }

    public DriveId getDriveId() {
        return new DriveId(id);
    }

    public String getTitle() {
        return title;
    }

    public Date getCreatedDate() {
        return created;
    }

    public Date getModifiedDate() {
        return modified;
    }

    public boolean isTrashed() {
        return trashed;
    }

    /** App folder files can only be deleted, not trashed. */
    public boolean isTrashable() {
        return !inAppFolder;
    }

    /** Any file but Google's own document types can be kept on the device. */
    public boolean isPinnable() {
        return mimeType == null || !mimeType.startsWith("application/vnd.google-apps.");
    }

    public boolean isPinned() {
        return pinned;
    }
}
