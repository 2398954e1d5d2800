package ru.evtatia.sdk.two_fa.domain

import org.threeten.bp.LocalDateTime

/**
 * A code the server has sent: how long it is, how many tries are left, when another can be asked for
 * and where it went (a phone or an e-mail).
 */
data class Session(
    val codeLength: Int,
    val attemptsLeft: Int,
    val nextAvailableFrom: LocalDateTime,
    val phone: String = "",
    val email: String = "",
)
