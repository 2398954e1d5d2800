/*
 * Holds a font resource id and its weight, made parcelable by @Parcelize.
 */
package ru.evtatia.sdk.guiCompose.theme.style

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class FontResource(
    val resId: Int,
    val weight: Int,
) : Parcelable
