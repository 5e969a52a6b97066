/*
 * Holds one response payload, a ResponseData pairing content with its character encoding, and
 * converts it on demand through TypeParser. getPayloadAsJson yields JSON, write(OutputStream)
 * streams the bytes and write(PrintWriter) writes the content as a string. setMiddlewareResponse
 * installs the payload. updatePayloadAsJson and processAndUpdatePayload replace it with a new
 * ResponseData rather than changing the old one. Every read and write goes through the
 * responseData field, so a payload must be installed before any write.
 */
package com.hcl.voltmx.middleware.api.processor.impl;

import com.google.gson.JsonElement;
import com.hcl.voltmx.middleware.api.TypeParser;
import com.hcl.voltmx.middleware.api.processor.PayloadHandler;
import com.hcl.voltmx.middleware.api.processor.StreamWriter;
import com.hcl.voltmx.middleware.exceptions.Opstatus;
import com.hcl.voltmx.middleware.utilities.FabricRuntimeExceptionUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.function.BiFunction;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ResponsePayloadHandlerImpl implements PayloadHandler, StreamWriter {

    private static final Logger LOGGER = LogManager.getLogger(ResponsePayloadHandlerImpl.class);

    private ResponseData responseData;

    public JsonElement getPayloadAsJson() {
        if (responseData != null) {
            LOGGER.debug("Getting the payload as Json.");
            return TypeParser.anyToJsonParser().apply(responseData.getResponse(), responseData.getCharacterEncoding());
        } else {
            return null;
        }
    }

    /**
     * Keeps the current encoding when a payload exists, otherwise records the UTF-8 charset name,
     * so a JSON set on an empty handler is later read as UTF-8.
     */
    public void updatePayloadAsJson(JsonElement updatedResponse) {
        String characterEncoding = responseData != null ? responseData.getCharacterEncoding() : StandardCharsets.UTF_8.name();
        responseData = new ResponseData(updatedResponse, characterEncoding);
    }

    /**
     * The conversion function receives null as its stream when no payload is set. A blank encoding
     * such as "  " becomes "UTF-8" for parsing. The function's result is turned back into a stream
     * and stored as the new payload, and that same result is returned to the caller.
     */
    public <T> T processAndUpdatePayload(final String encoding, final BiFunction<InputStream, String, T> conversionFunction) {

        LOGGER.debug("Processing the custom BiFunction.");
        String finalEncoding;
        if (StringUtils.isNotBlank(encoding)) {
            finalEncoding = encoding;
        } else {
            finalEncoding = StandardCharsets.UTF_8.name();
        }

        InputStream responseAsStream = null;
        if (responseData != null) {
            responseAsStream = TypeParser.getStreamParser().apply(responseData.getResponse(), finalEncoding);
        }

        T result = conversionFunction.apply(responseAsStream, finalEncoding);
        InputStream finalResult = TypeParser.getStreamParser().apply(result, finalEncoding);
        responseData = new ResponseData(finalResult, encoding);

        return result;
    }

    public void write(final OutputStream outputStream) {
        InputStream result = null;
        try {
            if (responseData != null) {
                result = TypeParser.getStreamParser().apply(responseData.getResponse(), responseData.getCharacterEncoding());
                IOUtils.copy(result, outputStream);
            } else {
                // With no payload there is nothing to copy, so the INCORRECT_CUSTOM_PRE_PROCESSOR
                // status is reported through FabricRuntimeExceptionUtil.
                FabricRuntimeExceptionUtil.throwFabricRuntimeException(Opstatus.INCORRECT_CUSTOM_PRE_PROCESSOR, null);
            }

        } catch (IOException e) {
            // The IOException is only logged, so the caller gets no signal that the copy was
            // incomplete.
            LOGGER.error("Exception while writing to output stream", e);
        } finally {
            // Runs whether the copy succeeded or failed; result is still null when there was no
            // payload.
            IOUtils.closeQuietly(result);
        }
    }

    public void setMiddlewareResponse(ResponseData middlewareResponseData) {
        responseData = middlewareResponseData;
    }

    @Override
    public void write(final PrintWriter printWriter) {

        String stringResponse = TypeParser.anyToStringParser().apply(responseData.getResponse(), responseData.getCharacterEncoding());
        printWriter.write(stringResponse);
    }
}
