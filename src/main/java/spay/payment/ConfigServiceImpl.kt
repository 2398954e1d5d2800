package spay.payment

/** The SDK's SSL settings service: the hosts and pins of its config. */
internal typealias ConfigServiceImpl = PinnedSslTrustConfig
