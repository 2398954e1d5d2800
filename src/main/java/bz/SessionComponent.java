/*
 * DoubleCheck makes dependencyProvider build one SessionDependency and return it on every get.
 * keysProvider builds a new SessionKeys on each get, and all of them share that dependency.
 */
package bz;

import android.content.Context;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SessionComponent {
    public final Provider<SessionDependency> dependencyProvider;
    public final Provider<SessionKeys> keysProvider;

    public SessionComponent(Context context) {
        dependencyProvider = DoubleCheck.provider((Provider<SessionDependency>) () -> new SessionDependency(context));
        keysProvider = () -> new SessionKeys(dependencyProvider.get());
    }
}
