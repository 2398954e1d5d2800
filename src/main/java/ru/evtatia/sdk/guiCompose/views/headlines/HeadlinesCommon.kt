package ru.evtatia.sdk.guiCompose.views.headlines

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.chips.ChipView
import ru.evtatia.sdk.guiCompose.views.chips.ChipViewStyle

private const val rightElementWidthPercent = 0.5f

@Composable
fun Headline(
    text: String,
    modifier: Modifier,
    maxLines: Int,
    color: Color,
    textStyle: TextStyle,
    horizontalPadding: Dp,
    verticalPadding: Dp,
    spacing: Dp,
    onClick: (() -> Unit)? = null,
    onWidthChanged: (width: Float) -> Unit = {},
    trailing: (@Composable RowScope.() -> Unit)? = null,
) {
    val density = LocalDensity.current.density
    RippleTheme(RippleType.Colored) {
        Row(
            modifier = modifier
                .padding(horizontal = horizontalPadding)
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(vertical = verticalPadding)
                // reports the width available to the trailing elements, in dp
                .onSizeChanged { onWidthChanged(it.width / density * rightElementWidthPercent) }
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .testTag("Headline.text")
                    .weight(1f)
                    .alignByBaseline()
                    .padding(end = spacing),
                color = color,
                maxLines = maxLines,
                overflow = TextOverflow.Ellipsis,
                style = textStyle
            )
            trailing?.invoke(this)
        }
    }
}

@Composable
fun RowScope.HeadlineAction(
    action: String,
    color: Color,
    maxWidth: Dp,
    onClick: () -> Unit
) {
    Text(
        modifier = Modifier
            .testTag("Headline.action")
            .padding(start = YooTheme.dimens.spaceM)
            .widthIn(max = maxWidth)
            .alignBy(FirstBaseline)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        text = action,
        color = color,
        overflow = TextOverflow.Ellipsis,
        style = YooTheme.typography.bodyMedium,
        maxLines = 1
    )
}

@Composable
fun HeadlineSecondaryAction(
    action: String,
    color: Color,
    maxWidth: Dp,
    onClick: () -> Unit
) {
    Text(
        modifier = Modifier
            .testTag("Headline.action")
            .padding(start = YooTheme.dimens.spaceM)
            .widthIn(max = maxWidth)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        text = action,
        style = YooTheme.typography.bodyMedium,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
fun HeadlineIcon(
    painter: Painter,
    color: Color,
    onClick: () -> Unit
) {
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .testTag("Headline.icon")
            .padding(start = YooTheme.dimens.spaceM)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        tint = color
    )
}

@Composable
fun RowScope.HeadlineTag(
    value: String,
    maxWidth: Dp,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .padding(start = YooTheme.dimens.spaceM)
            .widthIn(max = maxWidth)
            .alignBy(FirstBaseline),
        contentAlignment = Alignment.Center
    ) {
        ChipView(
            text = value,
            style = ChipViewStyle.Tint,
            onClick = onClick
        )
    }
}
