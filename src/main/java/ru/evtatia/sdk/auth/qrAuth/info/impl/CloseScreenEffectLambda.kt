/*
 * Adapts a business logic object into a parameterless suspend function that passes the CloseScreen
 * effect to that object's showEffect function.
 */
package ru.evtatia.sdk.auth.qrAuth.info.impl

import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo

/** Sends the close screen effect. */
class CloseScreenEffectLambda(
    private val logic: QrAuthInfoBusinessLogic
) : suspend () -> Unit {

    override suspend fun invoke() {
        val function = logic.showEffect
        val screen = QrAuthInfo.Effect.CloseScreen
        function.invoke(screen)
    }
}
