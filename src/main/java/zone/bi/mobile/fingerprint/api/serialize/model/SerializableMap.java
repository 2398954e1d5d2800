/*
 * A HashMap from string keys to any values, with nothing added.
 */
package zone.bi.mobile.fingerprint.api.serialize.model;

import java.util.HashMap;

public class SerializableMap extends HashMap<String, Object>
{
}
