package spay.payment

/** Where the SDK config stands: not loaded, loaded or failed. */
enum class ConfigState { NOT_LOADED, LOADED, FAILED }
