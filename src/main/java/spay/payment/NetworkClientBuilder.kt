package spay.payment

class NetworkClientBuilder(val networkModule: NetworkModule)
