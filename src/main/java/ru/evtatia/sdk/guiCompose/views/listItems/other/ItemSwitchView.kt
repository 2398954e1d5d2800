/*
 * Draws a list row with a title on the left and a switch on the right, in a plain-text variant and
 * an HTML-text variant. The two View functions fill in theme defaults and hand off to ItemSwitch
 * or ItemSwitchHtml, which build the layout. The switch does not handle input itself. A tap
 * anywhere on the row calls onClick, but only while enabled, so the caller owns the checked state
 * and must pass the new value back in. Both variants use the same test tags for the root, title
 * and switch.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemDivider
import ru.evtatia.sdk.guiCompose.views.text.ClickableHtmlText

/**
 * Plain-text row whose title color is fixed to the theme's primary type color, with isLoading left
 * at its default of false.
 */
@Composable
public fun ItemSwitchView(
    title: String,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = true,
    divider: Boolean = false,
    onClick: () -> Unit
) {
    ItemSwitch(
        title = title,
        modifier = modifier,
        checked = checked,
        enabled = enabled,
        color = YooTheme.colors.type.primary,
        textStyle = YooTheme.typography.bodyMedium,
        divider = divider,
        onClick = onClick
    )
}

/**
 * A null textStyle falls back to bodyMedium, so by default it matches ItemSwitchView's text style.
 */
@Composable
public fun ItemSwitchHtmlView(
    title: String,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = true,
    divider: Boolean = false,
    textStyle: TextStyle? = null,
    onClick: () -> Unit
) {
    ItemSwitchHtml(
        title = title,
        modifier = modifier,
        checked = checked,
        enabled = enabled,
        textStyle = textStyle ?: YooTheme.typography.bodyMedium,
        divider = divider,
        onClick = onClick
    )
}

/**
 * Core layout for the plain-text row, which can show a loading spinner in place of the switch.
 */
@Composable
public fun ItemSwitch(
    title: String,
    modifier: Modifier,
    checked: Boolean,
    enabled: Boolean,
    color: Color,
    textStyle: TextStyle,
    divider: Boolean,
    onClick: () -> Unit,
    isLoading: Boolean = false,
) {
    // The interaction source is remembered so it survives recomposition. Because indication is
    // null, taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // clickable comes before the start padding, so the padded edge also reacts to taps. The
    // caller's modifier is applied first, and the row height is fixed to listItemDefaultSize.
    Box(
        modifier = modifier
            .testTag("ItemSwitch.root")
            .fillMaxWidth()
            .clickable(
                onClick = {
                    if (enabled) onClick()
                },
                interactionSource = interactionSource,
                indication = null
            )
            .padding(start = YooTheme.dimens.spaceM)
            .height(YooTheme.dimens.listItemDefaultSize)
    ) {
        // SpaceBetween pushes the trailing control to the end edge, and the end padding keeps it
        // off the border.
        Row(
            modifier = Modifier
                .padding(end = YooTheme.dimens.spaceM)
                .fillMaxWidth()
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title only the width left after the switch, so a long title
            // wraps to two lines and then ellipsizes instead of pushing the switch out. When
            // disabled, the title uses the ghost color instead of the given one.
            Text(
                text = title,
                color = if (enabled) color else YooTheme.colors.type.ghost,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier
                    .weight(1f)
                    .testTag("ItemSwitch.title"),
                style = textStyle
            )
            // While loading, a tint-colored spinner sized to iconViewLargeIconSize replaces the
            // switch, so the checked state is not shown. The switch gets a null onCheckedChange,
            // so it adds no toggle handling of its own and taps reach the row's clickable.
            if (isLoading) CircularProgressIndicator(
                modifier = Modifier
                    .padding(start = YooTheme.dimens.spaceM)
                    .size(YooTheme.dimens.iconViewLargeIconSize),
                color = YooTheme.colors.theme.tint
            ) else Switch(
                checked = checked,
                onCheckedChange = null,
                modifier = Modifier
                    .testTag("ItemSwitch.switch")
                    .padding(start = YooTheme.dimens.spaceM),
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = YooTheme.colors.theme.tint,
                    checkedTrackColor = YooTheme.colors.theme.tintFade
                )
            )
        }
        // The divider is a second child of the fixed-height Box, so it is laid out inside that
        // height rather than below it.
        if (divider) {
            ListItemDivider()
        }
    }
}

/** A switch item that shows a loading indicator instead of the switch while [isLoading], no divider */
@Composable
public fun ItemSwitch(
    title: String, modifier: Modifier, isChecked: Boolean, isEnabled: Boolean, colorTitle: Color,
    textStyle: TextStyle, isLoading: Boolean, onClick: () -> Unit
) = ItemSwitch(title, modifier, isChecked, isEnabled, colorTitle, textStyle, divider = false, onClick = onClick, isLoading = isLoading)

/**
 * HTML counterpart of ItemSwitch. It takes no color and no loading flag, and always shows the
 * switch.
 */
@Composable
public fun ItemSwitchHtml(
    title: String,
    modifier: Modifier,
    checked: Boolean,
    enabled: Boolean,
    textStyle: TextStyle,
    divider: Boolean,
    onClick: () -> Unit
) {
    // Same remembered source and ripple-free click as ItemSwitch. A disabled row ignores taps.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .testTag("ItemSwitch.root")
            .fillMaxWidth()
            .clickable(
                onClick = {
                    if (enabled) onClick()
                },
                interactionSource = interactionSource,
                indication = null
            )
            .padding(start = YooTheme.dimens.spaceM)
            .height(YooTheme.dimens.listItemDefaultSize)
    ) {
        Row(
            modifier = Modifier
                .padding(end = YooTheme.dimens.spaceM)
                .fillMaxWidth()
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No color or overflow is passed, so unlike the plain variant, a disabled row does not
            // grey out the title.
            ClickableHtmlText(
                 text = title,
                 style = textStyle,
                 maxLines = 2,
                 modifier = Modifier
                    .weight(1f)
                    .testTag("ItemSwitch.title")

            )
            // A null onCheckedChange leaves toggling to the row's onClick, as in ItemSwitch.
            Switch(
                checked = checked,
                onCheckedChange = null,
                modifier = Modifier
                    .testTag("ItemSwitch.switch")
                    .padding(start = YooTheme.dimens.spaceM),
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = YooTheme.colors.theme.tint,
                    checkedTrackColor = YooTheme.colors.theme.tintFade
                )
            )
        }
        // Drawn inside the same fixed-height Box, as in ItemSwitch.
        if (divider) {
            ListItemDivider()
        }
    }
}
