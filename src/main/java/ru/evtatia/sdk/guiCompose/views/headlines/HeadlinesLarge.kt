package ru.evtatia.sdk.guiCompose.views.headlines

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Заголовок.
 *
 * @param text Текст заголовка.
 * @param modifier Modifier для [Headline].
 * @param maxLines Максимальное количество строк текста.
 * */
@Composable
fun HeadlinePrimaryLargeView(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
) {
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondary,
        textStyle = YooTheme.typography.title3,
        minHeight = YooTheme.dimens.headlinePrimaryLargeMinHeight,
        heightPadding = YooTheme.dimens.space2XL,
        topPadding = YooTheme.dimens.spaceXS,
    )
}

/**
 * Заголовок с кнопкой (текстовым действием).
 *
 * @param text Текст заголовка.
 * @param action Название действия.
 * @param modifier Modifier для [Headline].
 * @param maxLines Максимальное количество строк текста.
 * @param onClick Колбэк при нажатии на кнопку (текстовое действие).
 * */
@Composable
fun HeadlinePrimaryActionLargeView(
    text: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit = {},
) {
    val rightElementMaxWidth = remember { mutableFloatStateOf(Float.MAX_VALUE) }

    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondary,
        textStyle = YooTheme.typography.title3,
        minHeight = YooTheme.dimens.headlinePrimaryLargeMinHeight,
        heightPadding = YooTheme.dimens.space2XL,
        topPadding = YooTheme.dimens.spaceXS,
        onTextWidthMeasured = { rightElementMaxWidth.floatValue = it },
    ) {
        action?.takeIf { it.isNotEmpty() }?.let {
            HeadlineAction(
                boxScope = this,
                action = it,
                textColor = YooTheme.colors.theme.tint,
                maxWidth = rightElementMaxWidth.floatValue.dp,
                onClick = onClick,
            )
        }
    }
}

/**
 * Заголовок с кнопкой (иконкой).
 *
 * @param text Текст заголовка.
 * @param painter Иконка.
 * @param modifier Modifier для [Headline].
 * @param maxLines Максимальное количество строк текста.
 * @param onClick Колбэк при нажатии на иконку.
 * */
@Composable
fun HeadlinePrimaryIconLargeView(
    text: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit = {},
) {
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondary,
        textStyle = YooTheme.typography.title3,
        minHeight = YooTheme.dimens.headlinePrimaryLargeMinHeight,
        heightPadding = YooTheme.dimens.space2XL,
        topPadding = YooTheme.dimens.spaceXS,
    ) {
        painter?.let {
            HeadlineIcon(
                painter = it,
                tint = YooTheme.colors.theme.icon.symbolDefault,
                onClick = onClick,
            )
        }
    }
}

/**
 * Заголовок для инверсного фона.
 *
 * @param text Текст заголовка.
 * @param modifier Modifier для [Headline].
 * @param maxLines Максимальное количество строк текста.
 * */
@Composable
fun HeadlinePrimaryInverseLargeView(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
) {
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.inverse,
        textStyle = YooTheme.typography.title3,
        minHeight = YooTheme.dimens.headlinePrimaryLargeMinHeight,
        heightPadding = YooTheme.dimens.space2XL,
        topPadding = YooTheme.dimens.spaceXS,
    )
}

/**
 * Заголовок с кнопкой (текстовым действием) для инверсного фона.
 *
 * @param text Текст заголовка.
 * @param action Название действия.
 * @param modifier Modifier для [Headline].
 * @param maxLines Максимальное количество строк текста.
 * @param onClick Колбэк при нажатии на кнопку (текстовое действие).
 * */
@Composable
fun HeadlinePrimaryActionInverseLargeView(
    text: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit = {},
) {
    val rightElementMaxWidth = remember { mutableFloatStateOf(Float.MAX_VALUE) }

    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.inverse,
        textStyle = YooTheme.typography.title3,
        minHeight = YooTheme.dimens.headlinePrimaryLargeMinHeight,
        heightPadding = YooTheme.dimens.space2XL,
        topPadding = YooTheme.dimens.spaceXS,
        onTextWidthMeasured = { rightElementMaxWidth.floatValue = it },
    ) {
        action?.takeIf { it.isNotEmpty() }?.let {
            HeadlineAction(
                boxScope = this,
                action = it,
                textColor = YooTheme.colors.type.inverse,
                maxWidth = rightElementMaxWidth.floatValue.dp,
                onClick = onClick,
            )
        }
    }
}

