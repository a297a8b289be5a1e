package com.mibevia.parser.model;

import com.android.volley.RequestQueue;
import com.mibevia.androidlifecycle.SingleTon;

/**
 * The parser model keeps all the parser related information
 */
public class ParserModel implements SingleTon
{

    /**
     * The queue used to send all the requests.
     */
    private RequestQueue requestQueue;

    /**
     * Set a new queue to be used for all the requests
     *
     * @param requestQueue the queue to use
     */
    public void setRequestQueue(RequestQueue requestQueue)
    {
        this.requestQueue = requestQueue;
    }

    /**
     * Gets the current request queue
     *
     * @return the current request queue
     */
    public RequestQueue getRequestQueue()
    {
        // This is null until setRequestQueue is called. BaseRequest.execute adds every request to
        // it, so it must be set before any request is sent.
        return requestQueue;
    }
}
