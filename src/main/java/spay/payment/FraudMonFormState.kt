package spay.payment

/** The fraud-monitoring decline form: its texts from the server. */
internal data class FraudMonFormState(
    val title: String,
    val description: String,
    val confirmButtonText: String,
)
