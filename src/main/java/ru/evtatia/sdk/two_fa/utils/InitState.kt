/*
 * Two composables for the start of a screen: a progress spinner in the theme's tint, and an error
 * layout that centres an optional title, a description and a flat action button in a padded
 * column.
 */
package ru.evtatia.sdk.two_fa.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButtonView

/** A screen's first state: the code is being sent. */
@Composable
internal fun InitState() {
    // Takes no modifier, so the caller's container decides where the spinner sits.
    CircularProgressIndicator(color = YooTheme.colors.theme.tint)
}

/** A screen whose code could not be sent: what went wrong and what to do. */
@Composable
internal fun InitialErrorState(
    title: String?,
    text: String,
    actionText: String,
    action: () -> Unit,
) {
    // The horizontal padding applies to every child, so each full-width text is inset by spaceM on
    // both sides.
    Column(
        modifier = Modifier.padding(horizontal = YooTheme.dimens.spaceM),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null title nothing is drawn here, and the description becomes the first child,
        // still padded at its top.
        title?.let {
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                color = YooTheme.colors.type.primary,
                textAlign = TextAlign.Center,
                style = YooTheme.typography.title1,
            )
        }
        // The test tag is a fixed string, so UI tests find the description the same way on any
        // screen using this layout.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = YooTheme.dimens.spaceM)
                .testTag("InitialErrorTestTags.descriptionText"),
            color = YooTheme.colors.type.secondary,
            textAlign = TextAlign.Center,
            style = YooTheme.typography.body,
        )
        // The button calls action as given; this composable keeps no state of its own.
        FlatButtonView(
            text = actionText,
            modifier = Modifier.padding(top = YooTheme.dimens.spaceM),
            onClick = action,
        )
    }
}
