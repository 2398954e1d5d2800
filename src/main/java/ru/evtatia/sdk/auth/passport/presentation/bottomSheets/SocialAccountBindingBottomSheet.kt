/*
 * Shows a modal bottom sheet with a title and one full-width button, and the button calls the same
 * onDismiss the sheet receives. The caller owns the sheet state and decides when the sheet is
 * composed. The preview shows this with a flag that a trigger button sets and the dismiss callback
 * clears.
 */
package ru.evtatia.sdk.auth.passport.presentation.bottomSheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.backgroundColor
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.YmModalBottomSheet
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView

/**
 * Bottom-sheet с заголовком и кнопкой, закрывающей шторку.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SocialAccountBindingBottomSheet(
    data: SocialAccountBindingBottomSheetData,
    sheetState: SheetState,
    onDismiss: () -> Unit
) {
    // The caller's sheetState and onDismiss are passed straight through, so the sheet and the
    // action button below report closing through one callback.
    YmModalBottomSheet(
        sheetState = sheetState,
        onDismiss = onDismiss
    ) {
        // The title takes the full width with spaceM padding on every side, and its text comes
        // unchanged from data.title.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(YooTheme.dimens.spaceM),
            text = data.title,
            style = YooTheme.typography.title3
        )

        // The top edge gets no padding because the title above already adds spaceM below itself,
        // so the gap between them stays spaceM instead of doubling.
        PrimaryButtonView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = YooTheme.dimens.spaceM,
                    end = YooTheme.dimens.spaceM,
                    bottom = YooTheme.dimens.spaceM
                ),
            text = data.actionText,
            onClick = onDismiss
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview(name = "SocialAccountBindingBottomSheet")
@Composable
private fun SocialAccountBindingBottomSheetPreview() {
    // This flag decides whether the sheet is composed at all, and it starts false so the preview
    // first shows only the trigger button.
    var isSuccessShown by remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()
    // This scope is handed to sheetState.dismiss in onDismiss below.
    val scope = rememberCoroutineScope()

    YooTheme {
        Scaffold { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(YooTheme.backgroundColor()),
                contentAlignment = Alignment.Center
            ) {
                PrimaryButtonView(
                    text = "Показать шторку",
                    onClick = { isSuccessShown = true }
                )
            }
        }

        // While the flag is false the sheet is not in composition, and the trigger button sets it
        // to true.
        if (isSuccessShown) {
            // The title resource takes one format argument, and onDismiss clears the flag only
            // inside the callback given to sheetState.dismiss, not directly.
            SocialAccountBindingBottomSheet(
                data = SocialAccountBindingBottomSheetData(
                    title = stringResource(R.string.auth_social_account_binding_success_dialog_title, "Сбер"),
                    actionText = stringResource(R.string.auth_social_account_binding_success_dialog_action)
                ),
                sheetState = sheetState,
                onDismiss = {
                    sheetState.dismiss(scope) { isSuccessShown = false }
                }
            )
        }
    }
}
