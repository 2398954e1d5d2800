/*
 * Shows a read-only label and value pair as one full-width row: a secondary-coloured title on the
 * left and the subtitle after it. The row sits inside a box at least the theme's default list item
 * height, with an optional divider.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemDivider

@Composable
fun FormReadOnly(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    hasDivider: Boolean = false
) {
    RippleTheme(type = RippleType.Colored) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .requiredHeightIn(min = YooTheme.dimens.listItemDefaultSize)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = title,
                    color = YooTheme.colors.type.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    textAlign = TextAlign.Start
                )
                // With no maxLines, the subtitle may wrap and make the row taller, and
                // Alignment.Top keeps the title on its first line.
                Text(
                    text = subtitle,
                )
            }
            // The divider is a second child of the same Box, so it is layered with the row rather
            // than placed below it.
            if (hasDivider) {
                ListItemDivider()
            }
        }
    }
}
