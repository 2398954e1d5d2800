package spay.payment

/** An event of the card list screen. */
internal sealed class CardListEvent

internal object ScreenAppearedEvent : CardListEvent()

internal object ScreenDisappearedEvent : CardListEvent()

/** The user touched [card] in the list. */
internal data class CardTouchedEvent(val card: BankCard) : CardListEvent()
