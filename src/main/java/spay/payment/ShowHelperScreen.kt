/*
 * An SDK action that carries the mode for a helper screen.
 */
package spay.payment

internal data class ShowHelperScreen(
    val helperScreenMode: HelperScreenMode
) : SdkAction()
