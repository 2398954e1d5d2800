package com.nortania.shiftcalendar.utils

// Skipped days of a schedule; value is what Schedule.mDismiss stores ("6-7-8")
enum class DismissDays(val value: Int) { SATURDAY(6), SUNDAY(7), CHOSEN(8) }
