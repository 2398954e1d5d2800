package ru.evtatia.sdk.guiCompose.views.listItems.other

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * List item without button for data display
 * @param title Title of the item.
 * @param value Value of the item.
 * @param modifier [Modifier]
 * @param color Color of the value
 * @param isSelectable To select the text in the item value
 * @param isEditable Makes the value clickable
 * @param onClick onClick handler
 */
@Composable
public fun ItemDataView(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    color: Color = YooTheme.colors.type.primary,
    isSelectable: Boolean = false,
    isEditable: Boolean = false,
    onClick: () -> Unit = {}
) {
    ItemTextView(
        title,
        value,
        modifier,
        color,
        onClick = onClick,
        isSelectable = isSelectable,
        isEnabled = isEditable
    )
}

/** Item with a value in [customTint], clickable when [clickable], the value in the subtitle style when [isSubTitle] */
@Composable
public fun ItemTextView(
    title: String, value: String, modifier: Modifier, clickable: Boolean, isSubTitle: Boolean, customTint: Color,
    onClick: () -> Unit
) = ItemTextView(title, value, modifier, customTint, isEnabled = clickable, onClick = onClick, isSubTitle = isSubTitle)

/**
 * List item without button for data display
 * @param title Title of the item.
 * @param value Value of the item.
 * @param modifier [Modifier] to apply
 * @param color Color of the value and the icon
 * @param icon Displayed icon, if null icon is hidden
 * @param isSelectable To select the text in the item value
 * @param isBold Enables bold style for the value text style
 * @param isEnabled Makes the value clickable
 * @param onClick onClick handler
 */
@Composable
public fun ItemTextView(
    title: String,
    value: String,
    modifier: Modifier,
    color: Color = YooTheme.colors.theme.tint,
    icon: Painter? = null,
    isSelectable: Boolean = false,
    isBold: Boolean = false,
    isEnabled: Boolean = false,
    onClick: () -> Unit = {},
    isSubTitle: Boolean = false,
) {
    val itemWidth = remember { mutableStateOf(Float.MAX_VALUE) }
    val density = LocalDensity.current.density

    RippleTheme(RippleType.Colored) {
        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
                .fillMaxWidth()
                .then(
                    when {
                        isEnabled ->
                            Modifier
                                .clickable(onClick = onClick)

                        else -> Modifier
                    }
                )
        ) {

            Text(
                text = title,
                style = YooTheme.typography.subhead,
                color = YooTheme.colors.type.secondary,
                modifier = Modifier
                    .onSizeChanged { itemWidth.value = it.width - it.height.toFloat() }
                    .weight(1f)
            )
            if (icon != null) {
                Image(
                    painter = icon,
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(color),
                    modifier = Modifier.padding(horizontal = 12.dp)
                )
            }

            val textView: @Composable () -> Unit = {
                Text(
                    text = value,
                    style = (if (isSubTitle) YooTheme.typography.subhead else YooTheme.typography.body).copy(fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal),
                    color = color,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .then(
                            if (isEnabled) {
                                // measured width is in pixels, convert it to dp
                                Modifier.widthIn(max = (itemWidth.value / density).dp)
                            } else {
                                Modifier
                            }
                        )
                )
            }

            Row(modifier = Modifier.weight(1f)) {
                if (isSelectable) {
                    SelectionContainer { textView() }
                } else {
                    textView()
                }
            }
        }
    }
}
