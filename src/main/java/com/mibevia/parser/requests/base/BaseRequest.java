package com.mibevia.parser.requests.base;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.log.Logger;
import com.mibevia.parser.model.ParserModel;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for sending requests to the server
 * we have a generic {@linkplain com.android.volley.Request} wrapper
 * we also add helper inner class and logger for logging.
 * All setters are returning ROOT_CLASS for smooth chaining.
 */
@SuppressWarnings("unused")
public abstract class BaseRequest<VALUE_OBJECT, ROOT_CLASS extends BaseRequest>
{

    //----------------------------------------------------------------------------------------------

    /**
     * Marks the default retry policy. A policy counts its retries and grows its timeout, so each
     * request is given a fresh one in its place.
     */
    private static final DefaultRetryPolicy DEFAULT = new DefaultRetryPolicy();

    //----------------------------------------------------------------------------------------------

    /**
     * The url of the request
     */
    private String url;

    /**
     * The generic method of the request can be one of: GET/POST/PUT/DELETE
     */
    private com.mibevia.parser.requests.base.Method method;

    /**
     * The success listener called when the request is completed
     */
    private Response.Listener<VALUE_OBJECT> successListener;

    //----------------------------------------------------------------------------------------------

    /**
     * The instance of the parser model
     */
    private ParserModel parserModel = Factory.inject(ParserModel.class);

    //----------------------------------------------------------------------------------------------

    /**
     * Generic helper method to add header
     *
     * @param key   the header key
     * @param value the header value
     * @return this
     */
    @SuppressWarnings("UnusedDeclaration")
    public ROOT_CLASS addHeader(String key, Object value)
    {
        // Headers are stored on this builder and handed to each volley request it creates.
        applyParams(headers, key, value);
        //noinspection unchecked
        return (ROOT_CLASS) this;
    }

    /**
     * Generic helper method to add post param
     *
     * @param key   the param key
     * @param value the param value
     * @return this
     */
    public ROOT_CLASS addPostParam(String key, Object value)
    {
        applyParams(postParameters, key, value);
        //noinspection unchecked
        return (ROOT_CLASS) this;
    }

    /**
     * This method will apply all the params needed to the request.
     *
     * @param map   The map of the params,post params or headers params.
     * @param key   The key to be set.
     * @param value The value of the key to be set..
     */
    private void applyParams(HashMap<String, String> map, String key, Object value)
    {
        // A null key fails here, at the setter call, rather than later when the request is sent.
        if (key == null)
        {
            throw new NullPointerException("Key can't be null");
        }
        // A null value is stored as an empty string, so the key is still sent. Other values go
        // through toString, so 5 becomes "5".
        if (value == null)
        {
            value = "";
        }
        // A repeated key replaces the earlier value.
        map.put(key, value.toString());
    }

    //----------------------------------------------------------------------------------------------

    /**
     * The retry policy used by the request.
     */
    private DefaultRetryPolicy retryPolicy = DEFAULT;

    /**
     * The error listener for errors.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener()
    {
        // The default listener only prints the stack trace. setErrorListener replaces it.
        @Override
        public void onErrorResponse(VolleyError error)
        {
            if (error != null)
            {
                error.printStackTrace();
            }
        }
    };

    /**
     * Set the {@link #retryPolicy}
     *
     * @param retryPolicy The OBJECT containing the retry policy data for the reqeust.
     * @return this as chaining.
     */
    public ROOT_CLASS setRetryPolicy(DefaultRetryPolicy retryPolicy)
    {
        // Without this call each request gets a fresh default policy.
        this.retryPolicy = retryPolicy;
        //noinspection unchecked
        return (ROOT_CLASS) this;
    }

    /**
     * Sets the url for the request creation
     *
     * @param url the url to send the request to
     * @return this
     */
    public ROOT_CLASS setUrl(String url)
    {
        // The url is read when execute builds the volley request. Changing it afterwards does not
        // affect a request that is already built.
        this.url = url;
        //noinspection unchecked
        return (ROOT_CLASS) this;
    }

    /**
     * Sets the error listener
     *
     * @param errorListener the error listener to be called if an error occour
     * @return this
     */
    public ROOT_CLASS setErrorListener(Response.ErrorListener errorListener)
    {
        this.errorListener = errorListener;
        //noinspection unchecked
        return (ROOT_CLASS) this;
    }

    /**
     * Sets the success listener
     *
     * @param successListener the success listener to be called if the request succeeded
     * @return this
     */
    public ROOT_CLASS setSuccessListener(Response.Listener<VALUE_OBJECT> successListener)
    {
        // The success listener is optional. Without it, a parsed response is dropped in
        // deliverResponse.
        this.successListener = successListener;
        //noinspection unchecked
        return (ROOT_CLASS) this;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Sets the generic HTTP method of the request, GET/POST/PUT/DELETE
     *
     * @param method the generic method
     * @return this
     */
    public ROOT_CLASS setMethod(final Method method)
    {
        // The method is required before execute, because the volley request constructor calls
        // method.toInt().
        this.method = method;
        //noinspection unchecked
        return (ROOT_CLASS) this;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * The headers to be sent with the request
     */
    private HashMap<String, String> headers = new HashMap<String, String>();

    /**
     * The post parameters for POST requests
     */
    private HashMap<String, String> postParameters = new HashMap<String, String>();

    //----------------------------------------------------------------------------------------------

    /**
     * The logger used for the networking logs.
     */
    protected Logger logger = Factory.injectWithParams(Logger.class, "Networking");

    /**
     * The request is only being prepared here,
     * All parameters set by the user are being set to newly created custom base volley request
     * The request is finally added to the Queue only here.
     * <p/>
     * Any code which called the setters had to call this method after his work is completed
     * to actually execute the request.
     *
     * @return The Request for cancellation
     */
    public Request<VALUE_OBJECT> execute()
    {
        // ParserModel must already hold a request queue, or adding the request fails.
        logger.log("Sending data", url);
        // This must come after all setters, because the BaseVolleyRequest constructor copies
        // method, url and error listener at this moment.
        BaseVolleyRequest request = createRequest();
        // The retry policy is set after construction because the Request constructor does not take
        // one.
        request.setRetryPolicy(retryPolicy == DEFAULT ? new DefaultRetryPolicy() : retryPolicy);

        // Add the actual volley request to the queue.
        //------------------------------------------------------------------------------------------

        parserModel.getRequestQueue().add(request);
        // The request is returned so the caller can cancel it.
        return request;
    }

    /**
     * Subclasses supply parseNetworkResponse. Each execute builds a new request, so one builder
     * can send several.
     */
    protected abstract BaseVolleyRequest createRequest();

    /**
     * This is our base volley request wrapper let's us do some very common tasks before
     * reaching any specific children.
     */
    public abstract class BaseVolleyRequest extends Request<VALUE_OBJECT>
    {
        /**
         * Generates a new VolleyRequest.
         */
        public BaseVolleyRequest()
        {
            // toInt() gives Volley's Request.Method codes: GET 0, POST 1, PUT 2, DELETE 3.
            super
                    (
                            BaseRequest.this.method.toInt(),
                            BaseRequest.this.url,
                            BaseRequest.this.errorListener
                    );
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError
        {
            // This returns the builder's own map, so every request built from this builder shares
            // it.
            return headers;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError
        {
            // Volley builds the body from these for requests that carry one, such as POST and PUT.
            return postParameters;
        }

        @Override
        protected void deliverResponse(VALUE_OBJECT response)
        {
            // A request without a success listener completes silently.
            if (successListener != null)
            {
                successListener.onResponse(response);
            }
        }
    }
}