/**
 * Заголовок с кнопкой (иконкой) для инверсного фона.
 *
 * @param text Текст заголовка.
 * @param painter Иконка.
 * @param modifier Modifier для [Headline].
 * @param maxLines Максимальное количество строк текста.
 * @param onClick Колбэк при нажатии на иконку.
 * */
@Composable
fun HeadlinePrimaryIconInverseLargeView(
    text: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit = {},
) {
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.inverse,
        textStyle = YooTheme.typography.title3,
        minHeight = YooTheme.dimens.headlinePrimaryLargeMinHeight,
        heightPadding = YooTheme.dimens.space2XL,
        topPadding = YooTheme.dimens.spaceXS,
    ) {
        painter?.let {
            HeadlineIcon(
                painter = it,
                tint = YooTheme.colors.theme.icon.symbolInverse,
                onClick = onClick,
            )
        }
    }
}

/**
 * Подзаголовок.
 *
 * @param text Текст подзаголовка.
 * @param modifier Modifier для [Headline].
 * @param maxLines Максимальное количество строк текста.
 * */
@Composable
fun HeadlineSecondaryLargeView(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
) {
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondary,
        textStyle = YooTheme.typography.headline1,
        minHeight = YooTheme.dimens.headlineSecondaryLargeMinHeight,
        heightPadding = YooTheme.dimens.headlineSecondaryLargePaddingTop,
        topPadding = YooTheme.dimens.spaceXS,
    )
}

/**
 * Подзаголовок с кнопкой (текстовым действием).
 *
 * @param text Текст подзаголовка.
 * @param action Название действия.
 * @param modifier Modifier для [Headline].
 * @param maxLines Максимальное количество строк текста.
 * @param onClick Колбэк при нажатии на кнопку (текстовое действие).
 * */
@Composable
fun HeadlineSecondaryActionLargeView(
    text: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit = {},
) {
    val rightElementMaxWidth = remember { mutableFloatStateOf(Float.MAX_VALUE) }

    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondary,
        textStyle = YooTheme.typography.headline1,
        minHeight = YooTheme.dimens.headlineSecondaryLargeMinHeight,
        heightPadding = YooTheme.dimens.headlineSecondaryLargePaddingTop,
        topPadding = YooTheme.dimens.spaceXS,
        onTextWidthMeasured = { rightElementMaxWidth.floatValue = it },
    ) {
        action?.takeIf { it.isNotEmpty() }?.let {
            HeadlineSecondaryAction(
                action = it,
                textColor = YooTheme.colors.theme.tint,
                maxWidth = rightElementMaxWidth.floatValue.dp,
                onClick = onClick,
            )
        }
    }
}

/**
 * Подзаголовок с кнопкой (иконкой).
 *
 * @param text Текст подзаголовка.
 * @param painter Иконка.
 * @param modifier Modifier для [Headline].
 * @param maxLines Максимальное количество строк текста.
 * @param onClick Колбэк при нажатии на иконку.
 * */
@Composable
fun HeadlineSecondaryIconLargeView(
    text: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit = {},
) {
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondary,
        textStyle = YooTheme.typography.headline1,
        minHeight = YooTheme.dimens.headlineSecondaryLargeMinHeight,
        heightPadding = YooTheme.dimens.headlineSecondaryLargePaddingTop,
        topPadding = YooTheme.dimens.spaceXS,
    ) {
        painter?.let {
            HeadlineIcon(
                painter = it,
                tint = YooTheme.colors.theme.icon.symbolDefault,
                onClick = onClick,
            )
        }
    }
}

/**
 * Подзаголовок для инверсного фона.
 *
 * @param text Текст подзаголовка.
 * @param modifier Modifier для [Headline].
 * @param maxLines Максимальное количество строк текста.
 * */
@Composable
fun HeadlineSecondaryInverseLargeView(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
) {
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondaryInverse,
        textStyle = YooTheme.typography.headline1,
        minHeight = YooTheme.dimens.headlineSecondaryLargeMinHeight,
        heightPadding = YooTheme.dimens.headlineSecondaryLargePaddingTop,
        topPadding = YooTheme.dimens.spaceXS,
    )
}

