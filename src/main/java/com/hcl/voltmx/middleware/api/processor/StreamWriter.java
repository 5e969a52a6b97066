package com.hcl.voltmx.middleware.api.processor;

import com.hcl.voltmx.middleware.api.processor.impl.ResponseData;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Interface implemented for updating the response to the client. Has provisions for writing both characters and binary data.
 */
public interface StreamWriter {
    /**
     * setMiddlewareResponse : Used in preprocessor ObjectService to set the response to return to the client.
     * @param middlewareResponse
     */
    void setMiddlewareResponse(ResponseData middlewareResponse);

    /**
     * write : Used for writing binary data to client
     * @param outputStream
     */
    void write(OutputStream outputStream);

    /**
     * write : Used for writing character data to client
     * @param printWriter
     */
    void write(PrintWriter printWriter);
}
