/*
 * Carries theme settings across Parcel boundaries; Parcelize generates the parceling code from the
 * constructor properties.
 */
package ru.evtatia.sdk.guiCompose.theme.style

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ComposeStyle(
    val darkTheme: Boolean = false,
    val palette: PaletteParcelable? = null,
    val fontResources:List<FontResource>? =null,
) : Parcelable
