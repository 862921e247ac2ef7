package com.qx.commonlib.model;

/**
 * The envelope of every server reply: code 200 means success, msg explains a failure and data
 * carries the payload.
 */
public class BaseModel<T> {
    /**
     * No setters. The fields are filled when the reply is read.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() { return code; }

    public String getMsg() { return msg; }

    public T getData() { return data; }
}
