/*
 * Converts ThemeColors, including its nested ButtonColors and IconColors, to and from a flat run
 * of Parcel strings. Each color is written as the decimal string of its packed ULong value and
 * read back into a Color through readULong. The nested objects leave no marker in the parcel.
 * There are 22 strings: seven tint colors, then seven button colors, then eight icon colors.
 * create rebuilds the groups by position alone.
 */
package ru.evtatia.sdk.guiCompose.theme.style

import android.os.Parcel

import androidx.compose.ui.graphics.Color

import kotlinx.parcelize.Parceler

import ru.evtatia.sdk.guiCompose.theme.ThemeColors
import ru.evtatia.sdk.guiCompose.theme.colors.ButtonColors
import ru.evtatia.sdk.guiCompose.theme.colors.IconColors

@Suppress("TooManyFunctions")
internal object ThemeColorsParceler: Parceler<ThemeColors> {

    /**
     * Reordering any argument here without the same change in write gives stored values to the
     * wrong colors, and nothing in the parcel detects it.
     */
    override fun create(parcel: Parcel) = ThemeColors(
        tint  = Color(parcel.readULong()),
        tintFade = Color(parcel.readULong()),
        tintGhost = Color(parcel.readULong()),
        tintBg  = Color(parcel.readULong()),
        tintCard = Color(parcel.readULong()),
        tintSelection = Color(parcel.readULong()),
        tintTextInput = Color(parcel.readULong()),
        button = ButtonColors(
            surfaceTint = Color(parcel.readULong()),
            surfaceFade = Color(parcel.readULong()),
            surfaceGhost = Color(parcel.readULong()),
            surfaceInverse = Color(parcel.readULong()),
            textAction = Color(parcel.readULong()),
            textInverse = Color(parcel.readULong()),
            textLink = Color(parcel.readULong()),
        ),
        icon = IconColors(
            surfaceTint = Color(parcel.readULong()),
            surfaceFade = Color(parcel.readULong()),
            surfaceGhost = Color(parcel.readULong()),
            surfaceInverse = Color(parcel.readULong()),
            symbolDefault = Color(parcel.readULong()),
            symbolTint = Color(parcel.readULong()),
            symbolFade = Color(parcel.readULong()),
            symbolInverse = Color(parcel.readULong()),
        ),
    )

    override fun ThemeColors.write(parcel: Parcel, flags: Int) {
        parcel.writeString(tint.value.toString())
        parcel.writeString(tintFade.value.toString())
        parcel.writeString(tintGhost.value.toString())
        parcel.writeString(tintBg.value.toString())
        parcel.writeString(tintCard.value.toString())
        parcel.writeString(tintSelection.value.toString())
        parcel.writeString(tintTextInput.value.toString())
        // Button colors follow the seven tint colors, in the order create passes them to
        // ButtonColors.
        parcel.writeString(button.surfaceTint.value.toString())
        parcel.writeString(button.surfaceFade.value.toString())
        parcel.writeString(button.surfaceGhost.value.toString())
        parcel.writeString(button.surfaceInverse.value.toString())
        parcel.writeString(button.textAction.value.toString())
        parcel.writeString(button.textInverse.value.toString())
        parcel.writeString(button.textLink.value.toString())
        // Icon colors come last.
        parcel.writeString(icon.surfaceTint.value.toString())
        parcel.writeString(icon.surfaceFade.value.toString())
        parcel.writeString(icon.surfaceGhost.value.toString())
        parcel.writeString(icon.surfaceInverse.value.toString())
        parcel.writeString(icon.symbolDefault.value.toString())
        parcel.writeString(icon.symbolTint.value.toString())
        parcel.writeString(icon.symbolFade.value.toString())
        parcel.writeString(icon.symbolInverse.value.toString())
    }

}
