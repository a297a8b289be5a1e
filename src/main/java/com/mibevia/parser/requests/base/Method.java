/*
 * HTTP verbs for BaseRequest; toInt gives the code passed to the Volley Request constructor.
 */
package com.mibevia.parser.requests.base;

@SuppressWarnings("unused")
public enum Method
{
    GET, POST, PUT, DELETE;

    public int toInt()
    {
        switch (this)
        {
            case GET:
                return 0;
            case POST:
                return 1;
            case PUT:
                return 2;
            case DELETE:
                return 3;
            default:
                // Unreachable with the four constants above.
                return -1;
        }
    }
}
