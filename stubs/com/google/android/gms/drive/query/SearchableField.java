// Stand-in for Google Play services (the on-device host app and Google's servers): a field queries can test.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.function.Function;

public final class SearchableField<T> {
    public static final SearchableField<String> TITLE = new SearchableField<>(Metadata::getTitle);
    final Function<Metadata, T> read;

    private SearchableField(Function<Metadata, T> read) {
        this.read = read;
    }
}
