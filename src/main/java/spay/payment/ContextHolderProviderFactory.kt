/*
 * Dagger factory that wraps the provider's Context in a new ContextHolder on each get call and
 * passes it through the provides null check.
 */
package spay.payment

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions

public class ContextHolderProviderFactory(
    private val contextProvider: Factory<Context>,
) : Factory<ContextHolder> {

    public override fun get(): ContextHolder {
        val context = contextProvider.get()
        return Preconditions.checkNotNullFromProvides(ContextHolder(context))
    }
}
