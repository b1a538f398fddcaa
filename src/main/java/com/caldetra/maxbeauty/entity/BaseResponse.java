/*
 * Holds a reply's code and payload. Subclasses such as Comment bind T, so the concrete payload
 * type is visible in their superclass signature.
 */
package com.caldetra.maxbeauty.entity;

/**
 * The shape of every server reply, {"code":"200","data":...}; subclasses fix the type of data.
 */
public class BaseResponse<T> {

    private String code;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
