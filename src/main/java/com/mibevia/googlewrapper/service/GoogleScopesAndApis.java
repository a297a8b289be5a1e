/*
 * Collects the scopes and APIs the Google client should request, skipping any entry already
 * present by equals. Both lists are package-private so GoogleService.onCreate can add them to its
 * client builder in insertion order.
 */
package com.mibevia.googlewrapper.service;

import com.mibevia.androidlifecycle.SingleTon;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public class GoogleScopesAndApis implements SingleTon {
    ArrayList<Scope> scopes = new ArrayList<Scope>();
    ArrayList<Api<? extends Api.ApiOptions.NotRequiredOptions>> apis = new ArrayList<Api<? extends Api.ApiOptions.NotRequiredOptions>>();

    public void addScope(Scope scope) {
        if(!scopes.contains(scope)) {
            scopes.add(scope);
        }
    }

    public void addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
        if(!apis.contains(api)) {
            apis.add(api);
        }
    }
}
