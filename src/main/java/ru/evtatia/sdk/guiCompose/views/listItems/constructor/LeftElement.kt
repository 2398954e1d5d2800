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
    ) : LeftElement() {
        /** The names the other kit items pass: the content as [custom], [view] or [customContent]; their painter is the badge. */
        constructor(
            custom: (@Composable () -> Unit)? = null, view: (@Composable () -> Unit)? = null,
            customContent: (@Composable () -> Unit)? = null, content: (@Composable () -> Unit)? = null,
            painter: Painter? = null, alertPainter: Painter? = null, whiteMask: Painter? = null,
            background: Painter? = null, imagePainter: Painter? = null,
        ) : this(custom ?: view ?: customContent ?: content!!, painter ?: alertPainter ?: whiteMask ?: background ?: imagePainter)
    }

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
    ) : LeftElement() {
        /** The names the other kit items pass: the painter; the shape; their decoration painter is the badge. */
        constructor(
            vectorPainter: Painter? = null, icon: Painter? = null, iconPainter: Painter? = null, painter: Painter? = null,
            shape: IconShapeType? = null, iconShape: IconShapeType? = null, shapeType: IconShapeType? = null,
            alertPainter: Painter? = null, backgroundImage: Painter? = null, background: Painter? = null,
            backgroundPainter: Painter? = null, decorPainter: Painter? = null, whiteMask: Painter? = null,
        ) : this(vectorPainter ?: icon ?: iconPainter ?: painter!!, shape ?: iconShape ?: shapeType ?: IconShapeType.CIRCLE, alertPainter ?: backgroundImage ?: background ?: backgroundPainter ?: decorPainter ?: whiteMask)
    }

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
    ) : LeftElement() {
        /** The names the other kit items pass: the painter; the shape; their decoration painter is the badge. */
        constructor(
            vectorPainter: Painter? = null, icon: Painter? = null, iconPainter: Painter? = null, painter: Painter? = null,
            shape: IconShapeType? = null, iconShape: IconShapeType? = null, shapeType: IconShapeType? = null,
            alertPainter: Painter? = null, backgroundImage: Painter? = null, background: Painter? = null,
            backgroundPainter: Painter? = null, decorPainter: Painter? = null, whiteMask: Painter? = null,
        ) : this(vectorPainter ?: icon ?: iconPainter ?: painter!!, shape ?: iconShape ?: shapeType ?: IconShapeType.CIRCLE, alertPainter ?: backgroundImage ?: background ?: backgroundPainter ?: decorPainter ?: whiteMask)
    }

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
    ) : LeftElement() {
        /** The names the other kit items pass: the painter; the shape; their decoration painter is the badge. */
        constructor(
            vectorPainter: Painter? = null, icon: Painter? = null, iconPainter: Painter? = null, painter: Painter? = null,
            shape: IconShapeType? = null, iconShape: IconShapeType? = null, shapeType: IconShapeType? = null,
            alertPainter: Painter? = null, backgroundImage: Painter? = null, background: Painter? = null,
            backgroundPainter: Painter? = null, decorPainter: Painter? = null, whiteMask: Painter? = null,
        ) : this(vectorPainter ?: icon ?: iconPainter ?: painter!!, shape ?: iconShape ?: shapeType ?: IconShapeType.CIRCLE, alertPainter ?: backgroundImage ?: background ?: backgroundPainter ?: decorPainter ?: whiteMask)
    }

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
    ) : LeftElement() {
        /** The names the other kit items pass: the value as [text], the shape; their painter is the badge. */
        constructor(
            text: String? = null, value: String? = null,
            shape: IconShapeType? = null, iconShape: IconShapeType? = null, shapeType: IconShapeType? = null,
            painter: Painter? = null, subPainter: Painter? = null, alertPainter: Painter? = null, background: Painter? = null,
        ) : this(text ?: value!!, shape ?: iconShape ?: shapeType ?: IconShapeType.CIRCLE, painter ?: subPainter ?: alertPainter ?: background)
    }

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
    ) : LeftElement() {
        /** The names the other kit items pass: the value as [text], the shape; their painter is the badge. */
        constructor(
            text: String? = null, value: String? = null,
            shape: IconShapeType? = null, iconShape: IconShapeType? = null, shapeType: IconShapeType? = null,
            painter: Painter? = null, subPainter: Painter? = null, alertPainter: Painter? = null, background: Painter? = null,
        ) : this(text ?: value!!, shape ?: iconShape ?: shapeType ?: IconShapeType.CIRCLE, painter ?: subPainter ?: alertPainter ?: background)

        /** The detail items pass the value's painter as [text]: it is the badge, as in the other items. */
        constructor(text: Painter?, value: String, shape: IconShapeType) : this(value, shape, text)
    }

    /**
     * Текст, цвет которого не меняется.
     *
     * @property text Текст
     * @property badgePainter Фигура бейджа, который будет отображен над текстом
     */
    data class Value(
        val value: String,
        override val badgePainter: Painter? = null,
    ) : LeftElement() {
        /** The names the other kit items pass: the value as [text]; their painter is the badge. */
        constructor(text: String? = null, value: String? = null, painter: Painter? = null, subPainter: Painter? = null, alertPainter: Painter? = null, background: Painter? = null) :
            this(text ?: value!!, painter ?: subPainter ?: alertPainter ?: background)

        /** The detail items pass the value's painter as [text]: it is the badge, as in the other items. */
        constructor(text: Painter?, value: String) : this(value, text)
    }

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
    ) : LeftElement() {
        /** The names the other kit items pass: the painter; the shape; their decoration painter is the badge. */
        constructor(
            imagePainter: Painter? = null, image: Painter? = null, iconPainter: Painter? = null, painter: Painter? = null,
            shape: IconShapeType? = null, iconShape: IconShapeType? = null, shapeType: IconShapeType? = null,
            alertPainter: Painter? = null, backgroundImage: Painter? = null, background: Painter? = null,
            backgroundPainter: Painter? = null, decorPainter: Painter? = null, whiteMask: Painter? = null,
        ) : this(imagePainter ?: image ?: iconPainter ?: painter!!, shape ?: iconShape ?: shapeType ?: IconShapeType.RECTANGLE, alertPainter ?: backgroundImage ?: background ?: backgroundPainter ?: decorPainter ?: whiteMask)
    }
}
