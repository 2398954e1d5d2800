/*
 * UI text given by a string resource id and its format arguments.
 */
package spay.payment

internal data class ResourceText(val resId: Int, val args: List<Any?>) : UiText {
    override fun toString(): String = "Resource(resId=$resId, args=$args)"
}
