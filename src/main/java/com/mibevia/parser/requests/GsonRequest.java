package com.mibevia.parser.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.mibevia.parser.requests.base.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * This type of request will use Gson in order to convert the response to
 * the desired value object.
 */
@SuppressWarnings("unused")
public class GsonRequest<T> extends BaseRequest<T, GsonRequest<T>>
{

    /**
     * Builds the request with the value object class to parse the json to.
     *
     * @param valueObjectClass the value object class to parse the json to.
     * @param <T>              the type of value object
     * @return the gson request
     */
    public static <T> GsonRequest<T> build(Class<T> valueObjectClass)
    {
        // This is the only place valueObjectClass is set, because its setter is private and the
        // package-private constructor sends callers through build.
        return new GsonRequest<T>()
                .setValueObjectClass(valueObjectClass);
    }

    /**
     * Instances are created through {@link #build(Class)}.
     */
    GsonRequest()
    {
    }

    /**
     * The gson instance used for parsing
     */
    private Gson gson;

    /**
     * Sets the gson instance for parsing.
     *
     * @param gson the gson instance
     * @return this
     */
    public GsonRequest<T> setGson(Gson gson)
    {
        this.gson = gson;
        return this;
    }

    /**
     * The class to parse the json to
     */
    private Class<T> valueObjectClass;

    /**
     * Sets the class to parse the json to.
     *
     * @param valueObjectClass the class to parse the json to.
     * @return this
     */
    private GsonRequest<T> setValueObjectClass(final Class<T> valueObjectClass)
    {
        this.valueObjectClass = valueObjectClass;
        return this;
    }

    @Override
    protected BaseRequest<T, GsonRequest<T>>.BaseVolleyRequest createRequest()
    {
        return new BaseVolleyRequest()
        {
            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response)
            {
                try
                {
                    // Falls back to a default Gson when setGson was never called. The created
                    // instance is kept and reused for later responses.
                    if (gson == null)
                    {
                        gson = new Gson();
                    }
                    // The body is decoded with the charset taken from the response headers, else
                    // as UTF-8, JSON's own encoding.
                    String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    logger.log("Getting data", json);
                    // The cache headers decide how long Volley may serve this response from its
                    // cache.
                    return Response.success(gson.fromJson(json, valueObjectClass), HttpHeaderParser.parseCacheHeaders(response));
                }
                catch (UnsupportedEncodingException e)
                {
                    // Both failures become a ParseError, which goes to the error listener and
                    // never to the success listener.
                    return Response.error(new ParseError(e));
                }
                catch (JsonSyntaxException e)
                {
                    return Response.error(new ParseError(e));
                }
            }
        };
    }
}
