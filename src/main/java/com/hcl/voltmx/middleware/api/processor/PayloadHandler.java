package com.hcl.voltmx.middleware.api.processor;

import com.google.gson.JsonElement;

import java.io.InputStream;
import java.util.function.BiFunction;

/**
 * Interface to allow manipulation of Request/Response payload
 */
public interface PayloadHandler {
    /**
     * getPayloadAsJson : Returns the message body formatted as Json.
     * @return
     */
    JsonElement getPayloadAsJson();

    /**
     * updatePayloadAsJson : Updates the message body with a new Json payload.
     * @param jsonPayload - the json to update the response with.
     */
    void updatePayloadAsJson(JsonElement jsonPayload);

    /** processAndUpdatePayload : Process the stream of current Request/Response and update it with a new specified payload
     * @param encoding - charset encoding to be used
     * @param func - custom function that takes and returns specified type. Type of data in the message body can be known using <typeName>getClass() : for primitives <typeName>.TYPE</typeName>
     * @return
     */
    <T> T processAndUpdatePayload(String encoding, BiFunction<InputStream, String, T> func);

}
