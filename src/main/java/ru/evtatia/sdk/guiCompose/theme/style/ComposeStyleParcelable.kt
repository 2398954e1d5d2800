/*
 * Reads a Parcel string back as a ULong.
 */
package ru.evtatia.sdk.guiCompose.theme.style

import android.os.Parcel

/**
 * Throws IllegalStateException on a null string and NumberFormatException on text toULong rejects.
 */
internal fun Parcel.readULong(): ULong {
    return checkNotNull(readString()).toULong()
}
