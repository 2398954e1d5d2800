package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.tags.TagButtonType

sealed class RightElement{
    /**
     * Right element with icon, parameter `tint` for icon tint and `badgePainter` to draw a badge
     */
    data class Icon(val painter: Painter, val tint: Color? = null, val badgePainter: Painter? = null): RightElement()

    /**
     * Right element with text and optional subvalue
     * @param value text to display
     */
    data class Detail(val value: String, val subvalue: String? = null): RightElement()

    /**
     * Right element with link text
     * @param text text to display
     * @param color optional text color
     */
    data class Link(val text: String, val color: Color? = null): RightElement()

    /**
     * Right element with rectangular tag
     * @param value text to display
     * @param enabled to activate/deactivate tag
     * @param tagButtonType tag color style
     */
    data class Tag(val value: String, val enabled: Boolean = true, val tagButtonType: TagButtonType = TagButtonType.NORMAL): RightElement()

    /**
     * Right element with action icon
     */
    data object Action: RightElement()

    /**
     * Right element for bonus
     */
    data object Bonus: RightElement()
}
