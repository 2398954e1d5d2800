package spay.payment

typealias NetworkClient = network.NetworkClient
