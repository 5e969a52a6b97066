/*
 * Collects named PayloadUnit entries for one request in a HashMap, one per name, with a later add
 * replacing an earlier one. getTypedPayload returns a unit's value, and getPayloadAsJson is that
 * lookup under MiddlewarePayloadParsingUtil.JSON_DATA. traversePayloadUnits applies a consumer to
 * every unit that passes a predicate, in no fixed order.
 */
package com.hcl.voltmx.middleware.api.processor.impl;

import com.google.gson.JsonElement;
import com.hcl.voltmx.middleware.utilities.MiddlewarePayloadParsingUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class InputData {
    private final Map<String, PayloadUnit> payloadUnits = new HashMap<>();

    public void addPayloadUnit(String name, PayloadUnit payloadUnit) {
        payloadUnits.put(name, payloadUnit);
    }

    public Set<String> getPayloadUnitKeys() {
        // Live key set view of the map, not a copy.
        return payloadUnits.keySet();
    }

    public PayloadUnit getPayloadUnit(String name) {
        return payloadUnits.get(name);
    }

    public JsonElement getPayloadAsJson() {
        return getTypedPayload(MiddlewarePayloadParsingUtil.JSON_DATA);
    }

    public <T> T getTypedPayload(String name) {
        // Returns null when no unit is stored under the name, so an absent JSON payload also reads
        // as null.
        PayloadUnit payloadUnit = payloadUnits.get(name);
        if (payloadUnit != null) {
            return payloadUnit.getValue();
        } else {
            return null;
        }
    }

    public void traversePayloadUnits(Consumer<PayloadUnit> payloadConsumer,
                                     Predicate<? super PayloadUnit> predicate) {
        payloadUnits.values()
                .stream()
                .filter(predicate)
                .forEach(payloadConsumer);
    }
}
