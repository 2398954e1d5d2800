package spay.payment

/** The SDK session timed out. */
internal object SessionTimeOutState : OutcomeState(), TerminalOutcome

/** The SDK session expired on the server. */
internal object SessionExpiredState : OutcomeState(), TerminalOutcome
