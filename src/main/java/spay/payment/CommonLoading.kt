/*
 * Loading state whose provideMd returns its text, by default an empty-string resource.
 */
package spay.payment

import ru.evtatia.sdk.kassa.payments.R

internal data class CommonLoading(
    val text: ResourceText = ResourceText(R.string.spay_empty_string, emptyList<ResourceText>())
) : MdProvider() {

    override fun provideMd(): ResourceText {
        return text
    }
}
