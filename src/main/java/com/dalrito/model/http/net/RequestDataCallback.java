package com.dalrito.model.http.net;

/**
 * Receives the outcome of one HTTPCaller request, on HTTPCaller's worker thread.
 */
public class RequestDataCallback<T> {
    /**
     * @param status  the HTTP status, or 0 when no response came
     * @param obj     the body parsed from JSON into the requested class, or null when it is not
     * @param rawData the body as received
     */
    public void dataCallback(int status, T obj, byte[] rawData) {
    }
}
