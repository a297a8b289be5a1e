// Stand-in for Google Play services (the on-device host app and Google's servers): the Plus API (account and people).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final Api<Api.ApiOptions.NotRequiredOptions> API = new Api<>("Plus.API");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final Account AccountApi = new Account();
    public static final People PeopleApi = new People();

    public static final class Account {
        /** The next connect needs the account chooser again; this connection stays. */
        public void clearDefaultAccount(GoogleApiClient client) {
            GoogleApiClient.accountOf(client, API);
            GoogleApiClient.signOut(client, false);
        }

        /** Signs out and disconnects the client; the result's callback runs after that. */
        public PendingResult<Status> revokeAccessAndDisconnect(final GoogleApiClient client) {
            return new PendingResult<>(client, (status, v) -> status, () -> {
                GoogleApiClient.accountOf(client, API);
                GoogleApiClient.signOut(client, true);
                return null;
            });
        }
    }

    public static final class People {
        public Person getCurrentPerson(GoogleApiClient client) {
            return new Person(GoogleApiClient.photoOf(GoogleApiClient.accountOf(client, API)));
        }
    }
}
