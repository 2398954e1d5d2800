/*
 * Draws the country picker as a modal bottom sheet with a title, then a lazy list of the countries
 * in the content state. The row for the selected country carries an icon, and taps are reported
 * through onItemClick.
 */
package ru.evtatia.sdk.auth.phone.countries.presentation

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.ui.compose.PaddingItemDivider
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.YmModalBottomSheet
import ru.evtatia.sdk.guiCompose.views.headlines.HeadlinePrimaryLargeView
import ru.evtatia.sdk.guiCompose.views.listItems.icon.ItemImageIconView

@Composable
internal fun PhoneCountriesScreen(
    state: PhoneCountriesUiState.Content,
    sheetState: SheetState,
    onItemClick: (CountryCallingCode) -> Unit,
    onDismiss: () -> Unit,
) {
    YmModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = sheetState,
    ) {
        HeadlinePrimaryLargeView(
            text = stringResource(ru.evtatia.sdk.auth.R.string.auth_phone_countries_screen_title),
        )
        LazyColumn {
            val countries = state.countries
            // The index is used only to find the last row, so dividers fall between rows; with
            // three countries, rows 0 and 1 get one and row 2 does not.
            itemsIndexed(countries) { index: Int, type: CountryCallingCode ->
                ItemImageIconView(
                    title = type.title,
                    color = YooTheme.colors.theme.icon.symbolDefault,
                    rightPainter = when (type) {
                        // The match is by equality against selectedCountry, and when that is null
                        // no row gets the icon.
                        state.selectedCountry -> painterResource(id = R.drawable.ic_apply_m)
                        else -> null
                    },
                    onClick = remember(onItemClick, type) {
                        // Remembered per callback and country, so a row keeps the same click
                        // object across recompositions until either of them changes.
                        CountryClickAction(onItemClick, type)
                    }
                )
                // no divider after the last country
                if (index < state.countries.lastIndex) {
                    PaddingItemDivider(YooTheme.dimens.spaceM)
                }
            }
        }
    }
}
