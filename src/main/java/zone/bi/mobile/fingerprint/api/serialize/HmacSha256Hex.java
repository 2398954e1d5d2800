/*
 * Computes an HMAC-SHA256 of a string under a string key and returns it as lowercase hex, or an
 * empty string if the MAC cannot be computed.
 */
package zone.bi.mobile.fingerprint.api.serialize;

import bz.HexChars;

import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class HmacSha256Hex {
    public static String hmacSha256Hex(String data, String secret) {
        try {
            // Both strings are encoded with the platform default charset.
            byte[] secretKey = secret.getBytes();
            byte[] byteData = data.getBytes();
            Mac sha256HMAC = Mac.getInstance("HmacSHA256");
            sha256HMAC.init(new SecretKeySpec(secretKey, "HmacSHA256"));
            byte[] mac = sha256HMAC.doFinal(byteData);
            if (mac != null) {
                int length = mac.length;
                String hex;
                // HMAC-SHA256 gives 32 bytes, so the usual result is 64 hex characters.
                if (mac.length <= 0) {
                    hex = "";
                } else {
                    if (length > mac.length) {
                        length = mac.length;
                    }
                    // two hex digits per byte, high nibble first
                    StringBuilder builder = new StringBuilder(length * 2);
                    for (int i = 0; i < length; i++) {
                        byte value = mac[i];
                        char[] digits = HexChars.DIGITS;
                        // The 0xff mask undoes sign extension: byte 0xA3 is -93, masks to 163, and
                        // 163 >>> 4 = 10, a valid index; the next line's value & 0xf gives 3.
                        builder.append(digits[(value & 0xff) >>> 4]);
                        builder.append(digits[value & 0xf]);
                    }
                    hex = builder.toString();
                }
                // Locale.ROOT keeps lowercasing independent of the device locale.
                return hex.toLowerCase(Locale.ROOT);
            }
        } catch (Exception e) {
            // Any exception, such as a null argument or an unavailable algorithm, yields an empty
            // string instead of propagating.
            return "";
        }
        return "";
    }
}
