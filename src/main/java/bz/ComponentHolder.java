/*
 * Map from class to component, filled at construction with one SessionComponent built on the
 * application context.
 */
package bz;

import android.content.Context;

import java.util.HashMap;

public final class ComponentHolder {
    public final HashMap<Class<?>, Object> component = new HashMap<>();

    public ComponentHolder(Context context) {
        component.put(SessionComponent.class, new SessionComponent(context.getApplicationContext()));
    }
}
