package spay.payment

/** A text shown as it is (e.g. from the server's config). */
typealias PlainText = TextValue
