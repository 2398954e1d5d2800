/*
 * Draws the large informer card body in Jetpack Compose: a top row that pairs a weighted title
 * with a clickable trailing icon, then a subtitle and a full-width inverse primary button. The
 * entry function passes its arguments into a closure object and calls it at once, and the object's
 * invoke builds the layout from the captured values. Because the class implements a composable
 * function type, an instance can also be passed wherever a composable lambda is expected. Each
 * element carries a tag from LargeInformerTestTags so UI tests can locate it.
 */
package ru.evtatia.sdk.guiCompose.views.informers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonInverseView

/**
 * Builds the closure and invokes it immediately. False is always passed for isActionProgress, so
 * this entry point never shows button progress, and dimSubtitle is moved to the last position to
 * match the constructor's parameter order.
 */
@Composable
internal fun LargeInformerViewContent(
    subtitle: String,
    action: String,
    dimSubtitle: Boolean,
    enabled: Boolean,
    onActionClick: () -> Unit,
    title: String,
    onAdditionalIconClick: () -> Unit,
    additionalIconPainter: Painter,
) = InformersLargeInformerViewClosure(
    subtitle, action, false, enabled, onActionClick, title, onAdditionalIconClick, additionalIconPainter, dimSubtitle
)()

/**
 * Content of the large informer: a title row with an additional icon, a subtitle and an action button.
 */
internal class InformersLargeInformerViewClosure(
    private val subtitle: String,
    private val action: String,
    private val isActionProgress: Boolean,
    private val isActionEnabled: Boolean,
    private val onActionClick: () -> Unit,
    private val title: String,
    private val onAdditionalIconClick: () -> Unit,
    private val additionalIconPainter: Painter,
    private val dimSubtitle: Boolean = true
) : @Composable () -> Unit {
    // Must run inside a composition, because it reads YooTheme values and calls remember.
    @Composable
    override fun invoke() {
        // Padding comes before fillMaxWidth, so the column still spans the full width while its
        // content is inset by spaceM horizontally and spaceXL vertically.
        Column(
            modifier = Modifier.padding(
                horizontal = YooTheme.dimens.spaceM,
                vertical = YooTheme.dimens.spaceXL
            )
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1f) measures the title after the unweighted icon, so a long title wraps
                // within the leftover width instead of pushing the icon out of the row.
                Text(
                    modifier = Modifier.testTag(LargeInformerTestTags.TITLE)
                        .weight(1f),
                    text = title,
                    style = YooTheme.typography.title2
                        .copy(color = YooTheme.colors.type.inverse)
                )
                // Padding sits before clickable, so the spaceXS gap is outside the touch target.
                // The interaction source is remembered so it survives recomposition, and the
                // unbounded ripple can spread past the icon's bounds.
                Icon(
                    modifier = Modifier.testTag(LargeInformerTestTags.ADDITIONAL_ICON)
                        .padding(start = YooTheme.dimens.spaceXS)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            onClick = { onAdditionalIconClick() },
                        ),
                    painter = additionalIconPainter,
                    contentDescription = null,
                    tint = YooTheme.colors.theme.icon.symbolInverse
                )
            }
            // Alpha is chosen from dimSubtitle: when true, the inverse type color is drawn at 0.51
            // opacity, and when false at full opacity 1.
            Text(
                modifier = Modifier.testTag(LargeInformerTestTags.SUBTITLE)
                    .padding(top = YooTheme.dimens.spaceM),
                text = subtitle,
                style = YooTheme.typography.body
                    .copy(color = YooTheme.colors.type.inverse.copy(alpha = if (dimSubtitle) 0.51f else 1f))
            )
            // Spans the column below the subtitle with a spaceM gap. The click is wrapped in a new
            // lambda that forwards to onActionClick.
            PrimaryButtonInverseView(
                action,
                Modifier
                    .testTag(LargeInformerTestTags.ACTION)
                    .fillMaxWidth()
                    .padding(top = YooTheme.dimens.spaceM),
                isActionProgress,
                isActionEnabled,
                { onActionClick() }
            )
        }
    }
}
