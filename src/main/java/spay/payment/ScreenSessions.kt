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
