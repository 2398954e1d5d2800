/*
 * Builds the kit's text styles in one font family: each style is a size, a line height and a
 * weight. All styles are made once, when the object is created.
 */
package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The kit's text styles, in [fontFamily]. */
class YooTypography(private val fontFamily: FontFamily = FontFamily.Default) {

    /**
     * Each style shares the instance's fontFamily. To change the font, make a new YooTypography
     * instead of changing the styles one by one.
     */
    private fun style(size: TextUnit, lineHeight: TextUnit, weight: FontWeight) =
        TextStyle(fontFamily = fontFamily, fontSize = size, lineHeight = lineHeight, fontWeight = weight)

    /**
     * Line heights are 2 to 6 sp larger than the font size. For example, title1 is 28 sp text on
     * 34 sp lines.
     */
    val title1 = style(28.sp, 34.sp, FontWeight.Bold)
    val title2 = style(24.sp, 30.sp, FontWeight.Bold)
    val title3 = style(20.sp, 26.sp, FontWeight.Medium)
    val headline1 = style(17.sp, 22.sp, FontWeight.Medium)
    /**
     * This is the style YooTheme() gives material's LocalTextStyle, so it is the default for plain
     * Text.
     */
    val body = style(16.sp, 22.sp, FontWeight.Normal)
    val bodyMedium = style(16.sp, 22.sp, FontWeight.Medium)
    val subhead = style(15.sp, 20.sp, FontWeight.Normal)
    val caption1 = style(14.sp, 18.sp, FontWeight.Normal)
    val caption1Medium = style(14.sp, 18.sp, FontWeight.Medium)
    val caption2 = style(12.sp, 16.sp, FontWeight.Normal)
    val captionBar = style(10.sp, 12.sp, FontWeight.Medium)
}
