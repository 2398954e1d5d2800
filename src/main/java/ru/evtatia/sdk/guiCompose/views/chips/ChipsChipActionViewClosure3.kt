/*
 * Draws a rounded action chip that shows a single line of text and, when enabled, a small circular
 * close button after it. The object captures its parameters at construction and renders them each
 * time it is invoked as composable content. The `enabled` flag controls several things at once:
 * the chip's background and text colours, its end padding, whether the chip body responds to
 * clicks, and whether the close button exists at all. Tapping the chip body calls `onClick`, and
 * tapping the close circle calls `onCancelClick`.
 */
package ru.evtatia.sdk.guiCompose.views.chips

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import ru.evtatia.sdk.guiCompose.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme

internal class ChipsChipActionViewClosure3(
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val text: String,
    private val onCancelClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Modifier order matters here: `clip` comes before `background` and `clickable`, so both
        // the fill and the ripple stay inside the rounded shape. `padding` comes last, so the
        // padded area is still tinted and clickable.
        val modifier =
            modifier
                .testTag("Chip.chip")
                .height(YooTheme.dimens.chipMediumHeight)
                .clip(RoundedCornerShape(YooTheme.dimens.radiusL))
                .background(
                    if (enabled) {
                        YooTheme.colors.theme.tint
                    } else {
                        YooTheme.colors.background.actionRipple
                    }
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    enabled = enabled,
                    onClick = onClick
                )
                .padding(
                    start = YooTheme.dimens.spaceS,
                    end =
                        if (enabled) {
                            YooTheme.dimens.spaceXS
                        } else {
                            YooTheme.dimens.spaceS
                        }
                )
        Row(
            modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.testTag("Chip.text"),
                text = text,
                color = if (enabled) {
                    YooTheme.colors.type.inverse
                } else {
                    YooTheme.colors.type.disable
                },
                style = YooTheme.typography.caption1Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // A disabled chip shows only its text, with no close button.
            if (enabled) {
                // `padding` is applied before `size`, so the total width is `spaceXS` plus
                // `spaceM`. Only the inner `spaceM` circle is clipped, tinted and clickable; the
                // leading gap is not.
                val modifier =
                    Modifier
                        .testTag("Chip.actionClose")
                        .padding(start = YooTheme.dimens.spaceXS)
                        .size(YooTheme.dimens.spaceM)
                        .clip(CircleShape)
                        .background(YooTheme.colors.background.border)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            enabled = enabled,
                            onClick = onCancelClick
                        )
                Box(modifier = modifier) {
                    // A null content description leaves this icon without a label for
                    // accessibility services.
                    Icon(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(ChipActionViewCloseIconSize),
                        painter = painterResource(R.drawable.ic_close_m),
                        contentDescription = null,
                        tint = YooTheme.colors.type.inverse
                    )
                }
            }
        }
    }
}
