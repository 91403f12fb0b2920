package com.foxykeep.datadroid.exception;

/**
 * Stand-in for the DataDroid request library (stubs/datadroid): a request that could not reach
 * the server, or that the server refused with a non-2xx HTTP status.
 */
public class ConnectionException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int mStatusCode;

    public ConnectionException(String message, int statusCode) {
        super(message);
        mStatusCode = statusCode;
    }

    public ConnectionException(Throwable cause) {
        super(cause);
        mStatusCode = -1;
    }

    /** The HTTP status the server answered with, or -1 when no answer came. */
    public int getStatusCode() {
        return mStatusCode;
    }
}
