/*
 * Adapts a business logic object into a parameterless suspend function that passes the
 * ShowSuccessScreen effect to its showEffect function.
 */
package ru.evtatia.sdk.auth.qrAuth.info.impl

import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo

/** Sends the success screen effect. */
class ShowSuccessEffectLambda(
    private val logic: QrAuthInfoBusinessLogic
) : suspend () -> Unit {

    override suspend fun invoke() {
        val function = logic.showEffect
        val screen = QrAuthInfo.Effect.ShowSuccessScreen
        function.invoke(screen)
    }
}
