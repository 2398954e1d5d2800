/*
 * Sorts each view-model effect three ways. ShowExpireDialog switches on the dialog flag.
 * ShowFailure is mapped through resourceMapper and posted as an error notice into the shared
 * channel. Every other effect is handed unchanged to the caller's showEffect.
 */
package ru.evtatia.sdk.auth.select.presentation

import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.select.SelectAccount
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.views.notice.Notice

internal class SelectAccountEffectCollector constructor(
    private val notices: Channel<Notice>,
    private val resourceMapper: ResourceMapper,
    private val showEffect: (SelectAccount.Effect) -> Unit,
    private val showExpireDialog: (Boolean) -> Unit
) : suspend (SelectAccount.Effect) -> Unit {
    override suspend fun invoke(effect: SelectAccount.Effect) {
        when (effect) {
            is SelectAccount.Effect.ShowExpireDialog -> {
                showExpireDialog.invoke(true)
            }

            is SelectAccount.Effect.ShowFailure -> {
                // noticeError may suspend here, because the channel only accepts a notice once the
                // screen receives it.
                notices.noticeError(
                    resourceMapper.map(effect.failure)
                )
            }

            else -> {
                showEffect.invoke(effect)
            }
        }
    }
}
