/*
 * Shows a modal bottom sheet with a support headline and two tappable rows: one for email and one
 * for the given support phone number. Each row first calls onDismiss and then its open callback,
 * so the caller is asked to close the sheet before the email or phone action starts. The caller
 * owns the SheetState and decides whether the sheet is composed at all. The preview shows this
 * with a boolean flag toggled by a button.
 */
package ru.evtatia.sdk.auth.finishing.failure.presentation.bottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentColorProvider
import ru.evtatia.sdk.auth.utils.formatAndMaskNumber
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.YmModalBottomSheet
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.headlines.HeadlineSecondaryView
import ru.evtatia.sdk.guiCompose.views.listItems.icon.ItemValueIconView

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SupportBottomSheet(
    supportPhone: String,
    sheetState: SheetState,
    onOpenEmail: () -> Unit,
    onOpenPhone: () -> Unit,
    onDismiss: () -> Unit
) {
    // The same onDismiss is given to the sheet for its own dismissal and is also called by both
    // rows, so all close handling sits in one callback.
    YmModalBottomSheet(
        sheetState = sheetState,
        onDismiss = onDismiss
    ) {
        HeadlineSecondaryView(
            text = stringResource(id = R.string.auth_yandex_acquire_registration_support).uppercase()
        )

        ItemValueIconView(
            title = stringResource(id = R.string.auth_contact_dialog_email)
        ) {
            // onDismiss runs before onOpenEmail, so the close request is made before the email
            // action begins.
            onDismiss()
            onOpenEmail()
        }

        // Bottom padding from the theme spacing leaves space below the last row.
        ItemValueIconView(
            modifier = Modifier.padding(bottom =  YooTheme.dimens.space3XL),
            title = stringResource(
                id = R.string.auth_contact_dialog_phone,
                supportPhone.formatAndMaskNumber()
            )
        ) {
            onDismiss()
            onOpenPhone()
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Preview
private fun SupportBottomSheetPreview() {
    // This flag alone decides whether the sheet is composed; the SheetState is remembered
    // separately, so it persists while the flag changes.
    val showSheet = remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()

    YooTheme {
        Scaffold(
            content = { padding ->
                Box(
                    modifier = Modifier
                        .padding(padding)
                        .fillMaxSize()
                        .background(ContentColorProvider.backgroundColor(YooTheme)),
                    contentAlignment = Alignment.Center
                ) {
                    PrimaryButtonView(
                        text = "Показать шторку",
                        onClick = { showSheet.value = true }
                    )
                }
            }
        )

        // The sheet exists only while showSheet is true; its onDismiss hands sheetState.dismiss
        // the scope and a block that sets the flag back to false.
        if (showSheet.value) {
            SupportBottomSheet(
                supportPhone = "8-800-555-35-35",
                sheetState = sheetState,
                onOpenEmail = {},
                onOpenPhone = {},
                onDismiss = { sheetState.dismiss(scope) { showSheet.value = false } }
            )
        }
    }
}
