package ru.evtatia.sdk.guiCompose.views.dialogs

import androidx.compose.ui.graphics.painter.Painter

/**
 * What a [PopupDialog] shows: an optional [hideText] line, [image], [title] and [description], then its list
 * (plain lines or lines with an icon and a title), and the [actionText] of its button.
 */
sealed class PopupContent {
    abstract val hideText: String?
    abstract val image: Painter?
    abstract val title: String?
    abstract val description: String?
    abstract val actionText: String?

    /** A line of a [ListContent]; [onClick] gets the tapped character's offset (e.g. for a link in it). */
    data class ListItem(val value: CharSequence, val onClick: ((Int) -> Unit)? = null)

    /** A line of a [TitleListContent]: an icon, a title and an optional subtitle, each tappable by offset. */
    data class TitleListItem(
        val image: Painter,
        val title: CharSequence,
        val subtitle: CharSequence? = null,
        val onTitleClick: ((Int) -> Unit)? = null,
        val onSubtitleClick: ((Int) -> Unit)? = null,
    )

    data class ListContent(
        override val title: String? = null,
        override val description: String? = null,
        override val image: Painter? = null,
        override val hideText: String? = null,
        override val actionText: String? = null,
        val content: List<ListItem>? = null,
    ) : PopupContent()

    data class TitleListContent(
        override val title: String? = null,
        override val description: String? = null,
        override val image: Painter? = null,
        override val hideText: String? = null,
        override val actionText: String? = null,
        val content: List<TitleListItem>? = null,
    ) : PopupContent()
}
