/*
 * A Dagger factory that builds a new UserIdManager on each get call.
 */
package spay.payment

import dagger.internal.Factory
import dagger.internal.Preconditions

internal class UserIdManagerProviderFactory : Factory<UserIdManager> {
    override fun get(): UserIdManager = Preconditions.checkNotNullFromProvides(UserIdManager())
}
