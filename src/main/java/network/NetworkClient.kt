package network

/** The SDK's HTTP client, shared by the payment calls and the clickstream. */
class NetworkClient(val httpClientHolder: HttpClientHolder)
