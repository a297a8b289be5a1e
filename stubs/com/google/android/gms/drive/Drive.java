// Stand-in for Google Play services (the on-device host app and Google's servers): the Drive API.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.nio.charset.StandardCharsets;

public final class Drive {
    public static final Api<Api.ApiOptions.NotRequiredOptions> API = new Api<>("Drive.API");
    public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");
    public static final DriveApi DriveApi = new DriveApi();

    /** Host side: the text of the account's last modified untrashed file of this title, or null. */
    public static String read(String account, String title) {
        Metadata last = null;
        for (Metadata m : Metadata.files) {
            if (m.owner.equals(account) && title.equals(m.title) && !m.trashed
                    && (last == null || !m.modified.before(last.modified))) {
                last = m;
            }
        }
        return last == null ? null : new String(last.contents, StandardCharsets.UTF_8);
    }
}
