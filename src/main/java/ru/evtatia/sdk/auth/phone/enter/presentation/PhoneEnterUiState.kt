package ru.evtatia.sdk.auth.phone.enter.presentation

import ru.evtatia.sdk.auth.api.model.CountryCallingCode

internal sealed interface PhoneEnterUiState {

    data object PreLoad : PhoneEnterUiState

    data class Content(
        /** Тут хранится текущий выбранный код телефона [CountryCallingCode] */
        val selectedCountry: CountryCallingCode,
        /** Поле для хранения вручную ввведенного номера [null] - пусто, [String] - заполненое поле */
        val predefinedPhone: String? = null,
        /** Флаг отоброжения состояния проверки номера телефона */
        val isProgress: Boolean
    ) : PhoneEnterUiState
}
