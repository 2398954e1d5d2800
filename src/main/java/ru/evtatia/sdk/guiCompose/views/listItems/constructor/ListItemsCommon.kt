/*
 * Shared Compose pieces for list item rows: a divider drawn as a thin filled Spacer inside a Box,
 * plus title and subtitle texts. Each text composable renders either plain Text or
 * ClickableHtmlText, picked by the html flag. Color comes from getTextColor, where an explicit
 * color overrides the theme color chosen by TextType. Text is cut with an ellipsis at one line, or
 * at multilineTextMaxLines when multiline is set.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.text.ClickableHtmlText

/**
 * Line limit used by both text composables when multiline is true.
 */
internal const val multilineTextMaxLines = 2
internal const val rightElementWidthPercent = 0.5F
internal const val disabledAlpha = 0.3F


/**
 * Gap under titles only; subtitles get no extra padding.
 */
internal val titlePaddingBottom = 5.dp

@Composable
fun BoxScope.ListItemDivider(alignment: Alignment = Alignment.BottomCenter, startPadding: Dp = 0.dp) {
    // Padding comes before fillMaxWidth, so a startPadding of 16.dp leaves the line as wide as the
    // Box minus 16.dp. The default BottomCenter alignment lays it over the bottom edge of the row.
    Spacer(
        modifier = Modifier
            .padding(start = startPadding)
            .fillMaxWidth()
            .height(height = YooTheme.dimens.dividerHeight)
            .background(color = YooTheme.colors.background.divider)
            .align(alignment = alignment)
    )
}

@Composable
fun ListItemTitleText(
    text: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    color: Color? = null,
    multiline: Boolean = false,
    html: Boolean = false,
) {
    // Appended after the caller's modifier, so it adds to any padding the caller already set.
    val updatedModifier = modifier.padding(bottom = titlePaddingBottom)
    if (html) {
        ClickableHtmlText(
            modifier = updatedModifier,
            text = text,
            style = getTextStyle(type).copy(color = getTextColor(type, color)),
            maxLines = if (multiline) multilineTextMaxLines else 1,
            overflow = TextOverflow.Ellipsis
        )
    } else {
        Text(
            text = text,
            modifier = updatedModifier,
            color = getTextColor(type, color),
            overflow = TextOverflow.Ellipsis,
            maxLines = if (multiline) multilineTextMaxLines else 1,
            style = getTextStyle(type)
        )
    }
}

@Composable
fun ListItemSubtitleText(
    text: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.SECONDARY,
    color: Color? = null,
    multiline: Boolean = false,
    html: Boolean = false,
) {
    if (html) {
        ClickableHtmlText(
            modifier = modifier,
            text = text,
            style = YooTheme.typography.caption1.copy(color = getTextColor(type, color)),
            maxLines = if (multiline) multilineTextMaxLines else 1,
            overflow = TextOverflow.Ellipsis
        )
    } else {
        Text(
            text = text, modifier = modifier, color = getTextColor(type, color),
            overflow = TextOverflow.Ellipsis,
            maxLines = if (multiline) multilineTextMaxLines else 1,
            style = YooTheme.typography.caption1
        )
    }
}

@Composable
private fun getTextColor(
    type: TextType,
    color: Color?
): Color {
    // An explicit color wins, so color = Red gives Red for either type, while SECONDARY with null
    // color gives the theme secondary color.
    return when {
        color != null -> color
        type == TextType.PRIMARY -> YooTheme.colors.type.primary
        type == TextType.SECONDARY -> YooTheme.colors.type.secondary
        else -> YooTheme.colors.type.primary
    }
}

@Composable
private fun getTextStyle(type: TextType): TextStyle {
    // PRIMARY maps to bodyMedium and SECONDARY to body; only titles use this.
    return when (type) {
        TextType.PRIMARY -> YooTheme.typography.bodyMedium
        TextType.SECONDARY -> YooTheme.typography.body
    }
}
