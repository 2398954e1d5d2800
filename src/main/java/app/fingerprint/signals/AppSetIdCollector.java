/*
 * Binds the shared AppSetIdCollectorBase logic to Parameter.AppSetIdScopeApp and passes the
 * context and cache store straight through.
 */
package app.fingerprint.signals;

import android.content.Context;

import zone.bi.mobile.fingerprint.api.Parameter;

public final class AppSetIdCollector extends AppSetIdCollectorBase {
    public AppSetIdCollector(final Context context, final CacheStore cacheStore) {
        super(Parameter.AppSetIdScopeApp, context, cacheStore);
    }
}
