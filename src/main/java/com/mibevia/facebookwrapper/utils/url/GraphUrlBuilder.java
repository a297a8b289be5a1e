/*
 * Builds a Graph API request URL. Each call appends one segment and a slash to a base URL taken
 * from the graph.url system property, and build adds the current access token as the query.
 */
package com.mibevia.facebookwrapper.utils.url;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

public class GraphUrlBuilder {
    private String url = System.getProperty("graph.url", "https://graph.facebook.com/");

    public GraphUrlBuilder app() {
        url += FacebookSdk.getApplicationId() + "/";
        return this;
    }

    public GraphUrlBuilder me() {
        url += "me/";
        return this;
    }

    public GraphUrlBuilder path(String path) {
        url+= path +"/";
        return this;
    }

    public String build() {
        return url + "?access_token=" + AccessToken.getCurrentAccessToken().getToken();
    }
}
