package ru.evtatia.sdk.guiCompose.theme.bottomSheets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.shape.RoundedCornerShape
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/** The kit's modal bottom sheet: the screen's background, round top corners; [onDismiss] when the user closes it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun YmModalBottomSheet(
    sheetState: SheetState,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = YooTheme.dimens.radiusDialog, topEnd = YooTheme.dimens.radiusDialog),
        containerColor = YooTheme.colors.theme.tintBg,
        contentColor = YooTheme.colors.type.primary,
        content = content,
    )
}

/** Hides the sheet in [scope] and then, once it is hidden, calls [onDismissed] (e.g. to drop it from the screen). */
@OptIn(ExperimentalMaterial3Api::class)
fun SheetState.dismiss(scope: CoroutineScope, onDismissed: () -> Unit) {
    scope.launch { hide() }.invokeOnCompletion {
        if (!isVisible) onDismissed()
    }
}
