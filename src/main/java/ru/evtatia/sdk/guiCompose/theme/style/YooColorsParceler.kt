/*
 * Writes and reads YooColors to a Parcel as three parts: text, background and theme colours, each
 * through its own parceler.
 */
package ru.evtatia.sdk.guiCompose.theme.style

import android.os.Parcel
import kotlinx.parcelize.Parceler
import ru.evtatia.sdk.guiCompose.theme.YooColors

internal object YooColorsParceler : Parceler<YooColors> {

    override fun create(parcel: Parcel): YooColors {
        // The named arguments run in the order written, so the parts are read as type, background,
        // theme. That must match write below, or each parceler would read another part's bytes.
        return YooColors(
            type = TypeColorsParceler.create(parcel),
            background = BackgroundColorsParceler.create(parcel),
            theme = ThemeColorsParceler.create(parcel),
        )
    }

    override fun YooColors.write(parcel: Parcel, flags: Int) {
        // Write order is type, background, theme, the same order create reads them in.
        with(TypeColorsParceler) { type.write(parcel, flags) }
        with(BackgroundColorsParceler) { background.write(parcel, flags) }
        with(ThemeColorsParceler) { theme.write(parcel, flags) }
    }
}
