package spay.payment

/** How the order is paid: by card (default) or another way. */
abstract class PaymentMode
