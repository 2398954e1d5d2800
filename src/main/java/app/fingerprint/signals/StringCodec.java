/*
 * Turns a byte array into a String as UTF-8; malformed bytes become replacement characters.
 */
package app.fingerprint.signals;

import java.nio.charset.StandardCharsets;

public abstract class StringCodec {
    public static String decode(final byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
