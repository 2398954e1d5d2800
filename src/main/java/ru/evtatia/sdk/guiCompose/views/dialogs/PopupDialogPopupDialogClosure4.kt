/*
 * Turns the popup dialog's inputs into an object that can be called as a composable. Its invoke
 * method passes RippleType.Colored and a PopupDialogPopupDialogClosure4x1 built from every
 * captured value to RippleTheme.
 */
package ru.evtatia.sdk.guiCompose.views.dialogs

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType

/**
 * Wraps the popup dialog body in a colored ripple theme.
 */
internal class PopupDialogPopupDialogClosure4(
    private val modifier: Modifier,
    private val dialogWidth: Dp,
    private val dialogHeight: Dp,
    private val density: Float,
    private val scrollState: ScrollState,
    private val topContainerHeightDelegate: MutableState<Float>,
    private val onCancelClick: () -> Unit,
    private val onDismissRequest: () -> Unit,
    private val content: PopupContent,
    private val onHideClick: () -> Unit,
    private val bottomContainerHeightDelegate: MutableState<Float>,
    private val onActionClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are passed by position and must follow the inner constructor's parameter
        // order. The two MutableState<Float> holders are passed as the same objects, so any writes
        // to them are visible to whoever created them.
        RippleTheme(
            RippleType.Colored,
            PopupDialogPopupDialogClosure4x1(
                modifier,
                dialogWidth,
                dialogHeight,
                density,
                scrollState,
                topContainerHeightDelegate,
                onCancelClick,
                onDismissRequest,
                content,
                onHideClick,
                bottomContainerHeightDelegate,
                onActionClick
            )
        )
    }
}
