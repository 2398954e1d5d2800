/*
 * Pairs a repeat kind with an optional day count, and converts it to and from its stored string.
 */
package com.nortania.shiftcalendar.activities.events

enum class RepeatTypeEnum { NONE, WEEKLY, MONTHLY, ANNUAL, OTHER }

// How an event repeats; OTHER repeats every `days` days. Stored as "WEEKLY", "OTHER-5", "" for none
data class RepeatType(val type: RepeatTypeEnum, val days: Int? = null) {

    /**
     * Examples: OTHER with 5 gives "OTHER-5", and NONE gives "" even when days is set. Any other
     * type set with days also gets the suffix.
     */
    fun convertToString(): String =
        if (type == RepeatTypeEnum.NONE) "" else type.name + (days?.let { "-$it" } ?: "")

    companion object {
        val NONE = RepeatType(RepeatTypeEnum.NONE)
        val WEEKLY = RepeatType(RepeatTypeEnum.WEEKLY)
        val MONTHLY = RepeatType(RepeatTypeEnum.MONTHLY)
        val ANNUAL = RepeatType(RepeatTypeEnum.ANNUAL)

        fun fromString(value: String): RepeatType {
            val parts = value.split("-")
            // An unknown name, including "", gives NONE. "WEEKLY-3" gives WEEKLY and drops the 3.
            // "OTHER" with no number, or a number that does not parse, also gives NONE.
            val type = RepeatTypeEnum.values().firstOrNull { it.name == parts[0] } ?: return NONE
            if (type != RepeatTypeEnum.OTHER) return RepeatType(type)
            val days = parts.getOrNull(1)?.toIntOrNull() ?: return NONE
            return RepeatType(type, days)
        }
    }
}
