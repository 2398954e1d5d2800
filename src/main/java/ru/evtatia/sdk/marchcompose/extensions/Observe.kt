package ru.evtatia.sdk.marchcompose.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** Collects the flow (a view model's effects or exceptions) while this composable is shown. */
@Composable
fun <T> Flow<T>.observe(collector: suspend (T) -> Unit) {
    val current by rememberUpdatedState(collector)
    LaunchedEffect(this) { collect { current(it) } }
}

/** Receives the channel's items (e.g. notices) while this composable is shown. */
@Composable
fun <T> ReceiveChannel<T>.observe(collector: suspend (T) -> Unit) = remember(this) { receiveAsFlow() }.observe(collector)

/** The view model's states mapped to UI states, [initial] until the first state comes. */
@Composable
fun <T, R> LiveData<T>.observeAsUiState(initial: R, mapper: (T) -> R): State<R> {
    val owner = LocalLifecycleOwner.current
    val currentMapper by rememberUpdatedState(mapper)
    val uiState = remember(this) { mutableStateOf(value?.let(currentMapper) ?: initial) }
    DisposableEffect(this, owner) {
        val observer = Observer<T> { uiState.value = currentMapper(it) }
        observe(owner, observer)
        onDispose { removeObserver(observer) }
    }
    return uiState
}

// The same under the parameter names of other call sites (the empty vararg only tells the overloads apart).
@Composable
fun <T, R> LiveData<T>.observeAsUiState(initialState: R, vararg none: Unit, converter: (T) -> R): State<R> =
    observeAsUiState(initialState, converter)

@Composable
fun <T, R> LiveData<T>.observeAsUiState(vararg none: Unit, default: R, transformation: (T) -> R): State<R> =
    observeAsUiState(default, transformation)

@Composable
fun <T, R> LiveData<T>.observeAsUiState(initialValue: R, transform: (T) -> R, vararg none: Unit): State<R> =
    observeAsUiState(initialValue, transform)
