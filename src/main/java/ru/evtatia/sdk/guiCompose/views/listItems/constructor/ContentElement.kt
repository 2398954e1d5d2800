package ru.evtatia.sdk.guiCompose.views.listItems.constructor

sealed class ContentElement {
    /** A compact item has no minimum height: it wraps its content */
    internal val compactItem get() = this is Default && (isCompact || compact) || this is Large && isCompact

    data class Default(
        val title: String,
        val titleType: TextType = TextType.PRIMARY,
        val htmlTextEnabled: Boolean = false,
        // the names the bonus and link items pass: the title's type as [style] or [type]
        val style: TextType? = null,
        val type: TextType? = null,
        val isCompact: Boolean = false,
        val compact: Boolean = false,
    ) : ContentElement()

    data class Large(
        val title: String,
        val subtitle: String,
        val titleType: TextType = TextType.PRIMARY,
        val htmlTextEnabled: Boolean = false,
        val type: TextType? = null,
        val subtitleIsHtml: Boolean = false,
        val isMultiline: Boolean = false,
        val isCompact: Boolean = false,
    ) : ContentElement()
}
