package spay.payment

enum class HelperScreenMode { BNPL, SBP, CREDIT, DEBIT }
