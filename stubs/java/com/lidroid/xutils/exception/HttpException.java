// Stand-in for xUtils 2's HttpException (xUtils is not served by any registry): the error that
// HttpUtils hands to RequestCallBack.onFailure, for a non-2xx status or an I/O failure.
package com.lidroid.xutils.exception;

/**
 * Carries no exception code, unlike the library's class.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
