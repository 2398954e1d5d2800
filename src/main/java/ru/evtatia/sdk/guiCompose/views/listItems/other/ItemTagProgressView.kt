package ru.evtatia.sdk.guiCompose.views.listItems.other

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.evtatia.sdk.guiCompose.views.chips.ChipView
import ru.evtatia.sdk.guiCompose.views.chips.ChipViewStyle

/**
 * Тег-прогресс элемент списка.
 *
 * @param title Наименование.
 * @param value Тег.
 * @param modifier Модификатор.
 * @param subtitle Описание.
 * @param progress Статус прогресса.
 * @param indeterminate Статус индикаторного состояния.
 * @param onClick Коллбэк нажатия.
 */
@Composable
fun ItemTagProgressView(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    progress: Float = 0f,
    indeterminate: Boolean = false,
    onClick: () -> Unit = {},
) {
    ItemProgressView(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        progress = progress,
        indeterminate = indeterminate,
        onClick = onClick,
    ) {
        ChipView(
            text = value,
            style = ChipViewStyle.Tint,
        )
    }
}
