package spay.payment

/** The SDK session's shared payment data (session, cards, order, chosen card). */
internal interface SPayDataContract
