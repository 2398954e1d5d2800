package ru.evtatia.sdk.kassa.payments.unbind.impl

/** Unbind interactor the host's component hands to the unbind view model. */
interface UnbindInteractor
