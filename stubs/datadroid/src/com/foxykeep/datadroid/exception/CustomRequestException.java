package com.foxykeep.datadroid.exception;

/**
 * Stand-in for the DataDroid request library (stubs/datadroid): an application-defined failure.
 */
public class CustomRequestException extends Exception {

    private static final long serialVersionUID = 1L;
}
