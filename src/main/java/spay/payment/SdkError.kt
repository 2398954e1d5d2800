package spay.payment

/** An error the SDK shows, with the phone it concerns when there is one. */
abstract class SdkError(val errorPhone: String? = null)
