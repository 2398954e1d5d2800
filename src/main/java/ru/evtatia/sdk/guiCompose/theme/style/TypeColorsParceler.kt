/*
 * Converts TypeColors to and from a Parcel as ten decimal strings, one for each color's packed
 * ULong value, read back through readULong. The parcel is positional, so create and write must
 * list the colors in the same order.
 */
package ru.evtatia.sdk.guiCompose.theme.style

import android.os.Parcel

import androidx.compose.ui.graphics.Color

import kotlinx.parcelize.Parceler

import ru.evtatia.sdk.guiCompose.theme.TypeColors

@Suppress("TooManyFunctions")
internal object TypeColorsParceler: Parceler<TypeColors> {

    /**
     * A null string, or text toULong cannot parse, makes readULong throw, so no color falls back
     * to a default.
     */
    override fun create(parcel: Parcel) = TypeColors(
        primary  = Color(parcel.readULong()),
        secondary = Color(parcel.readULong()),
        ghost = Color(parcel.readULong()),
        inverse  = Color(parcel.readULong()),
        secondaryInverse = Color(parcel.readULong()),
        ghostInverse = Color(parcel.readULong()),
        success = Color(parcel.readULong()),
        alert = Color(parcel.readULong()),
        black = Color(parcel.readULong()),
        disable = Color(parcel.readULong()),
    )

    /**
     * Ten writes, matching the reads above one for one.
     */
    override fun TypeColors.write(parcel: Parcel, flags: Int) {
        parcel.writeString(primary.value.toString())
        parcel.writeString(secondary.value.toString())
        parcel.writeString(ghost.value.toString())
        parcel.writeString(inverse.value.toString())
        parcel.writeString(secondaryInverse.value.toString())
        parcel.writeString(ghostInverse.value.toString())
        parcel.writeString(success.value.toString())
        parcel.writeString(alert.value.toString())
        parcel.writeString(black.value.toString())
        parcel.writeString(disable.value.toString())
    }


}
