/*
 * A centred block for a screen with nothing else to show: an icon in a circle, a title, an
 * optional subtitle and an optional button. The first overload gives its older parameter names
 * (image, description, actionText, onActionClick) as defaults for the newer ones, so a caller
 * passes either name and the newer one wins. The second overload takes errorText and
 * descriptionText. For example, error "Failed" with description "Try later" gives title "Failed"
 * and subtitle "Try later". With no error and description "Done", the title is "Done" and there is
 * no subtitle. With both null, the title is empty.
 */
package ru.evtatia.sdk.guiCompose.views.emptystates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * A screen-size state with nothing else to show (a failure, a success): an [icon] in a circle, the [title],
 * the [subtitle] and, when [buttonText] is given, a button that calls [onButtonClick].
 */
@Composable
fun EmptyStateLargeView(
    title: String,
    modifier: Modifier = Modifier,
    image: Painter? = null,
    icon: Painter? = image,
    description: String? = null,
    subtitle: String? = description,
    actionText: String? = null,
    buttonText: String? = actionText,
    onActionClick: () -> Unit = {},
    onButtonClick: () -> Unit = onActionClick,
) {
    // spacedBy with CenterVertically keeps spaceM between the items and centres the whole group
    // when the column is taller than its content.
    Column(
        modifier = modifier.padding(YooTheme.dimens.spaceM),
        verticalArrangement = Arrangement.spacedBy(YooTheme.dimens.spaceM, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no icon, the block starts at the title. The circle is tintGhost behind the
        // tint-coloured icon.
        if (icon != null) {
            Box(
                modifier = Modifier
                    .size(YooTheme.dimens.iconViewLargeSize)
                    .clip(CircleShape)
                    .background(YooTheme.colors.theme.tintGhost),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(YooTheme.dimens.iconViewLargeIconSize),
                    tint = YooTheme.colors.theme.tint,
                )
            }
        }
        Text(text = title, style = YooTheme.typography.title2, color = YooTheme.colors.type.primary, textAlign = TextAlign.Center)
        // A null subtitle leaves no line and no gap. An empty string still takes a line.
        if (subtitle != null) {
            Text(text = subtitle, style = YooTheme.typography.body, color = YooTheme.colors.type.secondary, textAlign = TextAlign.Center)
        }
        // Only a null buttonText hides the button. An empty string still shows an empty button.
        if (buttonText != null) {
            // The button uses the theme's button colours: surfaceTint behind textInverse.
            Button(
                onClick = onButtonClick,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = YooTheme.colors.theme.button.surfaceTint,
                    contentColor = YooTheme.colors.theme.button.textInverse,
                ),
            ) {
                Text(text = buttonText, style = YooTheme.typography.bodyMedium)
            }
        }
    }
}

/** The empty state under the names the auth screens pass: [errorText] is its title and [descriptionText] the text under it (the title when there is no error text). */
@Composable
fun EmptyStateLargeView(
    modifier: Modifier,
    image: Painter?,
    errorText: String? = null,
    descriptionText: String? = null,
    buttonText: String? = null,
    onButtonClick: () -> Unit = {},
) = EmptyStateLargeView(
    title = errorText ?: descriptionText.orEmpty(),
    modifier = modifier,
    image = image,
    subtitle = descriptionText.takeIf { errorText != null },
    buttonText = buttonText,
    onButtonClick = onButtonClick,
)
