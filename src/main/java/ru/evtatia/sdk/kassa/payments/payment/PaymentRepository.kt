package ru.evtatia.sdk.kassa.payments.payment

/** Payment repository the host's component hands to the user-auth view model. */
interface PaymentRepository
