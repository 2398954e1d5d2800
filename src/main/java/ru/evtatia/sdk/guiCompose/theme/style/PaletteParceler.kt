/*
 * Parcels a Palette as its light colors followed by its dark colors, passing each half to
 * YooColorsParceler.
 */
package ru.evtatia.sdk.guiCompose.theme.style

import android.os.Parcel

import kotlinx.parcelize.Parceler

import ru.evtatia.sdk.guiCompose.theme.Palette

@Suppress("TooManyFunctions")
internal object PaletteParceler: Parceler<Palette> {

    /**
     * Reads light first, then dark, to match the write order below.
     */
    override fun create(parcel: Parcel) = Palette(
        light = YooColorsParceler.create(parcel),
        dark = YooColorsParceler.create(parcel),
    )

    override fun Palette.write(parcel: Parcel, flags: Int) {
        // run makes YooColorsParceler the receiver, so its write extension can be called on light.
        YooColorsParceler.run { light.write(parcel, flags) }
        YooColorsParceler.run { dark.write(parcel, flags) }
    }

}
