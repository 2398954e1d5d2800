/*
 * Interface exposing an Android Context and an untyped HashSet to callers.
 */
package app.fingerprint.signals;

import android.content.Context;

import java.util.HashSet;

public interface ContextSource {
    Context getContext();

    HashSet getHashSet();
}
