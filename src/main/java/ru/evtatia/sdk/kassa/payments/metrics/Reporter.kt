package ru.evtatia.sdk.kassa.payments.metrics

/** Analytics reporter the host's component hands to the SDK's view models. */
interface Reporter
