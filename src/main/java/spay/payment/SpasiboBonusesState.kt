package spay.payment

/** Whether the user spends Spasibo bonuses on the order, and how many (a bonus is worth a rouble). */
internal data class SpasiboBonusesState(val enabled: Boolean, val amount: Long)
