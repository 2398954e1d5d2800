package spay.payment

/** Told which card of the list the user picked. */
internal typealias CardPositionListener = (CardItem) -> Unit
