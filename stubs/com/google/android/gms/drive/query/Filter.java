// Stand-in for Google Play services (the on-device host app and Google's servers): a query condition.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.function.Predicate;

public interface Filter extends Predicate<Metadata> {
}