/**
 * Подзаголовок с кнопкой (текстовым действием) для инверсного фона.
 *
 * @param text Текст подзаголовка.
 * @param action Название действия.
 * @param modifier Modifier для [Headline].
 * @param maxLines Максимальное количество строк текста.
 * @param onClick Колбэк при нажатии на кнопку (текстовое действие).
 * */
@Composable
fun HeadlineSecondaryActionInverseLargeView(
    text: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit = {},
) {
    val rightElementMaxWidth = remember { mutableFloatStateOf(Float.MAX_VALUE) }

    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondaryInverse,
        textStyle = YooTheme.typography.headline1,
        minHeight = YooTheme.dimens.headlineSecondaryLargeMinHeight,
        heightPadding = YooTheme.dimens.headlineSecondaryLargePaddingTop,
        topPadding = YooTheme.dimens.spaceXS,
        onTextWidthMeasured = { rightElementMaxWidth.floatValue = it },
    ) {
        action?.takeIf { it.isNotEmpty() }?.let {
            HeadlineSecondaryAction(
                action = it,
                textColor = YooTheme.colors.type.inverse,
                maxWidth = rightElementMaxWidth.floatValue.dp,
                onClick = onClick,
            )
        }
    }
}

/**
 * Подзаголовок с кнопкой (иконкой) для инверсного фона.
 *
 * @param text Текст подзаголовка.
 * @param painter Иконка.
 * @param modifier Modifier для [Headline].
 * @param maxLines Максимальное количество строк текста.
 * @param onClick Колбэк при нажатии на иконку.
 * */
@Composable
fun HeadlineSecondaryIconInverseLargeView(
    text: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit = {},
) {
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondaryInverse,
        textStyle = YooTheme.typography.headline1,
        minHeight = YooTheme.dimens.headlineSecondaryLargeMinHeight,
        heightPadding = YooTheme.dimens.headlineSecondaryLargePaddingTop,
        topPadding = YooTheme.dimens.spaceXS,
    ) {
        painter?.let {
            HeadlineIcon(
                painter = it,
                tint = YooTheme.colors.theme.icon.symbolInverse,
                onClick = onClick,
            )
        }
    }
}

/**
 * Заголоовк-ссылка.
 *
 * @param text Текст заголовка.
 * @param modifier Modifier для [Headline].
 * @param maxLines Максимальное количество строк текста.
 * @param onClick Колбэк при нажатии на заголовок-ссылку.
 * */
@Composable
fun HeadlinePrimaryLinkLargeView(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit = {},
) {
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.theme.tint,
        textStyle = YooTheme.typography.title3,
        minHeight = YooTheme.dimens.headlinePrimaryLargeMinHeight,
        heightPadding = YooTheme.dimens.space2XL,
        topPadding = YooTheme.dimens.spaceXS,
        onClick = onClick,
    )
}

/**
 * Заголоовк-ссылка с тегом.
 *
 * @param text Текст заголовка.
 * @param value Значение тега.
 * @param modifier Modifier для [Headline].
 * @param maxLines Максимальное количество строк текста.
 * @param onClick Колбэк при нажатии на заголовко-сслыку.
 * @param onTagClick Колбэк при нажатии на тег.
 * */
@Composable
fun HeadlinePrimaryLinkTagLargeView(
    text: String,
    modifier: Modifier = Modifier,
    value: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    onClick: () -> Unit = {},
    onTagClick: () -> Unit = {},
) {
    val rightElementMaxWidth = remember { mutableFloatStateOf(Float.MAX_VALUE) }

    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.theme.tint,
        textStyle = YooTheme.typography.title3,
        minHeight = YooTheme.dimens.headlinePrimaryLargeMinHeight,
        heightPadding = YooTheme.dimens.space2XL,
        topPadding = YooTheme.dimens.spaceXS,
        onTextWidthMeasured = { rightElementMaxWidth.floatValue = it },
        onClick = onClick,
    ) {
        value?.takeIf { it.isNotEmpty() }?.let {
            HeadlineTag(
                boxScope = this,
                value = it,
                maxWidth = rightElementMaxWidth.floatValue.dp,
                onClick = onTagClick,
            )
        }
    }
}
