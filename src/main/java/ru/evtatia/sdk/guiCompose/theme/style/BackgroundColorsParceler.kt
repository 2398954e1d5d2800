/*
 * Converts a BackgroundColors to and from a Parcel, one entry per color. Writing stores each
 * color's packed ULong value as a decimal string. Reading turns each string back into a ULong with
 * readULong and wraps it in Color. Parcel data has no keys, so the sixteen reads in create must
 * follow the same order as the sixteen writes in write.
 */
package ru.evtatia.sdk.guiCompose.theme.style

import android.os.Parcel

import androidx.compose.ui.graphics.Color

import kotlinx.parcelize.Parceler

import ru.evtatia.sdk.guiCompose.theme.BackgroundColors

@Suppress("TooManyFunctions")
internal object BackgroundColorsParceler : Parceler<BackgroundColors> {

    /**
     * Named arguments are evaluated in the order they are written, so this list sets the read
     * order. Moving a line here but not in write gives stored values to the wrong colors.
     */
    override fun create(parcel: Parcel) = BackgroundColors(
        default = Color(parcel.readULong()),
        card = Color(parcel.readULong()),
        divider = Color(parcel.readULong()),
        border = Color(parcel.readULong()),
        ghost = Color(parcel.readULong()),
        tone = Color(parcel.readULong()),
        inverse = Color(parcel.readULong()),
        success = Color(parcel.readULong()),
        alert = Color(parcel.readULong()),
        ghostAlert = Color(parcel.readULong()),
        actionRipple = Color(parcel.readULong()),
        actionRippleInverse = Color(parcel.readULong()),
        white = Color(parcel.readULong()),
        black = Color(parcel.readULong()),
        cardInverse = Color(parcel.readULong()),
        iconBar = Color(parcel.readULong()),
    )

    /**
     * Writes sixteen strings, in the order create reads them; flags is not used.
     */
    override fun BackgroundColors.write(parcel: Parcel, flags: Int) {
        parcel.writeString(default.value.toString())
        parcel.writeString(card.value.toString())
        parcel.writeString(divider.value.toString())
        parcel.writeString(border.value.toString())
        parcel.writeString(ghost.value.toString())
        parcel.writeString(tone.value.toString())
        parcel.writeString(inverse.value.toString())
        parcel.writeString(success.value.toString())
        parcel.writeString(alert.value.toString())
        parcel.writeString(ghostAlert.value.toString())
        parcel.writeString(actionRipple.value.toString())
        parcel.writeString(actionRippleInverse.value.toString())
        parcel.writeString(white.value.toString())
        parcel.writeString(black.value.toString())
        parcel.writeString(cardInverse.value.toString())
        parcel.writeString(iconBar.value.toString())
    }

}
