// Stand-in for Google Play services (the on-device host app and Google's servers): changes to a file's metadata.
package com.google.android.gms.drive;

/**
 * Only title, MIME type, starred and pinned can be set here, unlike Play services, whose builder
 * also sets other fields such as the description.
 */
public final class MetadataChangeSet {
    String title;
    String mimeType;
    Boolean starred;
    Boolean pinned;

    public static final class Builder {
        private final MetadataChangeSet changes = new MetadataChangeSet();

        public Builder setTitle(String title) {
            changes.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            changes.mimeType = mimeType;
            return this;
        }

        public Builder setStarred(boolean starred) {
            changes.starred = starred;
            return this;
        }

        public Builder setPinned(boolean pinned) {
            changes.pinned = pinned;
            return this;
        }

        public MetadataChangeSet build() {
            return changes;
        }
    }
}
