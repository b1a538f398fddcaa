// Stand-in for xUtils 2's RequestParams (xUtils is not served by any registry): the body
// parameters of a POST, in the order they were added. A File parameter makes HttpUtils send the
// body as multipart/form-data.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only body parameters, without the library's headers, query-string parameters or charset.
 */
public class RequestParams {

    private final List<Object[]> bodyParams = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.add(new Object[]{name, file});
    }

    /** For HttpUtils: the name/value pairs in order; a value is a String (possibly null) or a File. */
    public List<Object[]> getBodyParams() {
        return bodyParams;
    }
}
