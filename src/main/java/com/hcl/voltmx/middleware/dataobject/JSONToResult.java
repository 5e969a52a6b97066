package com.hcl.voltmx.middleware.dataobject;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.function.Function;

/**
 * Class to convert JSON string into {@link Result}
 *
 */
public final class JSONToResult {


    /* Utility class with only static methods; not meant to be instantiated */
    private JSONToResult() { // NOSONAR
    }


    /**
     * Converts JSON string into the {@link Result}
     *
     * @param resultJson the result string to be converted
     * @return the object of result
     */
    public static Result convert(String resultJson) {
        final Result result = new Result();
        // Input whose top level is not a JSON object makes getAsJsonObject throw. Callers such as
        // appendJson catch this.
        JsonObject jsonObject = new JsonParser().parse(resultJson).getAsJsonObject();
        makeAbstractRecord(jsonObject, result);
        return result;
    }


    private static void makeAbstractRecord(JsonObject resultJson, AbstractRecord result) {

        for (Map.Entry<String, JsonElement> entry : resultJson.entrySet()) {

            if (entry.getValue().isJsonObject()) {
                result.addRecord(makeRecord(entry.getKey(), entry.getValue().getAsJsonObject()));
            } else if (entry.getValue().isJsonArray()) {

                JsonArray jsonArray = entry.getValue().getAsJsonArray();

                // An array is taken as a collection param only when its first element is a
                // primitive. An empty array becomes an empty dataset.
                if (jsonArray.size() > 0 && jsonArray.get(0).isJsonPrimitive()) {
                    result.addParam(makeCollectionParam(entry.getKey(), jsonArray));
                } else {
                    result.addDataset(makeDataset(entry.getKey(), jsonArray));
                }
            } else if (!entry.getValue().isJsonNull()) {
                result.addParam(makeParam(entry.getKey(), entry.getValue().getAsJsonPrimitive()));
            }
            /* JSON null values are skipped */
        }
    }

    private static Record makeRecord(String id, JsonObject recordJson) {
        Record record = new Record();
        record.setId(id);
        makeAbstractRecord(recordJson, record);
        return record;
    }

    private static Dataset makeDataset(String id, JsonArray jsonArray) {
        Dataset dataset = new Dataset(id);

        // Each array element must be a JSON object, or getAsJsonObject throws. Records inside a
        // dataset get the empty id.
        jsonArray.forEach(element -> dataset.addRecord(makeRecord("", element.getAsJsonObject())));
        return dataset;
    }

    private static Param makeParam(String key, JsonPrimitive jsonElement) {
        return new Param(key, jsonElement.getAsString(), getParamType(jsonElement));
    }

    private static Param makeCollectionParam(String key, JsonArray jsonArray) {

        Param param = new Param(key, "", Param.COLLECTION_CONST);
        // The element type comes from the first element, widened from int to double when a later
        // element is a double, so no value is cut. Example: [1, 2.5] is typed double.
        String paramType = getParamType(jsonArray.get(0).getAsJsonPrimitive());
        for (JsonElement element : jsonArray) {
            if (Param.INT_CONST.equals(paramType) && Param.DOUBLE_CONST.equals(getParamType(element.getAsJsonPrimitive()))) {
                paramType = Param.DOUBLE_CONST;
            }
        }

        Object paramArray = null;
        if (Param.BOOLEAN_CONST.equals(paramType)) {
            paramArray = makeArray(jsonArray, new Boolean[jsonArray.size()], e -> e.getAsBoolean());
        } else if (Param.DOUBLE_CONST.equals(paramType)) {
            paramArray = makeArray(jsonArray, new Double[jsonArray.size()], e -> e.getAsDouble());
        } else if (Param.INT_CONST.equals(paramType)) {
            paramArray = makeArray(jsonArray, new Integer[jsonArray.size()], e -> e.getAsInt());
        } else {
            paramArray = makeArray(jsonArray, new String[jsonArray.size()], e -> e.getAsString());
        }

        param.setObjectValue(paramArray);
        return param;
    }

    private static <T> T[] makeArray(JsonArray jsonArray, T[] values, Function<JsonElement, T> converter) {

        for (int i = 0; i < jsonArray.size(); i++) {
            values[i] = converter.apply(jsonArray.get(i));
        }

        return values;
    }

    private static String getParamType(JsonPrimitive jsonElement) {

        String type = Param.STRING_CONST;
        if (jsonElement.isBoolean()) {
            type = Param.BOOLEAN_CONST;
        } else if (jsonElement.isNumber()) {
            // The type is int only when the number is written as a whole number that fits in int,
            // so the kept text parses as int. Example: 3 is int, and 3.5 and 3.0 are double. A
            // value past the int range overflows getAsInt and is typed double.
            boolean isInt = jsonElement.getAsString().matches("-?\\d+") && jsonElement.getAsInt() == jsonElement.getAsDouble();
            type = isInt ? Param.INT_CONST : Param.DOUBLE_CONST;
        }
        return type;
    }

}
