/*
 * Renders a modal bottom sheet confirming that an email was changed or added, driven only by a
 * ChangeEmailSuccessBottomSheetData value. The title shows only when an email is known, and
 * userHadEmail picks between the change and add wording. The body text is chosen by userHadEmail
 * first and marketingAccepted second. The sheet's own dismissal and its single button both call
 * the same onDismiss, so the caller decides how the sheet is hidden. A dark-theme preview opens
 * the sheet from a button.
 */
package ru.evtatia.sdk.auth.passport.presentation.bottomSheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentColorProvider
import ru.evtatia.sdk.auth.acceptTerms.presentation.ThemeTextColor
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.YmModalBottomSheet
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView

@Composable
internal fun ChangeEmailSuccessBottomSheet(
    data: ChangeEmailSuccessBottomSheetData,
    sheetState: SheetState,
    onDismiss: () -> Unit,
) {
    YmModalBottomSheet(
        sheetState = sheetState,
        onDismiss = onDismiss,
    ) {
        // With a null email the whole title is skipped, but the body text and button still render,
        // so the sheet never comes up empty.
        if (data.email != null) {
            Text(
                modifier = Modifier
                    .testTag("ChangeEmailSuccessBottomSheetTestTags.titleText")
                    .fillMaxWidth()
                    .padding(
                        start = YooTheme.dimens.spaceM,
                        top = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceM,
                    ),
                text = if (data.userHadEmail) {
                    // The email is passed as the format argument, so the resource string is
                    // expected to hold one placeholder. The add branch below does the same.
                    stringResource(
                        id = R.string.auth_change_email_success_title_change,
                        data.email,
                    )
                } else {
                    stringResource(
                        id = R.string.auth_change_email_success_title_add,
                        data.email,
                    )
                },
                style = YooTheme.typography.title3,
            )
        }

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = YooTheme.dimens.spaceM,
                    top = YooTheme.dimens.spaceXS,
                    end = YooTheme.dimens.spaceM,
                    bottom = YooTheme.dimens.spaceM,
                ),
            text = when {
                // The order of branches matters: userHadEmail wins, so marketingAccepted is only
                // read when the user is adding a first email. For example, userHadEmail=true with
                // marketingAccepted=true shows the changed text, while false/true shows the
                // marketing text.
                data.userHadEmail -> stringResource(id = R.string.auth_change_email_success_text_changed)
                data.marketingAccepted -> stringResource(id = R.string.auth_change_email_success_text_add_marketing)
                else -> stringResource(R.string.auth_change_email_success_text_add)
            },
            style = YooTheme.typography.body.copy(color = ThemeTextColor.textColor(YooTheme)),
        )

        // The button reuses onDismiss rather than its own callback, so a tap closes the sheet the
        // same way a swipe or outside tap does.
        PrimaryButtonView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = YooTheme.dimens.spaceM,
                    end = YooTheme.dimens.spaceM,
                    bottom = YooTheme.dimens.spaceM,
                ),
            text = stringResource(id = R.string.auth_change_phone_success_button),
            onClick = onDismiss,
        )
    }
}

@AppPreview
@Composable
private fun ChangeEmailSuccessBottomSheetPreview() {
    // The sheet is composed only while this flag is true. The sheet state and scope are remembered
    // so they survive recomposition while it is open.
    var showBottomSheet by remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    YooTheme(darkTheme = true) {
        Scaffold { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(ContentColorProvider.backgroundColor(YooTheme)),
                contentAlignment = Alignment.Center,
            ) {
                PrimaryButtonView(
                    text = "Показать шторку",
                    onClick = { showBottomSheet = true },
                )
            }
        }
        if (showBottomSheet) {
            // Sample data with userHadEmail=false and marketingAccepted=false, so the preview
            // shows the add title and the plain add text.
            ChangeEmailSuccessBottomSheet(
                data = ChangeEmailSuccessBottomSheetData(
                    email = "test@gmail.com",
                    userHadEmail = false,
                    marketingAccepted = false,
                ),
                sheetState = sheetState,
                onDismiss = {
                    sheetState.dismiss(scope = scope, onDismissed = { showBottomSheet = false })
                },
            )
        }
    }
}
