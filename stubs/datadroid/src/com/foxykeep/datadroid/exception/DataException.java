package com.foxykeep.datadroid.exception;

/**
 * Stand-in for the DataDroid request library (stubs/datadroid): an answer that could not be used.
 */
public class DataException extends Exception {

    private static final long serialVersionUID = 1L;

    public DataException(Throwable cause) {
        super(cause);
    }
}
