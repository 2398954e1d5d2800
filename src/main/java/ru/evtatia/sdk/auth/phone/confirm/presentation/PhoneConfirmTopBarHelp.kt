package ru.evtatia.sdk.auth.phone.confirm.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.ui.compose.TopBarHelpItem

// Top bar actions: the help item is shown for content states, except for the WEBBANKIR product
internal fun phoneConfirmTopBarHelp(
    productType: Config.ProductType,
    uiState: PhoneConfirmUiState,
    onHelpClick: () -> Unit
): @Composable RowScope.() -> Unit = {
    if (productType != Config.ProductType.WEBBANKIR) {
        if (uiState is PhoneConfirmUiState.Content) {
            TopBarHelpItem(
                onClick = onHelpClick,
                enabled = !uiState.isProgress
            )
        }
    }
}
