package spay.payment

interface UiText

open class UiTextBase(val text: String) : UiText, ConfigUpdate
