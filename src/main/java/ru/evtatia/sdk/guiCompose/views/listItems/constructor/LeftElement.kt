package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType

/**
 * Элемент, находящийся с левой стороны от заголовка и вспомогательных текстов.
 * Может быть отображен в нескольких вариантах.
 *
 * Доступные варианты:
 * - [VectorPrimary]: Иконка, цвет которой зависит от токена secondaryContent.
 * - [VectorFade]: Иконка, цвет которой зависит от токена secondaryContent, но имеет меньшую непрозрачность.
 * - [Vector]: Иконка, цвет которой не изменяется.
 * - [ValuePrimary]: Текст, цвет которого зависит от токена secondaryContent.
 * - [ValueFade]: Текст, цвет которого зависит от токена secondaryContent, но имеет меньшую непрозрачность.
 * - [Value]: Текст, цвет которого не изменяется.
 * - [Image]: Изображение.
 *
 */
sealed class LeftElement {

    /**
     * Painter бейджа, который будет отображен над левым элементом.
     *
     * @property badgePainter Painter бейджа
     */
    abstract val badgePainter: Painter?

    /**
     * Элемент, отображаемый в качестве левого элемента.
     *
     * @property content Composable-функция, отображающая левый элемент
     * @property badgePainter Painter бейджа
     */
    data class Custom(
        val content: @Composable () -> Unit,
        override val badgePainter: Painter? = null,
        val placeholder: Painter? = null,
    ) : LeftElement()

    /**
     * Иконка, цвет которой зависит от токена secondaryContent.
     *
     * @property painter Painter изображения
     * @property iconShapeType Форма круга иконки. Возможные варианты:
     * [IconShapeType.CIRCLE], [IconShapeType.SQUARE], [IconShapeType.RECTANGLE].
     * По умолчанию [IconShapeType.CIRCLE]
     * @property badgePainter Фигура бейджа, который будет отображен над иконкой
     */
    data class VectorPrimary(
        val painter: Painter,
        val shape: IconShapeType = IconShapeType.CIRCLE,
        override val badgePainter: Painter? = null,
    ) : LeftElement()

    /**
     * Иконка, цвет которой зависит от токена secondaryContent, но имеет меньшую непрозрачность.
     *
     * @property painter Painter изображения
     * @property iconShapeType Форма круга иконки. Возможные варианты:
     * [IconShapeType.CIRCLE], [IconShapeType.SQUARE], [IconShapeType.RECTANGLE].
     * По умолчанию [IconShapeType.CIRCLE]
     * @property badgePainter Фигура бейджа, который будет отображен над иконкой
     */
    data class VectorFade(
        val painter: Painter,
        val shape: IconShapeType = IconShapeType.CIRCLE,
        override val badgePainter: Painter? = null,
    ) : LeftElement()

    /**
     * Иконка, цвет которой не меняется.
     *
     * @property painter Painter изображения
     * @property iconShapeType Форма круга иконки. Возможные варианты:
     * [IconShapeType.CIRCLE], [IconShapeType.SQUARE], [IconShapeType.RECTANGLE].
     * По умолчанию [IconShapeType.CIRCLE]
     * @property badgePainter Фигура бейджа, который будет отображен над иконкой
     */
    data class Vector(
        val painter: Painter,
        val shape: IconShapeType = IconShapeType.CIRCLE,
        override val badgePainter: Painter? = null,
    ) : LeftElement()

    /**
     * Текст, цвет которого зависит от токена secondaryContent.
     *
     * @property text Текст
     * @property badgePainter Фигура бейджа, который будет отображен над текстом
     */
    data class ValuePrimary(
        val value: String,
        val shape: IconShapeType = IconShapeType.CIRCLE,
        override val badgePainter: Painter? = null,
    ) : LeftElement()

    /**
     * Текст, цвет которого зависит от токена secondaryContent, но имеет меньшую непрозрачность.
     *
     * @property text Текст
     * @property badgePainter Фигура бейджа, который будет отображен над текстом
     */
    data class ValueFade(
        val value: String,
        val shape: IconShapeType = IconShapeType.CIRCLE,
        override val badgePainter: Painter? = null,
    ) : LeftElement()

    /**
     * Текст, цвет которого не меняется.
     *
     * @property text Текст
     * @property badgePainter Фигура бейджа, который будет отображен над текстом
     */
    data class Value(
        val value: String,
        override val badgePainter: Painter? = null,
    ) : LeftElement()

    /**
     * Изображение.
     *
     * @property painter Painter изображения
     * @property iconShapeType Форма круга иконки. Возможные варианты:
     * [IconShapeType.CIRCLE], [IconShapeType.SQUARE], [IconShapeType.RECTANGLE].
     * По умолчанию [IconShapeType.RECTANGLE]
     * @property badgePainter Фигура бейджа, который будет отображен над изображением
     */
    data class Image(
        val painter: Painter,
        val shape: IconShapeType = IconShapeType.RECTANGLE,
        override val badgePainter: Painter? = null,
    ) : LeftElement()
}
