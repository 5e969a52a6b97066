/*
 * Gives custom code a parsed view of the request body and lets it replace that view. Parsing is
 * lazy: processInputPayload stores its non-null result in the shared RequestPayload, and later
 * reads, including getPayloadAsJson, return that stored InputData. updatePayloadAsJson and
 * processAndUpdatePayload replace it with a new InputData holding a single unit under JSON_DATA.
 * Any other units parsed earlier are dropped.
 */
package com.hcl.voltmx.middleware.api.processor.impl;

import com.google.gson.JsonElement;
import com.hcl.voltmx.middleware.api.TypeParser;
import com.hcl.voltmx.middleware.api.processor.PayloadHandler;
import com.hcl.voltmx.middleware.utilities.MiddlewarePayloadParsingUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RequestPayloadHandlerImpl implements PayloadHandler {
    private static final Logger LOGGER = LogManager.getLogger(RequestPayloadHandlerImpl.class);
    private final RequestPayload requestPayload;
    private final HttpServletRequest request;

    public RequestPayloadHandlerImpl(HttpServletRequest request,
                                     RequestPayload requestPayload) {
        this.request = request;
        this.requestPayload = requestPayload;
    }

    @Override
    public JsonElement getPayloadAsJson() { return getInputPayload().getPayloadAsJson(); }

    @Override
    public void updatePayloadAsJson(JsonElement jsonPayload) {
        // The unit is tagged as JsonElement whatever subtype was passed, and it becomes the only
        // entry of the stored payload.
        PayloadUnit jsonPayloadUnit = new PayloadUnit(MiddlewarePayloadParsingUtil.JSON_DATA, jsonPayload, JsonElement.class);
        InputData inputPayload = new InputData();
        inputPayload.addPayloadUnit(MiddlewarePayloadParsingUtil.JSON_DATA, jsonPayloadUnit);
        requestPayload.setInputPayload(inputPayload);
    }

    @Override
    public <T> T processAndUpdatePayload(String encoding, BiFunction<InputStream, String, T> processingFunction) {
        T result = null;
        try {
            // A null or blank encoding falls back to "UTF-8".
            String finalEncoding = StringUtils.isNotBlank(encoding) ? encoding : StandardCharsets.UTF_8.name();
            // The raw servlet input stream is handed to the function; once consumed, the body
            // cannot be read again from it.
            result = processingFunction.apply(request.getInputStream(), finalEncoding);
            // The result is stored under JSON_DATA whatever its type, tagged with its runtime
            // class. A null result makes getClass throw a NullPointerException, which this catch
            // does not handle.
            PayloadUnit jsonPayloadUnit = new PayloadUnit(MiddlewarePayloadParsingUtil.JSON_DATA, result, result.getClass());
            InputData inputPayload = new InputData();
            inputPayload.addPayloadUnit(MiddlewarePayloadParsingUtil.JSON_DATA, jsonPayloadUnit);
            requestPayload.setInputPayload(inputPayload);
        } catch (IOException e) {
            // IOException can only come from getInputStream here; the stored payload is then left
            // unchanged and null is returned.
            LOGGER.error("IOException while reading stream", e);
        }
        return result;
    }

    public InputData getInputPayload() {
        return processInputPayload(TypeParser.fileItemToPayloadUnitParser());
    }

    public InputData processInputPayload(Function<HttpServletRequest, InputData> payloadProcessingFunction) {
        // Returns the cached payload. If the function returns null, nothing is cached and the next
        // call runs parsing again.
        if (requestPayload.getInputPayload() != null) {
            LOGGER.debug("Returning the already prepared payload.");
            return requestPayload.getInputPayload();
        }
        LOGGER.debug("Executing custom function provided from custom code.");
        InputData finalPayload = payloadProcessingFunction.apply(request);
        requestPayload.setInputPayload(finalPayload);
        return finalPayload;
    }

    public InputData processInputPayload(BiFunction<FileItem, HttpServletRequest, PayloadUnit> fileItemToPayloadUnitFunction) {
        if (requestPayload.getInputPayload() != null) {
            LOGGER.debug("Returning the already prepared payload.");
            return requestPayload.getInputPayload();
        }
        // Builds the InputData through TypeParser.httpRequestToInputDataParser using the supplied
        // FileItem-to-PayloadUnit function, then caches it as the other overload does.
        InputData finalPayload = TypeParser.httpRequestToInputDataParser(fileItemToPayloadUnitFunction).apply(request);
        requestPayload.setInputPayload(finalPayload);
        return finalPayload;
    }

}
