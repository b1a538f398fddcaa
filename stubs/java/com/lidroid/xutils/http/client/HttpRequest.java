// Stand-in for xUtils 2's HttpRequest (xUtils is not served by any registry): only its HttpMethod
// enum, which callers hand to HttpUtils.send.
package com.lidroid.xutils.http.client;

/**
 * Only GET and POST, of the library's longer method list.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
