package ru.evtatia.sdk.kassa.payments.tmx

/** Device profiler the host's component hands to the user-auth view model. */
interface TmxProfiler
