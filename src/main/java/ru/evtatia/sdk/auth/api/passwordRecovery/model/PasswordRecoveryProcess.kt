package ru.evtatia.sdk.auth.api.passwordRecovery.model

import com.google.gson.annotations.SerializedName
import ru.evtatia.sdk.auth.api.model.Account

/** A password recovery process; at CHOOSE_ACCOUNT it offers the [accounts] of the login. */
data class PasswordRecoveryProcess(
    @SerializedName("id")
    val id: String,
    @SerializedName("step")
    val step: Step,
    @SerializedName("accounts")
    val accounts: List<Account>? = null
) {
    enum class Step {
        CHOOSE_ACCOUNT,
        SET_PASSWORD
    }
}
