/*
 * Builds a demo screen whose centred button opens the phone country bottom sheet with two fixed
 * calling codes. Two remembered states drive it: a flag that keeps the sheet in composition and
 * the chosen country. Tapping a row stores it as the selection, which rebuilds the sheet's Content
 * state with that country.
 */
package ru.evtatia.sdk.auth.phone.countries.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import ru.evtatia.sdk.auth.acceptTerms.presentation.backgroundColor
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView

@Composable
private fun PhoneCountriesBottomSheetPreview() {
    var showSheet by remember {
        mutableStateOf(false)
    }
    // The same sheet state goes to the screen and to dismiss, so dismiss acts on the sheet being
    // shown.
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    val countries = listOf(
        CountryCallingCode("+7", "+7", "Россия"),
        CountryCallingCode("+375", "+375", "Беларусь"),
    )
    // Starts at the first entry, "+7", and remember keeps later picks across recompositions.
    var selected by remember {
        mutableStateOf(countries.first())
    }

    YooTheme {
        Scaffold { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(YooTheme.backgroundColor()),
                contentAlignment = Alignment.Center
            ) {
                PrimaryButtonView(
                    text = "Показать шторку",
                    onClick = { showSheet = true },
                )
            }
        }
        // The sheet exists only while the flag is true; closing it clears the flag in the callback
        // given to dismiss, not immediately.
        if (showSheet) {
            PhoneCountriesScreen(
                state = PhoneCountriesUiState.Content(countries, selected),
                sheetState = sheetState,
                onItemClick = { selected = it },
                onDismiss = { sheetState.dismiss(scope) { showSheet = false } }
            )
        }
    }
}
