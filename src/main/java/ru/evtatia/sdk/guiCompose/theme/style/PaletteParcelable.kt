/*
 * Wraps a Palette so it can be written to a Parcel, such as in a Bundle or saved state.
 */
package ru.evtatia.sdk.guiCompose.theme.style

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import ru.evtatia.sdk.guiCompose.theme.Palette

@Parcelize
@TypeParceler<Palette, PaletteParceler>
data class PaletteParcelable(val value: Palette) : Parcelable
