/*
 * Lists the selectable app languages, each pairing a name shown to users with a short code used
 * for lookup.
 */
package com.nortania.shiftcalendar

enum class AppLanguage(val displayName: String, val code: String) {
    AUTO("Auto", "auto"),
    ENGLISH("English", "en"),
    RUSSIAN("Русский", "ru"),
    DEUTSCH("Deutsch", "de"),
    ESPANOL("Español", "es"),
    FRANCES("Français", "fr"),
    ITALIAN("Italiano", "it"),
    PORTUGUESE("Português", "pt"),
    HINDI("हिन्दी", "hi"),
    JAPANESE("日本語", "ja"),
    CHINESE("中文", "zh")
    ;

    companion object {
        fun getByCode(code: String): AppLanguage {
            // Any code with no matching entry falls back to AUTO, so this lookup never throws and
            // always returns a language.
            return entries.firstOrNull { it.code == code } ?: AUTO
        }
    }
}
