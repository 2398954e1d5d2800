/*
 * A function object that calls the view model's callback each time it is invoked.
 */
package spay.payment

class InvokeCallbackAction(private val viewModel: SPayViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.callback.invoke()
    }
}
