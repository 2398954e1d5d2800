package ru.evtatia.sdk.logging

import android.util.Log

/**
 * Clean logger that do not log production logs.
 */
@Suppress("UNUSED")
internal object EvtaTiaLogger {

    private var isDebug: Boolean = false
    private var enableSecureLogs: Boolean = true

    /**
     * Отправляет логи с уровнем DEBUG, если isDebug = true.
     *
     * Send out logs with DEBUG level id isDebug = true.
     *
     * @param tag Используется для идентификации источника журнала. Обычно это имя класса.
     * @param message Сообщение, которое вы хотите записать.
     * */
    fun d(tag: String, message: String): Unit = logIfDebug { Log.d(tag, prepareSecureLog(message)) }

    /**
     * Отправляет логи с уровнем ERROR, если isDebug = true.
     *
     * Send out logs with ERROR level id isDebug = true.
     *
     * @param tag Используется для идентификации источника журнала. Обычно это имя класса.
     * @param message Сообщение, которое вы хотите записать.
     * */
    fun e(tag: String, message: String): Unit = logIfDebug { Log.e(tag, prepareSecureLog(message)) }

    /**
     * Отправляет логи с уровнем INFO, если isDebug = true.
     *
     * Send out logs with INFO level id isDebug = true.
     *
     * @param tag Используется для идентификации источника журнала. Обычно это имя класса.
     * @param message Сообщение, которое вы хотите записать.
     * */
    fun i(tag: String, message: String): Unit = logIfDebug { Log.i(tag, prepareSecureLog(message)) }

    /**
     * Отправляет логи с уровнем VERBOSE, если isDebug = true.
     *
     * Send out logs with VERBOSE level id isDebug = true.
     *
     * @param tag Используется для идентификации источника журнала. Обычно это имя класса.
     * @param message Сообщение, которое вы хотите записать.
     * */
    fun v(tag: String, message: String): Unit = logIfDebug { Log.v(tag, prepareSecureLog(message)) }

    /**
     * Отправляет логи с уровнем WARNING, если isDebug = true.
     *
     * Send out logs with WARNING level id isDebug = true.
     *
     * @param tag Используется для идентификации источника журнала. Обычно это имя класса.
     * @param message Сообщение, которое вы хотите записать.
     * */
    fun w(tag: String, message: String): Unit = logIfDebug { Log.w(tag, prepareSecureLog(message)) }

    /**
     * Отправляет логи с уровнем DEBUG, если isDebug = true.
     *
     * Send out logs with DEBUG level id isDebug = true.
     *
     * @param tag Используется для идентификации источника журнала. Обычно это имя класса.
     * @param message Сообщение, которое вы хотите записать.
     * @param throwable Добавляет к сообщению протоколируемое исключение.
     * */
    fun d(tag: String, message: String?, throwable: Throwable?): Unit =
        logIfDebug { Log.d(tag, message?.let { prepareSecureLog(it) }, throwable) }

    /**
     * Отправляет логи с уровнем ERROR, если isDebug = true.
     *
     * Send out logs with ERROR level id isDebug = true.
     *
     * @param tag Используется для идентификации источника журнала. Обычно это имя класса.
     * @param message Сообщение, которое вы хотите записать.
     * @param throwable Добавляет к сообщению протоколируемое исключение.
     * */
    fun e(tag: String, message: String?, throwable: Throwable?): Unit =
        logIfDebug { Log.e(tag, message?.let { prepareSecureLog(it) }, throwable) }

    /**
     * Отправляет логи с уровнем INFO, если isDebug = true.
     *
     * Send out logs with INFO level id isDebug = true.
     *
     * @param tag Используется для идентификации источника журнала. Обычно это имя класса.
     * @param message Сообщение, которое вы хотите записать.
     * @param throwable Добавляет к сообщению протоколируемое исключение.
     * */
    fun i(tag: String, message: String?, throwable: Throwable?): Unit =
        logIfDebug { Log.i(tag, message?.let { prepareSecureLog(it) }, throwable) }

    /**
     * Отправляет логи с уровнем VERBOSE, если isDebug = true.
     *
     * Send out logs with VERBOSE level id isDebug = true.
     *
     * @param tag Используется для идентификации источника журнала. Обычно это имя класса.
     * @param message Сообщение, которое вы хотите записать.
     * @param throwable Добавляет к сообщению протоколируемое исключение.
     * */
    fun v(tag: String, message: String?, throwable: Throwable?): Unit =
        logIfDebug { Log.v(tag, message?.let { prepareSecureLog(it) }, throwable) }

    /**
     * Отправляет логи с уровнем WARNING, если isDebug = true.
     *
     * Send out logs with WARNING level id isDebug = true.
     *
     * @param tag Используется для идентификации источника журнала. Обычно это имя класса.
     * @param message Сообщение, которое вы хотите записать.
     * @param throwable Добавляет к сообщению протоколируемое исключение.
     * */
    fun w(tag: String, message: String?, throwable: Throwable?): Unit =
        logIfDebug { Log.w(tag, message?.let { prepareSecureLog(it) }, throwable) }

    @Suppress("DEPRECATION")
    private fun logIfDebug(block: () -> Unit) {
        if (isDebug) {
            block()
        }
    }

    private fun prepareSecureLog(log: String): String {
        return if (enableSecureLogs) {
            SecuredLogUtils.prepareSecureLog(log)
        } else {
            log
        }
    }

    /**
     * Устанавливает отслеживание управляемого вывода логов.
     *
     * Set isDebug mode.
     *
     * @param isDebug Оставлять ли debug логи для финального apk.
     * @param enableSecureLogs Включение маскирования логов
     * */
    fun init(isDebug: Boolean, enableSecureLogs: Boolean = true) {
        this.isDebug = isDebug
        this.enableSecureLogs = enableSecureLogs
    }
}
