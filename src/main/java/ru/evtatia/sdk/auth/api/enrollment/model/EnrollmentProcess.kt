package ru.evtatia.sdk.auth.api.enrollment.model

import com.google.gson.annotations.SerializedName
import ru.evtatia.sdk.auth.api.model.Account

/** An enrollment process: an existing account joins the product; [accounts] to choose from at CHOOSE_ACCOUNT. */
data class EnrollmentProcess(
    @SerializedName("id")
    val id: String,
    @SerializedName("step")
    val step: Step,
    @SerializedName("accounts")
    val accounts: List<Account>? = null
) {
    enum class Step {
        CHOOSE_ACCOUNT,
        ACCEPT_TERMS,
        SUCCESS
    }
}
