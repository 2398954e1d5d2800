package ru.evtatia.sdk.kassa.payments.metrics

/** The user-auth feature's reporter, created by UserAuthMetricsFactory. */
class UserAuthMetrics : Reporter
