/*
 * Holds an optional label and hint and draws one of them as single-line, ghost-colored body text
 * inside an animated-visibility scope.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

import ru.evtatia.sdk.guiCompose.theme.YooTheme

internal class TextInputLabelContent(
    val labelOnPlaceholder: Boolean,
    val label: String?,
    val hint: String?,
) {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        // If labelOnPlaceholder is true the label is shown, otherwise the hint; a null choice
        // renders as empty text.
        Text(
            text = if (labelOnPlaceholder) label.orEmpty() else hint.orEmpty(),
            modifier = Modifier.padding(vertical = YooTheme.dimens.spaceXS),
            color = YooTheme.colors.type.ghost,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = YooTheme.typography.body,
        )
    }

}
