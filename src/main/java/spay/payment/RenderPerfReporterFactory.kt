/*
 * A Dagger factory that builds a new StringResolver on each get, from whatever context the
 * provider gives at that moment.
 */
package spay.payment

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class RenderPerfReporterFactory(
    private val contextProvider: Provider<Context>,
) : Factory<StringResolver> {
    override fun get(): StringResolver = Preconditions.checkNotNullFromProvides(StringResolver(contextProvider.get()))
}
