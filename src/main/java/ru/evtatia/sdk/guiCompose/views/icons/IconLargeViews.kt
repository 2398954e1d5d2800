package ru.evtatia.sdk.guiCompose.views.icons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Composable, которая отрисовывает векторную иконку на круглом фоне, посмотреть можно [VectorElement].
 *
 * @param painter - вектор иконки.
 * @param modifier - параметр модификатора, для кастомизации.
 * @param largeIcon - флаг для использования размеров большой иконки.
 * @param active - флаг для состояния включенности. Если включено - фон будет `surface ghost`,
 * если выключено - `action ripple`.
 */
@Composable
fun IconVectorFadeLargeView(
    painter: Painter,
    modifier: Modifier = Modifier,
    largeIcon: Boolean = false,
    active: Boolean = true
) {

    val color = if (active) {
        YooTheme.colors.theme.icon.symbolTint
    } else {
        YooTheme.colors.type.disable
    }

    val resolvedBackgroundColor = if (active) {
        YooTheme.colors.theme.icon.surfaceGhost
    } else {
        YooTheme.colors.background.actionRipple
    }

    VectorElement(painter, largeIcon, color, resolvedBackgroundColor, modifier)
}

/**
 * Composable, которая отрисовывает векторную иконку на круглом фоне, посмотреть можно [VectorElement].
 * [IconVectorFadeLargeView]
 */
@Composable
fun IconVectorPrimaryLargeView(
    painter: Painter,
    modifier: Modifier = Modifier,
    largeIcon: Boolean = false,
    active: Boolean = true
) {

    val color = if (active) {
        YooTheme.colors.theme.icon.symbolInverse
    } else {
        YooTheme.colors.type.disable
    }

    val resolvedBackgroundColor = if (active) {
        YooTheme.colors.theme.icon.surfaceTint
    } else {
        YooTheme.colors.background.actionRipple
    }

    VectorElement(painter, largeIcon, color, resolvedBackgroundColor, modifier)
}

/**
 * Composable, которая отрисовывает векторную иконку на круглом фоне, посмотреть можно [VectorElement].
 * [IconVectorFadeLargeView]
 */
@Composable
fun IconVectorPrimaryInverseLargeView(
    painter: Painter,
    modifier: Modifier = Modifier,
    largeIcon: Boolean = false,
    active: Boolean = true
) {

    val color = if (active) {
        YooTheme.colors.theme.icon.symbolTint
    } else {
        YooTheme.colors.background.actionRippleInverse
    }

    val resolvedBackgroundColor = if (active) {
        YooTheme.colors.theme.icon.surfaceInverse
    } else {
        YooTheme.colors.background.actionRippleInverse
    }

    VectorElement(painter, largeIcon, color, resolvedBackgroundColor, modifier)
}

/**
 * Общая разметка: круглый фон размера iconViewLargeSize и иконка по центру.
 */
@Composable
private fun VectorElement(
    painter: Painter,
    largeIcon: Boolean,
    color: Color,
    resolvedBackgroundColor: Color,
    modifier: Modifier
) {
    Box(
        modifier.size(YooTheme.dimens.iconViewLargeSize)
            .background(
                color = resolvedBackgroundColor,
                shape = CircleShape
            ),
        contentAlignment = Alignment.TopStart
    ) {

        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .then(if (largeIcon) Modifier.size(YooTheme.dimens.iconViewLargeIconSize) else Modifier),
            tint = color
        )
    }
}
