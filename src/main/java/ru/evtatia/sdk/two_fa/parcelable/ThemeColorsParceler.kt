/*
 * Carries the six tint colors of a ThemeColors through a Parcel. Each color's packed value is
 * written as decimal text and read back with readULong into a Color.
 */
package ru.evtatia.sdk.two_fa.parcelable

import android.os.Parcel
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parceler
import ru.evtatia.sdk.guiCompose.theme.style.readULong
import ru.evtatia.sdk.guiCompose.theme.ThemeColors

internal object ThemeColorsParceler : Parceler<ThemeColors> {

    override fun create(parcel: Parcel): ThemeColors {
        return ThemeColors(
            tint = parcel.readULong().let(::Color),
            tintFade = parcel.readULong().let(::Color),
            tintGhost = parcel.readULong().let(::Color),
            tintBg = parcel.readULong().let(::Color),
            tintCard = parcel.readULong().let(::Color),
            tintSelection = parcel.readULong().let(::Color),
        )
    }

    /**
     * The order here must match create: tint, tintFade, tintGhost, tintBg, tintCard,
     * tintSelection. A mismatch puts values into the wrong fields.
     */
    override fun ThemeColors.write(parcel: Parcel, flags: Int) {
        parcel.writeString(tint.value.toString())
        parcel.writeString(tintFade.value.toString())
        parcel.writeString(tintGhost.value.toString())
        parcel.writeString(tintBg.value.toString())
        parcel.writeString(tintCard.value.toString())
        parcel.writeString(tintSelection.value.toString())
    }
}
