/*
 * Builds the content of an alert dialog card as a composable lambda: a themed, rounded, vertically
 * padded column with an optional title, optional body text and a right-aligned row of up to two
 * action buttons. Each part is drawn only when its string is neither null nor empty, so passing
 * all four strings empty gives an empty padded card. Every button click runs the caller's action
 * first and then onDismissRequest, so any action also asks for the dialog to close. The lambda
 * only captures the arguments; nothing is drawn until it is invoked inside a composition.
 */
package ru.evtatia.sdk.guiCompose.views.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * The result is invoked later by whatever hosts the dialog, so argument values are read at
 * composition time, not at this call.
 */
internal fun YmAlertDialogYmAlertDialogClosure3(
    modifier: Modifier,
    dialogWidth: Dp,
    title: String?,
    text: String?,
    actionNegativeText: String?,
    isNegativeActionAlert: Boolean,
    onNegativeClick: () -> Unit,
    onDismissRequest: () -> Unit,
    actionPositiveText: String?,
    isPositiveActionAlert: Boolean,
    onPositiveClick: () -> Unit,
): @Composable () -> Unit = {
    Column(
        modifier = modifier
            .width(dialogWidth)
            .background(
                color = YooTheme.colors.theme.tintCard,
                shape = RoundedCornerShape(YooTheme.dimens.radiusDialog)
            )
            .padding(
                top = YooTheme.dimens.spaceL,
                bottom = YooTheme.dimens.spaceXS
            )
    ) {
        // An empty title and a null title are treated the same, so no blank line is reserved for
        // it.
        if (!title.isNullOrEmpty()) {
            Text(
                modifier = Modifier
                    .testTag(YmAlertDialogTestTags.ALERT_DIALOG_TITLE)
                    .padding(
                        start = YooTheme.dimens.spaceXL,
                        bottom = YooTheme.dimens.spaceXS,
                        end = YooTheme.dimens.spaceXL
                    ),
                text = title,
                style = YooTheme.typography.title3,
            )
        }
        if (!text.isNullOrEmpty()) {
            Text(
                modifier = Modifier
                    .testTag(YmAlertDialogTestTags.ALERT_DIALOG_TEXT)
                    .padding(
                        start = YooTheme.dimens.spaceXL,
                        bottom = YooTheme.dimens.spaceXS,
                        end = YooTheme.dimens.spaceXL
                    ),
                text = text,
                style = YooTheme.typography.body,
                color = YooTheme.colors.type.secondary
            )
        }
        // fillMaxWidth gives Alignment.End room to push the buttons to the right edge, with
        // spaceXS between them; without it the row would wrap its buttons and the end alignment
        // would have nothing to do.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = YooTheme.dimens.spaceXS),
            horizontalArrangement = Arrangement.spacedBy(
                space = YooTheme.dimens.spaceXS,
                alignment = Alignment.End
            ),
            verticalAlignment = Alignment.Top
        ) {
            // The negative button is emitted first, so it sits to the left of the positive one; if
            // it is absent, the positive button alone sits at the right edge.
            if (!actionNegativeText.isNullOrEmpty()) {
                SetAlertButton(
                    text = actionNegativeText,
                    testTag = YmAlertDialogTestTags.ALERT_DIALOG_ACTION_NEGATIVE,
                    alertStyle = isNegativeActionAlert,
                    onClick = {
                        onNegativeClick()
                        onDismissRequest()
                    }
                )
            }
            // Same order as the negative button: onPositiveClick runs before onDismissRequest.
            if (!actionPositiveText.isNullOrEmpty()) {
                SetAlertButton(
                    text = actionPositiveText,
                    testTag = YmAlertDialogTestTags.ALERT_DIALOG_ACTION_POSITIVE,
                    alertStyle = isPositiveActionAlert,
                    onClick = {
                        onPositiveClick()
                        onDismissRequest()
                    }
                )
            }
        }
    }
}
