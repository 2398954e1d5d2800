/*
 * Draws a full-width, fixed-height list row with a check box and a title of up to two lines,
 * optionally followed by a divider. The row is clickable with no press indication. It calls
 * onClick only when enabled is true. When disabled, the check box background and the title switch
 * to muted theme colors. The check box is two stacked icons: a tinted background shape and an on
 * or off mark chosen by checked.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import ru.evtatia.sdk.guiCompose.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemDivider
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType
import ru.evtatia.sdk.guiCompose.views.listItems.other.ItemCheckViewTestTags.ITEM_CHECK_ROOT
import ru.evtatia.sdk.guiCompose.views.listItems.other.ItemCheckViewTestTags.ITEM_CHECK_TITLE

/**
 * @param title Title
 * @param modifier Modifier element
 * @param type Value presence of [TextType]
 * @param checked Check box toggle on/off
 * @param enabled Element is enabled
 * @param showDivider Show divider component
 * @param onClick Click event
 */
@Composable
fun ItemCheckView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    checked: Boolean = false,
    enabled: Boolean = true,
    showDivider: Boolean = false,
    onClick: () -> Unit,
) {
    // The source is remembered so it survives recomposition; clickable is given it with a null
    // indication, so presses show no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = modifier
            .testTag(ITEM_CHECK_ROOT)
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource, indication = null) {
                // Clicks still reach this lambda when disabled but are dropped here; the row never
                // toggles checked itself, so the caller must pass the new value.
                if (enabled) onClick()
            }
            .height(YooTheme.dimens.listItemDefaultSize),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.padding(horizontal = YooTheme.dimens.spaceXL),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first so the mark icon below paints over it; a disabled row tints it with the
            // divider color instead of the theme tint.
            Icon(
                painter = painterResource(id = R.drawable.ic_check_bg_m),
                contentDescription = null,
                tint = if (enabled) YooTheme.colors.theme.tint else YooTheme.colors.background.divider,
            )
            // Both icons share the Box's TopStart alignment and overlap; the mark is tinted with
            // the card background color.
            Icon(
                painter = painterResource(
                    if (checked) R.drawable.ic_check_on_m else R.drawable.ic_check_off_m
                ),
                contentDescription = null,
                tint = YooTheme.colors.background.card
            )
        }
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.CenterStart
        ) {
            // When disabled, type is ignored and the title always uses the ghost color.
            val titleColor = if (enabled) getTitleColor(type) else YooTheme.colors.type.ghost
            Text(
                modifier = Modifier
                    .testTag(ITEM_CHECK_TITLE)
                    .padding(end = YooTheme.dimens.spaceM),
                text = title,
                color = titleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = YooTheme.typography.bodyMedium
            )
            // The divider sits inside the title Box, after the text.
            if (showDivider) {
                ListItemDivider()
            }
        }
    }
}

/**
 * @param type Value presence of [TextType]
 * @return Color title component
 */
@Composable
private fun getTitleColor(type: TextType) = when (type) {
    TextType.SECONDARY -> YooTheme.colors.type.secondary
    TextType.PRIMARY -> YooTheme.colors.type.primary
}
