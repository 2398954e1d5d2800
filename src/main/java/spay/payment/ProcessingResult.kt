package spay.payment

/** The result of a processed payment. */
internal class ProcessingResult
