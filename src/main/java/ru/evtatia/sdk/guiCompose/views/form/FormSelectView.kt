/*
 * Draws a read-only form row: a one-line caption, the current value beneath it, and a divider, all
 * inside one clickable column. Clicking works only when active is true and onClick is given, and
 * the same condition decides whether a forward arrow appears. An inactive row also shows its value
 * in the ghost color instead of the primary color. Press feedback comes from a ripple tied to one
 * remembered interaction source.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.evtatia.sdk.guiCompose.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@Composable
fun FormSelectView(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    active: Boolean = true,
    iconTint: Color = YooTheme.colors.theme.icon.symbolDefault,
    onClick: (() -> Unit)? = null,
) {
    // Remembered so the press state behind the ripple stays the same across recompositions instead
    // of being recreated each time.
    val interactionSource = remember { MutableInteractionSource() }
    // The click wrapper is remembered with onClick as its key, so it is rebuilt only when the
    // callback changes. The null-safe call inside it is needed because clickable takes a non-null
    // lambda even when it is disabled.
    Column(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = ripple(),
            enabled = active && onClick != null,
            onClick = remember(onClick) {
                { onClick?.invoke() }
            }
        )
    ) {
        // The title always uses the ghost color, whether the row is active or not.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = YooTheme.dimens.spaceM),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = YooTheme.typography.caption1.copy(color = YooTheme.colors.type.ghost),
        )
        Row {
            // Because of weight(1f), the value gets only the width the arrow leaves free, so a
            // long value is cut with an ellipsis rather than pushing the arrow out.
            Text(
                text = value,
                modifier = Modifier
                    .weight(1f)
                    .padding(top = YooTheme.dimens.space2XS),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = YooTheme.typography.body.copy(
                    color = if (active) YooTheme.colors.type.primary else YooTheme.colors.type.ghost
                ),
            )
            // The forward arrow is shown only when the field can be clicked
            if (active && onClick != null) {
                // Placed at the bottom of the row, beside the value.
                Icon(
                    painter = painterResource(R.drawable.ic_forward_m),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Bottom),
                    tint = iconTint,
                )
            }
        }
        Divider(
            modifier = Modifier.padding(vertical = YooTheme.dimens.spaceXS),
            color = YooTheme.colors.background.border,
            thickness = 1.dp,
        )
    }
}
