package ru.evtatia.sdk.kassa.payments.payment

/** Payment callbacks the host's component hands to the user-auth view model. */
interface PaymentCallbacks
