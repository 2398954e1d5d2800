/*
 * Writes and reads a Palette as its light colors followed by its dark colors, handing each half to
 * YooColorsParceler.
 */
package ru.evtatia.sdk.two_fa.parcelable

import android.os.Parcel
import kotlinx.parcelize.Parceler
import ru.evtatia.sdk.guiCompose.theme.Palette

internal object PaletteParceler : Parceler<Palette> {

    override fun create(parcel: Parcel): Palette {
        // Arguments are evaluated left to right, so light is read first, matching the order in
        // write.
        return Palette(light = YooColorsParceler.create(parcel), dark = YooColorsParceler.create(parcel))
    }

    override fun Palette.write(parcel: Parcel, flags: Int) {
        with(YooColorsParceler) {
            light.write(parcel, flags)
            dark.write(parcel, flags)
        }
    }
}
