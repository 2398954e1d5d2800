package spay.payment

/** How the order screen shows its cards: the whole list, or the priority card only. */
internal enum class OrderScreenMode { ALL_CARDS, PRIORITY_CARD }
