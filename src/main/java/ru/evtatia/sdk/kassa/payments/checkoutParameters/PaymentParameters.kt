package ru.evtatia.sdk.kassa.payments.checkoutParameters

/** Checkout parameters the host's component hands to the user-auth view model. */
interface PaymentParameters
