package spay.payment

class TextValue(val value: String) : UiTextBase(value)
