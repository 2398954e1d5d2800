/*
 * Draws the phone-change success sheet in Compose: a full-width title with the new number put into
 * a string resource, and a primary button below it. The caller owns the SheetState. onDismiss is
 * handed both to the sheet and to the button's click, so closing always goes through the caller.
 */
package ru.evtatia.sdk.auth.passport.presentation.bottomSheets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.YmModalBottomSheet
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView

/**
 * Bottom-sheet with the new phone number and a button that closes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ChangePhoneSuccessBottomSheet(
    data: ChangePhoneSuccessBottomSheetData,
    sheetState: SheetState,
    onDismiss: () -> Unit
) {
    YmModalBottomSheet(
        sheetState = sheetState,
        onDismiss = onDismiss
    ) {
        // The phone is the format argument of the title string, so the resource decides where the
        // number appears.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(YooTheme.dimens.spaceM),
            text = stringResource(R.string.auth_change_phone_success_title, data.phone),
            style = YooTheme.typography.title3
        )

        // The button has no top padding, so the title's bottom spaceM is the only gap between
        // them; the button's onClick is the same onDismiss the sheet gets.
        PrimaryButtonView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = YooTheme.dimens.spaceM,
                    end = YooTheme.dimens.spaceM,
                    bottom = YooTheme.dimens.spaceM
                ),
            text = stringResource(R.string.auth_change_phone_success_button),
            onClick = onDismiss
        )
    }
}
