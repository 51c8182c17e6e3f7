package com.ym.library.net;

/**
 * Server envelope: {"status":"200","msg":"...","result":{"data":...}}. A status other than "200"
 * is a failure whose msg is the text shown to the user.
 */
public class Response<T> {
    public String status;
    public String msg;
    public Result<T> result;

    public static class Result<T> {
        public T data;
    }
}
