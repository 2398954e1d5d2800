/*
 * Draws a horizontal divider line in the theme's divider colour and height.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import ru.evtatia.sdk.guiCompose.theme.YooTheme

/** A divider line between list items, inset by [paddingStart] and [paddingEnd]. */
@Composable
fun PaddingItemDivider(paddingStart: Dp = YooTheme.dimens.spaceM, paddingEnd: Dp = YooTheme.dimens.spaceM) {
    // Padding comes before fillMaxWidth and background, so the insets stay uncoloured; with 16dp
    // on each side of a 360dp row the line is 328dp long.
    Spacer(
        modifier = Modifier
            .padding(start = paddingStart, end = paddingEnd)
            .fillMaxWidth()
            .height(YooTheme.dimens.dividerHeight)
            .background(YooTheme.colors.background.divider)
    )
}
