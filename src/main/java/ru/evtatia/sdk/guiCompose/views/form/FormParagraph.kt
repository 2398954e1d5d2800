/*
 * Draws the given text in the theme's ghost type colour with caption1 typography.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@Composable
fun FormParagraph(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes straight to Text, so the caller sets size and spacing.
    Text(
        text = text,
        modifier = modifier,
        color = YooTheme.colors.type.ghost,
        style = YooTheme.typography.caption1
    )
}
