package spay.sdk.api

/** The helpers the SDK offers beside the card payment; [tag] is the helper's type in the server's helpers list. */
enum class SPayHelpers(val tag: String) { SBP("sbp"), BNPL("bnpl"), DEBIT_CARD("debitCard") }
