// Stand-in for Google Play services (the on-device host app and Google's servers): query conditions.
package com.google.android.gms.drive.query;

public final class Filters {
    private Filters() {
    }

    public static <T> Filter eq(final SearchableField<T> field, final T value) {
        return m -> value.equals(field.read.apply(m));
    }
}
