package com.lormero.sdk;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * encrypted strings of the SDK by slot, with the key material at negative slots
 * (see {@link com.lormero.sdk.core.StringDecryptor})
 */
public abstract class StringKeys {
    public static final HashMap<Integer, ByteBuffer> encrypted = new HashMap<>();
    public static final HashMap<Integer, String> decrypted = new HashMap<>();

    static {
        encrypted.put(-7, ByteBuffer.wrap(new byte[]{4, 38, 75, -116, -78, 35, 80, 44, 34, -22, -107, -22, -120, -58,
                -8, -123, -62, -69, 33, -114, -70, 77, -68, -56}));
        encrypted.put(-3, ByteBuffer.wrap(new byte[]{-70, 11, -72, -63, 118, -102, 51, 96, 76, -18, -21, 104, -119, 119,
                44, 125, 2, 102, -14, -11}));
        // 0: name of the Debug method that tells an attached debugger
        encrypted.put(0, ByteBuffer.wrap(new byte[]{-21, -63, 83, -104, -89, -104, 127, 12, -79, 99, -52, -21, 79, 38,
                67, -26, -73, -126, 126, 29, 3, -34, 11, 58, -50, 96, -13, -92, -110, 70, -16, 84, -55, -26, -121}));
        // 50: log tag of the network monitor
        encrypted.put(2, ByteBuffer.wrap(new byte[]{-58, 27, 100, -109, 44, 61, -79, 69, 77, -4, -33, -102, -90, -68,
                -31, 75, -79, 104, 117, -106, 117, -119, -105, 109, 35, 83, -62, -11, 37, 54}));
    }
}
