/*
 * Moves a TypeColors set of ten text colors through a Parcel. write stores each color's value as a
 * decimal string, and create rebuilds each color with readULong and Color, one entry per field in
 * the same fixed order.
 */
package ru.evtatia.sdk.two_fa.parcelable

import android.os.Parcel
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parceler
import ru.evtatia.sdk.guiCompose.theme.style.readULong
import ru.evtatia.sdk.guiCompose.theme.TypeColors

internal object TypeColorsParceler : Parceler<TypeColors> {

    /**
     * The parcel holds no field names, so each read takes the next entry: primary is the first
     * written and disable the last.
     */
    override fun create(parcel: Parcel): TypeColors {
        return TypeColors(
            primary = parcel.readULong().let(::Color),
            secondary = parcel.readULong().let(::Color),
            ghost = parcel.readULong().let(::Color),
            inverse = parcel.readULong().let(::Color),
            secondaryInverse = parcel.readULong().let(::Color),
            ghostInverse = parcel.readULong().let(::Color),
            success = parcel.readULong().let(::Color),
            alert = parcel.readULong().let(::Color),
            black = parcel.readULong().let(::Color),
            disable = parcel.readULong().let(::Color),
        )
    }

    /**
     * Color.value is the ULong that packs the color together with its color space, so each entry
     * is that number as unsigned decimal text.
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
