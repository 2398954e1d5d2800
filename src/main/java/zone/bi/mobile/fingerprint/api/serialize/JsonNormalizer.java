/*
 * Builds canonical copies of Gson JSON trees. sortKeys and sortObjectKeys call each other to
 * rebuild every object with its keys ordered case-insensitively, but they keep array order.
 * normalize keeps object key order and sends arrays to sortArrayElements, which normalizes each
 * element, drops duplicates and orders the rest. Both walks build new containers instead of
 * changing the input. createGson is a separate factory.
 */
package zone.bi.mobile.fingerprint.api.serialize;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class JsonNormalizer {
    public static JsonElement sortKeys(JsonElement jsonElement) {
        if (jsonElement instanceof JsonObject) {
            return sortObjectKeys((JsonObject) jsonElement);
        }
        if (jsonElement instanceof JsonArray) {
            JsonArray resultArray = new JsonArray();
            Iterator it = ((JsonArray) jsonElement).iterator();
            while (it.hasNext()) {
                JsonElement item = (JsonElement) it.next();
                resultArray.add(sortKeys(item));
            }
            return resultArray;
        }
        // Primitives, JsonNull and a Java null fail both instanceof checks, so they come back
        // unchanged.
        return jsonElement;
    }

    public static JsonElement normalize(JsonElement jsonElement) {
        if (jsonElement instanceof JsonArray) {
            return sortArrayElements((JsonArray) jsonElement);
        }
        if (jsonElement instanceof JsonObject) {
            JsonObject normalizeResult = new JsonObject();
            JsonObject sourceObject = (JsonObject) jsonElement;
            // Walks a copy of the key set, so the result keeps the source's key order.
            LinkedList linkedList = new LinkedList(sourceObject.keySet());
            Iterator it = linkedList.iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                normalizeResult.add(key, normalize(sourceObject.get(key)));
            }
            return normalizeResult;
        }
        return jsonElement;
    }

    public static Gson createGson() {
        // With LONG_OR_DOUBLE, numbers read as Object become Long when integral and Double
        // otherwise. Characters such as < and & stay literal in output.
        return new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();
    }

    public static JsonObject sortObjectKeys(JsonObject jsonObject) {
        ArrayList<String> keys = new ArrayList<>(jsonObject.keySet());
        // List.sort is stable, so keys that differ only in case, such as "b" and "B", keep their
        // original order. For example, "b", "A", "c" sorts to "A", "b", "c".
        keys.sort((first, second) -> first.compareToIgnoreCase(second));
        JsonObject result = new JsonObject();
        for (String key : keys) {
            result.add(key, sortKeys(jsonObject.get(key)));
        }
        return result;
    }

    public static JsonArray sortArrayElements(JsonArray jsonArray) {
        // keyed by serialized form, so equal elements collapse and order is by their JSON text
        Map<String, JsonElement> stringJsonElementMap = new HashMap<>();
        Iterator it = jsonArray.iterator();
        while (it.hasNext()) {
            JsonElement jsonElement2 = (JsonElement) it.next();
            JsonElement processedElement = normalize(jsonElement2);
            // The key text comes from a default Gson, not from createGson's settings.
            Gson g = new Gson();
            String jsonStr = g.toJson(processedElement);
            stringJsonElementMap.put(jsonStr, processedElement);
        }
        List<String> keys = new LinkedList<>(stringJsonElementMap.keySet());
        // Case-sensitive comparison by UTF-16 code unit. For example, the elements 3, "a", 3 give
        // the keys "3" and "\"a\"", and '"' sorts before '3', so the result is ["a", 3].
        keys.sort((first, second) -> first.compareTo(second));
        JsonArray result = new JsonArray();
        Iterator it2 = keys.iterator();
        while (it2.hasNext()) {
            String sortedKey = (String) it2.next();
            result.add(stringJsonElementMap.get(sortedKey));
        }
        return result;
    }
}
