/*
 * Subclass of DataDroid's CustomRequestException that adds only a fixed serialization id.
 */
package com.zalvotor.data.exception;

import com.foxykeep.datadroid.exception.CustomRequestException;

public class MyCustomRequestException extends CustomRequestException {

    private static final long serialVersionUID = -8215064867471739222L;
}
