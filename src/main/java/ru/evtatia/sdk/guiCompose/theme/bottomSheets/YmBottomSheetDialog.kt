/*
 * Wraps Material's ModalBottomSheetLayout in themed styling. It draws a small rounded handle bar
 * centered above a shadowed, card-tinted sheet with rounded top corners, and places the caller's
 * sheetContent inside that sheet. The caller owns the ModalBottomSheetState that shows and hides
 * the sheet. A back press while the sheet is visible hides it through a coroutine. The root is
 * tagged for UI tests.
 */
package ru.evtatia.sdk.guiCompose.theme.bottomSheets

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Bottom Sheet dialog.
 */
@Deprecated("Use material3 YmModalBottomSheet")
@Composable
public fun YmBottomSheetDialog(
    state: ModalBottomSheetState,
    modifier: Modifier = Modifier,
    sheetContent: @Composable BoxScope.() -> Unit,
    content: @Composable () -> Unit = {},
) {
    // This scope is tied to the composition, so a pending hide job is cancelled when the dialog
    // leaves composition.
    val scope = rememberCoroutineScope()

    // hide() suspends while the sheet animates closed, so it must run in a coroutine; the returned
    // Job is never awaited.
    fun onDismiss(): Job = scope.launch { state.hide() }

    // The handler is enabled only while the sheet is visible, so back presses pass to other
    // handlers when the sheet is hidden.
    BackHandler(enabled = state.isVisible) {
        onDismiss()
    }
    // Zero sheet elevation and a transparent background let the inner Box draw its own rounded
    // shadow and tint instead of the layout's plain rectangle.
    ModalBottomSheetLayout(
        sheetContent = {
            Spacer(
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = YooTheme.dimens.spaceXS)
                    .size(width = YooTheme.dimens.space2XL, height = YooTheme.dimens.space2XS)
                    .background(
                        color = YooTheme.colors.type.ghostInverse,
                        shape = RoundedCornerShape(YooTheme.dimens.space3XS)
                    )
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(
                        YooTheme.dimens.elevationDefault,
                        RoundedCornerShape(
                            topStart = YooTheme.dimens.radiusDialog,
                            topEnd = YooTheme.dimens.radiusDialog,
                        ),
                        true,
                    )
                    .background(YooTheme.colors.theme.tintCard),
                contentAlignment = Alignment.TopStart,
            ) {
                // The BoxScope receiver lets callers align children inside the card, which
                // otherwise start at the top start.
                sheetContent()
            }
        },
        modifier = modifier.testTag(YmBottomSheetDialogTestTags.BOTTOM_SHEET_DIALOG_ROOT),
        sheetState = state,
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent,
        content = content,
    )
}
