package ru.evtatia.sdk.kassa.payments.utils.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Сайд-эффект который передает переданным коллбек подписку на изменения жизненного цикла "хозяина".
 *
 * A side-effect which gives a callback subscription to lifecycle changes of [LifecycleOwner].
 * */
@Composable
public fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(newValue = LocalLifecycleOwner.current)
    val currentLifecycleOwner = lifecycleOwner.value

    DisposableEffect(currentLifecycleOwner) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = LifecycleEventObserver { owner: LifecycleOwner, event: Lifecycle.Event ->
            eventHandler.value(owner, event)
        }
        lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycle, observer)
    }
}
