package com.lormero.sdk.core;

import android.util.Base64;

import com.lormero.sdk.DebugFlags;

import java.security.Key;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONObject;

public final class ParamMap extends HashMap<String, Object> {
    /**
     * get the secret subset of the map
     *
     * @return parameter list that contains the secret subset or
     *         null if no such
     */
    public ParamMap getSecrets() {
        // This stays null rather than empty when no value is a SecretString.
        ParamMap result = null;
        for (Map.Entry<String, ?> e : entrySet()) {
            if (e.getValue() instanceof SecretString) {
                if (result == null) {
                    result = new ParamMap();
                }
                result.put(e.getKey(), e.getValue());
            }
        }
        return result;
    }

    /**
     * test this parameter set against remote state
     *
     * @param remote is the last remote state
     * @return parameter subset that contains secrets and different values
     * or null if no differences and no secrets
     */
    public ParamMap diff(ParamMap remote) {
        // Secrets are always included, even when they equal the remote value, so the result is
        // null only when there are no secrets and no differences.
        ParamMap result = getSecrets();
        // now find potential new values
        for (Map.Entry<String, Object> e : entrySet()) {
            Object one = e.getValue();
            Object other = remote.get(e.getKey());
            // is the value really different
            if ((one == null) ^ (other == null) ||
                    (one != null && !one.equals(other))) {
                if (result == null) {
                    result = new ParamMap();
                }
                result.put(e.getKey(), one);
            }
        }
        return result;
    }

    public void logTo(String tag, String prefix) {
        // The text is built only when level 5 is loggable. Entries with null values are left out.
        if (Logger.isLoggable(5)) {
            StringBuilder sb = new StringBuilder();
            sb.append(prefix);
            sb.append('\n');
            for (Map.Entry<String,Object> v : entrySet()) {
                Object val = v.getValue();
                String key = v.getKey();
                if (val == null) {
                    continue;
                }
                sb.append('\t');
                sb.append(key);
                sb.append(": ");
                sb.append(val.toString());
                sb.append('\n');
            }
            Logger.log(4, 4, tag, sb.toString());
        }
    }

    public JSONObject toJson(int mode) {
        try {
            // An empty map gives null, not an empty object.
            if (isEmpty()) return null;
            if (mode == 4) {
                String marker = DebugFlags.marker;
                return null;
            }
            JSONObject result = null;
            for (Map.Entry<String, Object> entry : entrySet()) {
                // add only the entries whose flags match the mode
                if ((DebugFlags.maskOf(entry.getKey()) & mode) != 0) {
                    Object value = entry.getValue();
                    if (value != null && mode != -1) {
                        if (mode == 2) {
                            byte[] bytes = value.toString().getBytes();
                            String marker = CryptoUtil.marker;
                            // The SHA-1 digest of the string's default-charset bytes is 20 bytes,
                            // which encodes as 28 Base64 characters with no line breaks.
                            value = Base64.encodeToString(MessageDigest.getInstance("SHA1").digest(bytes), Base64.NO_WRAP);
                        } else if (mode == 4) {
                            byte[] bytes = value.toString().getBytes();
                            String marker = CryptoUtil.marker;
                            byte[] encrypted;
                            try {
                                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                                rsa.init(Cipher.ENCRYPT_MODE, (Key) null);
                                encrypted = rsa.doFinal(bytes);
                            } catch (Exception e) {
                                Logger.error("rsaEncrypt", "failed to encrypt with given RSA public key", e);
                                encrypted = null;
                            }
                            value = Base64.encodeToString(encrypted, Base64.NO_WRAP);
                        }
                        if (result == null) {
                            result = new JSONObject();
                        }
                        result.put(entry.getKey(), value);
                    }
                }
            }
            // The result is null when no entry matched.
            return result;
        } catch (Exception ignore) {
            // ignore
        }
        return null;
    }

    /**
     * test this parameter set against remote state
     *
     * @param remote is the last remote state
     * @return true if any value differs
     **/
    public boolean differsFrom(ParamMap remote) {
        // Values are compared by toString(), so Integer 1 and "1" count as equal, unlike in
        // diff(). Keys found only in remote are ignored.
        for (Map.Entry<String, Object> v : entrySet()) {
            Object val = v.getValue();
            Object remoteVal = remote.get(v.getKey());
            // is the value really different
            if ((remoteVal == null) ^ (val == null) ||
                    (remoteVal != null && (!remoteVal.toString().equals(val.toString())))) {
                return true;
            }
        }
        return false;
    }
}
