/*
 * Flattens the nested map stored under key.name() into the outer map, naming each copied entry by
 * formatting its inner key with formatString. The remove flag decides whether the nested map's own
 * entry is taken out of the outer map or left in place.
 */
package zone.bi.mobile.fingerprint.api.serialize;

import zone.bi.mobile.fingerprint.api.FingerprintKey;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableMap;

public abstract class NestedMapHelper {
    public static void copyPrefixedEntries(SerializableMap data, FingerprintKey key, String formatString, Boolean remove) {
        SerializableMap nestedMap;
        // remove is unboxed here, so a null Boolean throws NullPointerException.
        if (remove.booleanValue()) {
            nestedMap = (SerializableMap) data.remove(key.name());
        } else {
            nestedMap = (SerializableMap) data.get(key.name());
        }
        if (nestedMap != null) {
            for (String string_key : nestedMap.keySet()) {
                // Example: with formatString "net_%s" and inner key "ip", the inner value is put
                // under "net_ip" in the outer map.
                data.put(String.format(formatString, string_key), nestedMap.get(string_key));
            }
        }
    }
}
