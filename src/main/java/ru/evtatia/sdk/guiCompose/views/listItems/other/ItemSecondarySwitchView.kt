package ru.evtatia.sdk.guiCompose.views.listItems.other

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Control of a logical value that has a binary interpretation: yes/no, on/off, etc
 *
 * @param title to shown in switch view.
 * @param modifier [Modifier] to be applied to layout
 * @param isChecked to define if switch checked
 * @param isEnabled to define if switch enabled
 * @param isLoading to define if loading indicator shown instead switch
 * @param onClick callback to click
 */
@Composable
fun ItemSecondarySwitchView(
    title: String,
    modifier: Modifier = Modifier,
    isChecked: Boolean = false,
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit
) {
    ItemSwitch(
        title = title,
        modifier = modifier,
        isChecked = isChecked,
        isEnabled = isEnabled,
        colorTitle = YooTheme.colors.type.secondary,
        textStyle = YooTheme.typography.caption1,
        isLoading = isLoading,
        onClick = onClick
    )
}
