// Stand-in for Google Play services (the on-device host app and Google's servers): builds the intent of a share post.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public final class PlusShare {
    private PlusShare() {
    }

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.google.android.apps.plus")
                .setType("text/plain");
        private final ArrayList<Uri> streams = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder setType(String type) {
            intent.setType(type);
            return this;
        }

        public Builder setText(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            intent.putExtra("com.google.android.apps.plus.CONTENT_URL", uri.toString());
            return this;
        }

        public Builder addStream(Uri uri) {
            streams.add(uri);
            return this;
        }

        public Builder addCallToAction(String label, Uri uri, String deepLinkId) {
            Bundle action = new Bundle();
            action.putString("label", label);
            action.putString("url", uri.toString());
            action.putString("deepLinkId", deepLinkId);
            intent.putExtra("com.google.android.apps.plus.CALL_TO_ACTION", action);
            return this;
        }

        public Intent getIntent() {
            if (streams.size() == 1) {
                intent.putExtra(Intent.EXTRA_STREAM, streams.get(0));
            } else if (streams.size() > 1) {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
            }
            return intent;
        }
    }
}
