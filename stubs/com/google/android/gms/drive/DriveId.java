// Stand-in for Google Play services (the on-device host app and Google's servers): a file's id.
package com.google.android.gms.drive;

public final class DriveId {
    private static final String PREFIX = "DriveId:";
    final long id;

    DriveId(long id) {
        this.id = id;
    }

    public static DriveId decodeFromString(String s) {
        if (!s.startsWith(PREFIX)) {
            throw new IllegalArgumentException("Invalid DriveId: " + s);
        }
        return new DriveId(Long.parseLong(s.substring(PREFIX.length())));
    }

    public String encodeToString() {
        return PREFIX + id;
    }
}
