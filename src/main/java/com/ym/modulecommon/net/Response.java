package com.ym.modulecommon.net;

/**
 * Server envelope: {"status":"200","msg":"...","result":{"data": ...}}. status is a string;
 * anything but "200" is a failure whose msg is the text shown to the user.
 */
public class Response<T> {
    public String status;
    public String msg;
    public Result<T> result;

    public static class Result<T> {
        public T data;
    }
}
