/*
 * Invoked with a phone, flags the view model as loading, then sends an OtpRequestEvent to its
 * reducer.
 */
package spay.payment

internal class OtpSendAction(private val viewModel: OtpViewModel) : (String) -> Unit {
    override fun invoke(phone: String) {
        viewModel.run {
            isLoading.value = true
            reducer.send(OtpRequestEvent(phone))
        }
    }
}
