/*
 * Renders a chip as an object that can be called as a composable, with every input captured in the
 * constructor. Its invoke method builds a Box whose modifier chain sets height, rounded clipping,
 * background, optional click handling and padding, and centres a single line of text inside. The
 * isLarge flag picks the taller height, the larger corner radius and the wider horizontal padding
 * together. The enabled flag switches both the background and text colors to their disabled
 * variants, and it also turns off the click when a handler exists.
 */
package ru.evtatia.sdk.guiCompose.views.chips

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Chip body: a rounded box with a single-line label, clickable only when [onClick] is set.
 */
internal class ChipsChipViewClosure(
    private val modifier: Modifier,
    private val isLarge: Boolean,
    private val enabled: Boolean,
    private val style: ChipViewStyle,
    private val onClick: (() -> Unit)?,
    private val text: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Modifier order matters here: clip comes before background so the fill is rounded,
        // clickable comes after clip so the ripple stays inside the shape, and padding comes last
        // so it insets only the label while the whole chip stays tappable.
        Box(
            modifier = modifier
                .testTag(tag = "Chip.chip")
                .then(
                    if (isLarge) {
                        Modifier
                            .height(
                                YooTheme.dimens.chipMediumHeight,
                            )
                    } else {
                        Modifier
                            .height(
                                YooTheme.dimens.chipHeight,
                            )
                    }
                )
                .clip(
                    RoundedCornerShape(
                        if (isLarge) {
                            // Large chips get both chipMediumHeight and radiusL, so the shape
                            // grows with the height.
                            YooTheme.dimens.radiusL
                        } else {
                            YooTheme.dimens.radiusM
                        }
                    )
                )
                .background(
                    if (enabled) {
                        // Only the colors change when disabled; size and shape stay the same.
                        style.backgroundColor
                    } else {
                        style.disabledBackgroundColor
                    }
                )
                .then(
                    onClick?.let { clickListener ->
                        val interactionSource = remember { MutableInteractionSource() }

                        // When onClick is null, the bare Modifier adds no click semantics and no
                        // ripple. When enabled is false, the handler is still attached but taps
                        // are ignored.
                        Modifier
                            .clickable(
                                interactionSource = interactionSource,
                                indication = ripple(),
                                enabled = enabled,
                                onClick = clickListener,
                            )
                    } ?: Modifier
                )
                .padding(horizontal = if (isLarge) YooTheme.dimens.spaceS else YooTheme.dimens.spaceXS),
            contentAlignment = Alignment.Center,
        ) {
            // A single line with ellipsis overflow truncates long labels instead of wrapping them,
            // so the text never exceeds the fixed chip height.
            Text(
                modifier = Modifier.testTag(tag = "Chip.text"),
                text = text,
                overflow = TextOverflow.Ellipsis,
                color = if (enabled) {
                    style.textColor
                } else {
                    style.disabledTextColor
                },
                maxLines = 1,
                style = YooTheme.typography.caption1Medium,
            )
        }
    }
}
