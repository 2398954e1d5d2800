/*
 * Turns the repository's Result for a process into one of two actions, mapping any failure through
 * toFailure, so the reducer never handles a raw throwable.
 */
package ru.evtatia.sdk.two_fa.entryPoint.impl

import ru.evtatia.sdk.two_fa.api.TwoFaRepository
import ru.evtatia.sdk.two_fa.api.toFailure
import ru.evtatia.sdk.two_fa.entryPoint.EntryPoint

/** Asks the server which ways may confirm the process. */
internal class EntryPointInteractor(private val repository: TwoFaRepository) {

    suspend fun getContent(processId: String): EntryPoint.Action =
        repository.getSessionTypes(processId).fold(
            onSuccess = { EntryPoint.Action.ContentLoaded(it) },
            onFailure = { EntryPoint.Action.LoadFailed(it.toFailure()) },
        )
}
