/*
 * Renders rounded informer panels from theme colours and sizes. InformerView and InformerAlertView
 * both hand their arguments to Informer. The alert variant differs only in forcing the alert
 * colour as the icon tint. Informer stacks an optional icon and the message in a row, then an
 * optional clickable action text aligned to the end. When enabled is false, the icon, message and
 * action all switch to the theme's disable colour. LargeInformerView is a separate flat tinted
 * Card whose inner layout is built by LargeInformerViewContent.
 */
package ru.evtatia.sdk.guiCompose.views.informers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.evtatia.sdk.guiCompose.theme.YooTheme

private const val LARGE_INFORMER_SUBTITLE_ALPHA = 0.51F

/**
 * Displays normal informer with given parameters
 *
 * @param message Message to be shown
 * @param modifier Modifier params
 * @param action optional argument to display action button
 * @param painter optional icon
 * @param enabled control enabled state
 * @param iconColor icon tint color when enabled
 * @param backgroundColor background color
 * @param onClick click action callback
 */
@Composable
fun InformerView(
    message: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    painter: Painter? = null,
    iconColor: Color = YooTheme.colors.theme.icon.symbolDefault,
    backgroundColor: Color = YooTheme.colors.background.divider,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // Arguments are passed by position, so their order must follow Informer's signature, where
    // enabled comes before iconColor even though this function declares them the other way round.
    Informer(
        message,
        modifier,
        action,
        painter,
        enabled,
        iconColor,
        backgroundColor,
        onClick,
    )
}

/**
 * Displays alert informer with given parameters
 *
 * @param message message to be shown
 * @param modifier modifier params
 * @param action optional argument to display action button
 * @param painter optional icon
 * @param backgroundColor background color
 * @param enabled control enabled state
 * @param onClick click action callback
 */
@Composable
fun InformerAlertView(
    message: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    painter: Painter? = null,
    backgroundColor: Color = YooTheme.colors.background.divider,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // There is no iconColor parameter here, so the alert colour always tints the icon. The
    // background still defaults to the divider colour, and a disabled informer still shows the
    // disable tint instead of the alert colour.
    Informer(
        message,
        modifier,
        action,
        painter,
        enabled,
        YooTheme.colors.background.alert,
        backgroundColor,
        onClick,
    )
}

/**
 * Large informer with a title, a subtitle, an action and an additional icon.
 */
@Composable
fun LargeInformerView(
    title: String,
    subtitle: String,
    action: String,
    additionalIconPainter: Painter,
    onActionClick: () -> Unit,
    onAdditionalIconClick: () -> Unit,
    enabled: Boolean = true,
    dimSubtitle: Boolean = false,
) {
    // Zero elevation and a null border give a flat, tinted rounded surface. No modifier parameter
    // is accepted, so the root always fills the width and keeps the fixed test tag.
    Card(
        modifier = Modifier
            .testTag("LargeInformer.root")
            .fillMaxWidth(),
        shape = RoundedCornerShape(YooTheme.dimens.radiusInformer),
        backgroundColor = YooTheme.colors.theme.tint,
        border = null,
        elevation = 0.dp,
    ) {
        // Named arguments are used here, so their order need not match the callee's declaration.
        LargeInformerViewContent(
            subtitle = subtitle,
            action = action,
            dimSubtitle = dimSubtitle,
            enabled = enabled,
            onActionClick = onActionClick,
            title = title,
            onAdditionalIconClick = onAdditionalIconClick,
            additionalIconPainter = additionalIconPainter,
        )
    }
}

/**
 * Shared layout behind both small informer variants. Every colour and callback is required here;
 * defaults live only in the public wrappers.
 */
@Composable
fun Informer(
    message: String,
    modifier: Modifier,
    action: String?,
    painter: Painter?,
    enabled: Boolean,
    iconColor: Color,
    backgroundColor: Color,
    onClick: () -> Unit,
) {
    // Background is applied before padding, so the rounded colour covers the full bounds while the
    // content is inset by spaceM. Swapping the two would colour only the inner area.
    Column(
        modifier = modifier
            .testTag("Informer.root")
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(YooTheme.dimens.radiusInformer)
            )
            .padding(YooTheme.dimens.spaceM),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // With a null painter the message starts at the left edge with no gap, because the end
            // padding belongs to the icon. The null content description treats the icon as
            // decorative.
            if (painter != null) {
                Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.padding(end = YooTheme.dimens.spaceM),
                    tint = if (enabled) iconColor else YooTheme.colors.type.disable
                )
            }
            Text(
                text = message,
                modifier = Modifier
                    .testTag("Informer.message"),
                color = if (enabled) YooTheme.colors.type.secondary else YooTheme.colors.type.disable,
                style = YooTheme.typography.body
            )
        }
        // Both a null and an empty action hide the action text. Passing this check also
        // smart-casts action to a non-null String for the Text below.
        if (!action.isNullOrEmpty()) {
            // Remembered so the same interaction source survives recompositions while the action
            // is shown. It pairs with the null indication below, so clicks draw no ripple.
            val source = remember { MutableInteractionSource() }
            // Passing enabled to clickable makes a disabled informer ignore taps rather than only
            // look greyed out. align(End) pushes the action to the Column's right edge.
            Text(
                text = action,
                modifier = Modifier
                    .testTag("Informer.action")
                    .padding(top = YooTheme.dimens.spaceXS)
                    .clickable(source, null, enabled, onClick = onClick)
                    .align(Alignment.End),
                color = if (enabled) YooTheme.colors.theme.tint else YooTheme.colors.type.disable,
                textAlign = TextAlign.End,
                style = YooTheme.typography.bodyMedium
            )
        }
    }
}
