package spay.payment

/** The factory of the payment server's repository. */
internal typealias SPayRepositoryFactory = RepositoryModule
