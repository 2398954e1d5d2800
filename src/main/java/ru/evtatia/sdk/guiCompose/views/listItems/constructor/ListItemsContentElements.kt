/*
 * Renders the text part of a list item by checking which ContentElement subtype it is and handing
 * its fields to one of two private composables. Default becomes a single title text. Large becomes
 * a title stacked over a subtitle. Along the way it decides which text type and which HTML flags
 * reach the shared title and subtitle text composables.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import ru.evtatia.sdk.guiCompose.theme.YooTheme

@Composable
internal fun ContentElement.View(modifier: Modifier) {
    // For Default the title type is the first non-null of type, style and titleType. Large has no
    // style in this chain, so it takes type or else titleType. The Large subtitle is read as HTML
    // if either htmlTextEnabled or subtitleIsHtml is true.
    when (this) {
        is ContentElement.Default ->
            DefaultContent(
                title = title,
                modifier = modifier,
                titleType = type ?: style ?: titleType,
                htmlTextEnabled = htmlTextEnabled
            )

        is ContentElement.Large ->
            LargeContent(
                title = title,
                subtitle = subtitle,
                modifier = modifier,
                titleType = type ?: titleType,
                htmlTextEnabled = htmlTextEnabled,
                subtitleIsHtml = htmlTextEnabled || subtitleIsHtml,
                isMultiline = isMultiline
            )
    }
}

@Composable
private fun DefaultContent(
    title: String,
    modifier: Modifier,
    titleType: TextType,
    htmlTextEnabled: Boolean
) {
    // The caller's modifier goes straight onto the title text, because in this variant the title
    // is the only element drawn.
    ListItemTitleText(
        text = title,
        modifier = modifier,
        type = titleType,
        html = htmlTextEnabled
    )
}

@Composable
private fun LargeContent(
    title: String,
    subtitle: String,
    modifier: Modifier,
    titleType: TextType,
    htmlTextEnabled: Boolean,
    subtitleIsHtml: Boolean,
    isMultiline: Boolean
) {
    // Here the modifier sizes the Column as a whole, not the texts inside it, and the gap between
    // title and subtitle comes from the theme's space3XS.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(YooTheme.dimens.space3XS),
        horizontalAlignment = Alignment.Start
    ) {
        ListItemTitleText(
            text = title,
            type = titleType,
            html = htmlTextEnabled
        )
        // The html value here is the OR computed in View. Because of that, turning on
        // htmlTextEnabled also renders the subtitle as HTML, even when subtitleIsHtml is false.
        ListItemSubtitleText(
            text = subtitle,
            multiline = isMultiline,
            html = subtitleIsHtml
        )
    }
}
