package spay.payment

/** The Spasibo bonuses chosen for the order: the cards they come from and the sum. */
internal data class BonusesState(
    val selectedCards: Set<String> = emptySet(),
    val sum: Long = 0L,
)
