/*
 * Turns a BackgroundColors set of sixteen colors into parcel entries and back, so the parcelize
 * plugin can carry it in a Parcel. write stores each color's packed value as decimal text, and
 * create reads the entries back with readULong and wraps each one in Color. Both sides must list
 * the fields in the same order.
 */
package ru.evtatia.sdk.two_fa.parcelable

import android.os.Parcel
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parceler
import ru.evtatia.sdk.guiCompose.theme.style.readULong
import ru.evtatia.sdk.guiCompose.theme.BackgroundColors

internal object BackgroundColorsParceler : Parceler<BackgroundColors> {

    /**
     * The parcel holds no field names or count, so each read takes the next entry. The named
     * arguments only choose which constructor slot gets a value; the read order is the
     * top-to-bottom order of these lines.
     */
    override fun create(parcel: Parcel): BackgroundColors {
        return BackgroundColors(
            default = parcel.readULong().let(::Color),
            card = parcel.readULong().let(::Color),
            divider = parcel.readULong().let(::Color),
            border = parcel.readULong().let(::Color),
            ghost = parcel.readULong().let(::Color),
            tone = parcel.readULong().let(::Color),
            inverse = parcel.readULong().let(::Color),
            success = parcel.readULong().let(::Color),
            alert = parcel.readULong().let(::Color),
            ghostAlert = parcel.readULong().let(::Color),
            actionRipple = parcel.readULong().let(::Color),
            actionRippleInverse = parcel.readULong().let(::Color),
            white = parcel.readULong().let(::Color),
            black = parcel.readULong().let(::Color),
            cardInverse = parcel.readULong().let(::Color),
            iconBar = parcel.readULong().let(::Color),
        )
    }

    /**
     * flags is not used. Adding, removing or reordering a line here needs the same change in
     * create, or every later color shifts into the wrong field.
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
