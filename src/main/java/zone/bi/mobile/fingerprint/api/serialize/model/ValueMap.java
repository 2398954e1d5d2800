/*
 * A final SerializableMap, used as the value class of some fingerprint Parameters.
 */
package zone.bi.mobile.fingerprint.api.serialize.model;

public final class ValueMap extends SerializableMap
{
}
