/*
 * Static factories for payload conversion functions: each returns a function that turns entities,
 * streams, strings or JSON into a stream, a JSON tree or a string, or turns an HTTP request into
 * InputData. Conversion failures surface as MobileFabricRuntimeException with HTTP status 400 and
 * an Opstatus code. The request parser delegates to MiddlewarePayloadParsingUtil with a pluggable
 * FileItem-to-PayloadUnit function, defaulting to createPayloadUnitFromFileItem.
 */
package com.hcl.voltmx.middleware.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hcl.voltmx.middleware.api.processor.impl.InputData;
import com.hcl.voltmx.middleware.api.processor.impl.PayloadUnit;
import com.hcl.voltmx.middleware.exceptions.Opstatus;
import com.hcl.voltmx.middleware.utilities.MiddlewarePayloadParsingUtil;
import com.hcl.voltmx.mobilefabric.exceptions.MobileFabricRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.io.IOUtils;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class containing various static helper functions helping various type parsing functions.
 *
 */
public final class TypeParser {

    private static final Logger LOGGER = LogManager.getLogger(TypeParser.class);

    /**
     * Nothing is converted until the returned function is applied; the charset name is used only
     * for String and JsonElement inputs.
     */
    @SuppressWarnings("unchecked")
    public static <T> BiFunction<T,String,InputStream> getStreamParser() {
        return (input,encoding) -> {
            try {
                if(input instanceof BufferedHttpEntity) {
                    LOGGER.debug("Converting BufferedHttpEntity to InputStream.");
                    return ((BufferedHttpEntity)input).getContent();
                } else if (input instanceof InputStream) {
                    LOGGER.debug("Converting InputStream to InputStream.");
                    return (InputStream)input;
                } else if (input instanceof String || input instanceof JsonElement) {
                    LOGGER.debug("Converting String/JsonElement to InputStream.");
                    return new ByteArrayInputStream(input.toString().getBytes(encoding));
                } else {
                    throw new MobileFabricRuntimeException(Opstatus.INVALID_INPUT_PAYLOAD.getMessage(),
                            Opstatus.INVALID_INPUT_PAYLOAD.getCodeAsString(), 400);
                }
            } catch (IOException e) {
                throw new MobileFabricRuntimeException(Opstatus.INPUT_PARSING_ERROR.getMessage(),
                        Opstatus.INPUT_PARSING_ERROR.getCodeAsString(), 400, e);
            }
        };
    }
    
    @SuppressWarnings("unchecked")
    public static <T> BiFunction<T,String,JsonElement> anyToJsonParser() {
        return (any,encoding) -> {
            try {
                // Streams are decoded with the given charset; anything else, such as a String, is
                // parsed from its toString.
                if(any instanceof InputStream) {
                    InputStream actualInput = (InputStream)any;
                    return new JsonParser().parse(new InputStreamReader(actualInput, encoding));
                } else {
                    return new JsonParser().parse(any.toString());    
                }
            } catch (Exception e) {
                throw new MobileFabricRuntimeException(Opstatus.INVALID_INPUT_PAYLOAD.getMessage(), Opstatus.INVALID_INPUT_PAYLOAD.getCodeAsString(), 400);
            }
        };
    }
    
    @SuppressWarnings("unchecked")
    public static <T> BiFunction<T,String,String> anyToStringParser() {
        return (any,encoding) -> {
            try {
                if(any instanceof InputStream) {
                    LOGGER.debug("Converting stream to string");
                    InputStream actualInput = (InputStream) any;
                    return IOUtils.toString(actualInput, encoding);
                } else if (any instanceof JsonElement) {
                    LOGGER.debug("Converting JsonElement to string");
                    return new Gson().toJson(any);
                } else {
                    return any.toString();
                }
            } catch (Exception e) {
                throw new MobileFabricRuntimeException(Opstatus.INPUT_PARSING_ERROR.getMessage(), Opstatus.INPUT_PARSING_ERROR.getCodeAsString(), 400, e);
            }
        };
    }
    
    /**
     * Default conversion, used by the no-argument httpRequestToInputDataParser.
     */
    public static BiFunction<FileItem,HttpServletRequest,PayloadUnit> fileItemToPayloadUnitParser() {
        return MiddlewarePayloadParsingUtil::createPayloadUnitFromFileItem;
    }
    
    /**
     * Adds each unit to InputData under the unit's own key.
     */
    public static BiConsumer<PayloadUnit,InputData> updateInputDataWithPayloadUnitParser() {
        return (payloadUnit,inputData) -> {
            inputData.addPayloadUnit(payloadUnit.getKey(), payloadUnit);
        };
    }
    
    public static Function<HttpServletRequest,InputData> httpRequestToInputDataParser() {
        return httpRequestToInputDataParser(fileItemToPayloadUnitParser());
    }
    
    /**
     * Lets callers swap how each FileItem becomes a PayloadUnit while MiddlewarePayloadParsingUtil
     * still processes the request.
     */
    public static Function<HttpServletRequest,InputData> httpRequestToInputDataParser(BiFunction<FileItem,HttpServletRequest,PayloadUnit> fileItemToPayloadUnitParser) {
        return (request) -> MiddlewarePayloadParsingUtil.processMiddlewarePayload(request, fileItemToPayloadUnitParser);
    }
    
    private TypeParser() {}

}
