package spay.payment

/** The payment server's repository the common screens read. */
internal typealias CommonRepository = SPayRepository
