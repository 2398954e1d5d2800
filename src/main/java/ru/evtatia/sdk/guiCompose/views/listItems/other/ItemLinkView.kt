/*
 * Shows a titled value row styled as a link by handing everything to ItemTextView with sub-title
 * styling on and a tint that defaults to the theme colour.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import ru.evtatia.sdk.guiCompose.theme.YooTheme

@Composable
public fun ItemLinkView(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    tint: Color = YooTheme.colors.theme.tint,
    enabled: Boolean = false,
    onClick: () -> Unit = {}
) {
    // enabled is passed on as clickable, and it defaults to false while onClick defaults to an
    // empty lambda.
    ItemTextView(
        title = title,
        value = value,
        modifier = modifier,
        clickable = enabled,
        isSubTitle = true,
        customTint = tint,
        onClick = onClick,
    )
}
