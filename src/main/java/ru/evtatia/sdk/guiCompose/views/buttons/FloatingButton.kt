/*
 * Shows a circular floating action button filled with the theme tint, with an icon that defaults
 * to the add drawable and a content color that defaults to the theme's white background.
 */
package ru.evtatia.sdk.guiCompose.views.buttons

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

import ru.evtatia.sdk.guiCompose.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@Composable
fun FloatingActionButton(
    onClick: () -> Unit,
    painter: Painter = painterResource(id = R.drawable.ic_add),
    contentColor: Color = YooTheme.colors.background.white,
) {

    val tint = YooTheme.colors.theme.tint
    FloatingActionButton(
        onClick = { onClick() },
        shape = CircleShape,
        backgroundColor = tint,
        contentColor = contentColor
    ) {
        // The icon is tinted with the contentColor that the button provides. A null description
        // gives it no spoken label.
        Icon(painter = painter, contentDescription = null)
    }
}
