// Stand-in for Google Play services (the on-device host app and Google's servers): a query: every filter must match.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class Query implements Predicate<Metadata> {
    private final List<Filter> filters = new ArrayList<>();

    @Override
    public boolean test(Metadata m) {
        for (Filter f : filters) {
            if (!f.test(m)) {
                return false;
            }
        }
        return true;
    }

    public static final class Builder {
        private final Query query = new Query();

        public Builder addFilter(Filter filter) {
            query.filters.add(filter);
            return this;
        }

        public Query build() {
            return query;
        }
    }
}
