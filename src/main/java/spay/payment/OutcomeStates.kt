package spay.payment

/** An outcome after which the flow is over: no later state replaces it. */
internal interface TerminalOutcome

/** An outcome while a request runs: only [ProcessingState] replaces it. */
internal interface InProgressOutcome

/** The flow is working (loading, between steps). */
internal object ProcessingState : OutcomeState()

/** A payment is being made. */
internal object PaymentState : OutcomeState(), InProgressOutcome

/** The payment went through. */
internal object PaymentSuccessState : OutcomeState(), TerminalOutcome

internal object OutcomeStates {
    val processing: OutcomeState = ProcessingState
}
