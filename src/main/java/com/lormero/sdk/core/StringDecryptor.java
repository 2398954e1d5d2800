package com.lormero.sdk.core;

import android.os.Debug;

import com.lormero.sdk.Config2;
import com.lormero.sdk.StringKeys;
import com.lormero.sdk.Flags;
import com.lormero.sdk.DebugFlags;

import java.nio.ByteBuffer;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * utility to decrypt obfuscated strings
 */
public abstract class StringDecryptor {
    private static final int BLOCK_BYTES_16 = 16;

    public static boolean debuggerChecked;
    public static Cipher cipher;

    public static int computeSlot(HashMap<Integer, ByteBuffer> data, int id) {
        long now = System.currentTimeMillis();
        // the condition never holds, so the multiplier is always one
        int slot = (int) (id * ((short) (int) (long) 2 == 9 ? now / now : 1L));

        if (!debuggerChecked) {
            String configMarker = Config2.marker;
            try {
                String cryptoMarker = CryptoUtil.marker;
                if (1 / slot > 0 && DebugFlags.debugMethod == null) {
                    try {
                        DebugFlags.debugMethod = Debug.class.getDeclaredMethod(
                                decryptString(StringKeys.encrypted, StringKeys.decrypted, 0));
                    } catch (Exception ex) {
                        // ignore
                    }
                }
                String flagsMarker = Flags.marker;
                // a positive answer of the looked-up Debug method shifts the slot
                if ((Boolean) DebugFlags.debugMethod.invoke(null)) {
                    slot += 100;
                }
            } catch (Exception ex) {
                // ignore
            }
        }
        return slot % data.size();
    }

    /**
     * @param data encrypted data by slot
     * @param decrypted cached decrypted string map
     * @param id to find the encrypted data
     * @return decrypted string
     */
    public static synchronized String decryptString(
            HashMap<Integer, ByteBuffer> data,
            HashMap<Integer, String> decrypted, int id) {
        String s = decrypted.get(id);
        if (s != null) {
            return s;
        }
        // get the raw data first
        ByteBuffer raw = data.get(computeSlot(data, id));
        if (raw == null) {
            return "";
        }

        // the key is mixed from two other entries of the data map
        int p1 = id!=0? id * 11 % 10 * (-1) : -7;
        int p2 = id!=0? id * 7 % id : -3;

        try {
            ByteBuffer propBuffer = data.get(p1);
            ByteBuffer pkgBuffer = data.get(p2);
            byte[] key;
            if (propBuffer != null && pkgBuffer != null) {
                key = new byte[BLOCK_BYTES_16];
                byte[] propPattern = propBuffer.array();
                byte[] pkgPattern = pkgBuffer.array();

                int pLen = propPattern.length, qLen = pkgPattern.length;
                for (int i = id % pLen, j = id % qLen, k = 0; k < BLOCK_BYTES_16; ++k, i++, j = j - 2 < 0 ? qLen - 1 : j - 2) {
                    key[k] = (byte)((propPattern[i % pLen] ^ pkgPattern[j]) & 0xFF);
                }
            } else {
                key = null;
            }

            SecretKeySpec keyGen = new SecretKeySpec(key, "AES");
            if (cipher == null) {
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
            }
            // the nonce is a copy of the key
            byte[] nc = new byte[key.length];
            System.arraycopy(key, 0, nc, 0, key.length);
            GCMParameterSpec gcm = new GCMParameterSpec(128, nc);
            cipher.init(Cipher.DECRYPT_MODE, keyGen, gcm);
            s = new String(cipher.doFinal(raw.array()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // only properly decrypted strings are cached
        if(s != null) {
            decrypted.put(id, s);
        }
        return s;
    }
}
