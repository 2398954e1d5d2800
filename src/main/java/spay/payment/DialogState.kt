package spay.payment

/** The state of a dialog the SDK shows. */
abstract class DialogState
