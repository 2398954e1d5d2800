/*
 * Draws the top bar's help icon at the theme's XL size, tinted with the default symbol color. It
 * has an unbounded ripple and a fixed test tag for UI tests.
 */
package ru.evtatia.sdk.two_fa.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.two_fa.R

@Composable
fun TopBarHelpItem(
    onClick: () -> Unit,
    isVisible: Boolean
) {
    // isVisible only turns the click handler on or off, so the icon is still drawn when it is
    // false. The interaction source is remembered so that it survives recomposition.
    Icon(
        painter = painterResource(id = R.drawable.ic_hint_m),
        contentDescription = null,
        modifier = Modifier
            .size(YooTheme.dimens.spaceXL)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                enabled = isVisible,
                onClick = onClick
            )
            .testTag("HelpItemTestTags.helpButton"),
        tint = YooTheme.colors.theme.icon.symbolDefault
    )
}
