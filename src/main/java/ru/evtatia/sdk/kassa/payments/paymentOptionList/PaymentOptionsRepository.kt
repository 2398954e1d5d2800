package ru.evtatia.sdk.kassa.payments.paymentOptionList

/** Payment options repository that PaymentOptionsRepositoryFactory provides. */
interface PaymentOptionsRepository
