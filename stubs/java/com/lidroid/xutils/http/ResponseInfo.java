// Stand-in for xUtils 2's ResponseInfo (xUtils is not served by any registry): carries the
// response body that HttpUtils hands to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

/**
 * Holds only the body, not the status code or headers.
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
