/*
 * Gives several names to the same objects. The three SdkGlobals properties all read holder and are
 * null until holder is set. restore and viewModelFactory both build a fresh factory through
 * create.
 */
package spay.payment

import androidx.lifecycle.ViewModelProvider

/* The names under which the screens take the running payment's components from [SdkGlobals]. */

internal val SdkGlobals.sessionHolder: SdkComponentHolder? get() = holder
internal val SdkGlobals.activeSession: SdkComponentHolder? get() = holder
internal val SdkGlobals.session: SdkComponentHolder? get() = holder

internal val SdkComponentHolder.session: SdkViewModelStore get() = store
internal val SdkComponentHolder.appComponent: SdkViewModelStore get() = store
internal val SdkComponentHolder.sessionData: CheckoutStateHolder get() = holder
internal val CheckoutStateHolder.sessionId: String get() = getSessionId

internal fun SdkViewModelStore.restore(): ViewModelProvider.Factory = create()
internal fun SdkViewModelStore.viewModelFactory(): ViewModelProvider.Factory = create()

internal val SdkComponentHolder.dataStore: SPayDataContract get() = holder

/**
 * Builds a new ErrorViewComponent on each read, and is null when no holder is set.
 */
internal val SdkGlobals.componentHolder: ErrorViewComponent? get() = holder?.let(::ErrorViewComponent)

/** Makes the error screens' view model ([reducer]`.create()`) from the payment's components. */
internal class ErrorViewComponent(private val component: SdkComponentHolder) {
    val reducer: ErrorViewComponent get() = this

    // Each call makes a new ErrorViewReducer over the holder's shared analytics, state holder and
    // reducer.
    fun create() = ErrorViewReducer(component.analytics, component.holder, component.reducer)
}
