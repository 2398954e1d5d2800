package ru.evtatia.sdk.auth.api.registrationV2.domain

import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationProcessBase

/** The registration process the features move through: the process the server sent. */
typealias RegistrationProcess = RegistrationProcessBase
