/*
 * Talks to an HTTP backend to sign in, create and update profiles, save and restore schedule
 * backups, and fetch prices, status flags and the last backup date. Every method except
 * sendJSONSchedules blocks the calling thread: it first relaxes the StrictMode thread policy so
 * network I/O is allowed there, then issues a GET and reads the first line of the reply, or all
 * lines for backups. Each reply is mapped to a Boolean, one of the companion result codes, a
 * String or a JSONObject, with a fixed fallback value on IOException. User names and passwords go
 * through adaptURLSymbols before being put into a query string, except in login. sendJSONSchedules
 * instead posts the schedule from its own thread and reports back only through an optional toast.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import android.widget.Toast

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import org.json.JSONException
import org.json.JSONObject

class Cloud {
    /**
     * Prefix for most endpoints; getRusStatus, getStatus and getRobotPrice read from BASE itself,
     * without the api segment.
     */
    private val site = "$BASE/api"

    //Авторизация
    fun login(login: String, password: String): Boolean {
        try {
            // Lets network calls run on whatever thread calls this, including the main thread,
            // without StrictMode stopping them.
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
            val loginUrl = if (password.isNotEmpty()) {
                URL("$site/login.php?user=$login&password=$password")
            } else URL("$site/login.php?user=$login")
            val loginConnection = loginUrl.openConnection() as HttpURLConnection

            val inputStream = loginConnection.inputStream
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val result = bufferedReader.readLine()

            // Only a reply of exactly "1" counts as a successful login; an empty line or any other
            // text gives false, as does an IOException.
            if (result.isEmpty()) return false
            else return result == "1"
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    fun createProfile(login: String, password: String): Int {
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

            val mLogin = adaptURLSymbols(login)
            val mPassword = adaptURLSymbols(password)

            val url = URL("$site/create_profile.php?user=$mLogin&password=$mPassword")
            val connection = url.openConnection() as HttpURLConnection

            val inputStream = connection.inputStream
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val result = bufferedReader.readLine()

            // Example: a reply of "-1" gives OCCUPIED (1), "" gives GENERAL_ERROR (3), any other
            // text such as "7" gives SUCCESS (4), and a network failure gives CONNECTION_PROBLEMS
            // (2).
            return when {
                result.isNullOrEmpty() -> GENERAL_ERROR
                result == "-1" -> OCCUPIED
                else -> {
                    Log.d("Shift", "readLine = $result")
                    SUCCESS
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return CONNECTION_PROBLEMS
        }
    }

    fun updateProfile(login: String, password: String): Int {
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

            val mLogin = adaptURLSymbols(login)
            val mPassword = adaptURLSymbols(password)

            val url = URL("$site/update_profile.php?user=$mLogin&password=$mPassword")
            val connection = url.openConnection() as HttpURLConnection

            val inputStream = connection.inputStream
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val result = bufferedReader.readLine()

            // Same mapping as createProfile, without the debug log of the reply.
            return when {
                result.isNullOrEmpty() -> GENERAL_ERROR
                result == "-1" -> OCCUPIED
                else -> SUCCESS
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return CONNECTION_PROBLEMS
        }
    }

    /**
     * Reads the older backup endpoint, read_db.php, and parses the reply as plain JSON, without
     * the decoding step used by loadJSONSchedulesBackup.
     */
    fun loadJSONSchedulesOldType(login: String): JSONObject? {
        Utils().log("Загружаем резервную копию старого формата")
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

            val mLogin = adaptURLSymbols(login)

            val loginUrl = URL("$site/read_db.php?user=$mLogin")
            val loginConnection = loginUrl.openConnection() as HttpURLConnection
            val reader = BufferedReader(InputStreamReader(loginConnection.inputStream))
            val content = reader.readLines()
            var jsonAsString = ""

            // Lines are joined with no separator, so a JSON body spread over several lines is
            // rebuilt as one string.
            content.stream().forEach { line ->
                jsonAsString = jsonAsString.plus(line)
            }

            // An empty body means there is no backup and gives null. Because Exception is caught,
            // a reply that is not valid JSON also gives null.
            return if (jsonAsString.isEmpty()) null else JSONObject(jsonAsString)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Reads the newer backup endpoint, read_from_db.php. The body is decoded with
     * Utils().decideFromUnicode before parsing, while sendJSONSchedules encodes with
     * Utils().convertToUnicode before writing.
     */
    fun loadJSONSchedulesBackup(login: String): JSONObject? {
        Utils().log("Загружаем резервную копию нового формата")
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

            val mLogin = adaptURLSymbols(login)

            val loginUrl = URL("$site/read_from_db.php?user=$mLogin")
            val loginConnection = loginUrl.openConnection() as HttpURLConnection
            val reader = BufferedReader(InputStreamReader(loginConnection.inputStream))
            val content = reader.readLines()

            var jsonAsString = ""
            content.stream().forEach { line ->
                jsonAsString = jsonAsString.plus(line)
            }

            if (jsonAsString.isEmpty()) return null

            //Надо расшифровать
            jsonAsString = Utils().decideFromUnicode(jsonAsString)
            val jsonObject = JSONObject(jsonAsString)

            return jsonObject

        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Returns at once: the upload runs on a new thread, so the caller gets no result and no error.
     * A toast is shown only when showToast is true and the server answers 200.
     */
    fun sendJSONSchedules(
        ctx: Context,
        showToast: Boolean = false,
        login: String,
        date: String,
        jsonObject: JSONObject
    ) {
        Thread {
            try {
            val mLogin = adaptURLSymbols(login)
            val url = URL("$site/save_to_db_2.php?user=$mLogin&date=$date")
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8")
            conn.setRequestProperty("Accept", "application/json")
            conn.doOutput = true
            conn.doInput = true
            //Отправим данные в виде юникода
            val writer = BufferedWriter(
                OutputStreamWriter(
                    conn.outputStream,
                    StandardCharsets.UTF_8
                )
            )
            // The JSON text is converted by Utils().convertToUnicode before being written as
            // UTF-8.
            writer.write(Utils().convertToUnicode(jsonObject.toString()))
            writer.flush()
            // Closing the writer completes the request body; reading responseCode afterwards waits
            // for the server reply.
            writer.close()

            // Codes from 100 to 399 use inputStream. HttpURLConnection throws on inputStream for
            // error statuses, so those use errorStream instead.
            val br: BufferedReader = if (conn.responseCode in 100..399) {
                BufferedReader(InputStreamReader(conn.inputStream))
            } else {
                BufferedReader(InputStreamReader(conn.errorStream))
            }

            // Toasts have to be shown from the main looper, so the call is posted there rather
            // than made on this background thread.
            if (conn.responseCode == 200 && showToast) Handler(Looper.getMainLooper()).post {
                Toast.makeText(ctx, ctx.getString(R.string.done), Toast.LENGTH_SHORT).show()
            }

            // Runs only when no IOException occurred; an exception skips the disconnect and is
            // only printed.
            conn.disconnect()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }.start()
    }

    fun getYookassaPrice(): Int {
        Utils().log("Загружаем цену для Юкассы")
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

            val loginUrl = URL("$site/yookassa_price.php")
            val loginConnection = loginUrl.openConnection() as HttpURLConnection

            val inputStream = loginConnection.inputStream
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val result = bufferedReader.readLine()

            // -1 is the failure marker, both for an empty reply and for an IOException.
            if (result.isEmpty()) return -1
            else return Integer.parseInt(result)

        } catch (e: IOException) {
            e.printStackTrace()
            return -1
        }
    }

    fun getLastBackupDate(user: String): String {
        Utils().log("Загружаем дату последнего бэкапа")
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

            val loginUrl = URL("$site/get_last_backup_date.php?user=${adaptURLSymbols(user)}")
            val loginConnection = loginUrl.openConnection() as HttpURLConnection

            val inputStream = loginConnection.inputStream
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val result = bufferedReader.readLine()
            // A reply with no line gives null from readLine, which becomes an empty string, the
            // same value returned on network failure.
            return result ?: ""
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Any reply that can be opened means the server is reachable; the content of the line is
     * ignored.
     */
    private fun checkOnline(): Boolean {
        return try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

            val url =
                URL("$site/check_connection.php")
            val conn = url.openConnection() as HttpURLConnection

            val inputStream = conn.inputStream
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            bufferedReader.readLine()

            true
        } catch (e: IOException) {
            Utils().log("checkOnLine", "Сервер не найден!")
            false
        }
    }

    fun adaptURLSymbols(mText: String): String {
        // URLEncoder produces form encoding, where a space becomes "+", so "+" is rewritten to
        // "%20". Example: "a b&c" is encoded as "a+b%26c" and then becomes "a%20b%26c".
        var mString = URLEncoder.encode(mText, "UTF-8").replace("+", "%20")

        //Нужно убрать пробелы
        mString = mString.replace(" ".toRegex(), "%20")
        mString = mString.replace("&".toRegex(), "%26")
        mString = mString.replace("\\+".toRegex(), "%2B")
        mString = mString.replace("\\$".toRegex(), "%24")

        return mString
    }

    fun getRusStatus(): String {
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

            //Чтение статуса из файла на сервере
            val loginUrl = URL("$BASE/rus_status.php")
            val loginConnection = loginUrl.openConnection() as HttpURLConnection
            val reader = BufferedReader(InputStreamReader(loginConnection.inputStream))

            // Returns the raw first line of the status file; "0" is the fallback when the request
            // fails.
            return reader.readLine()

        } catch (e: IOException) {
            Utils().log("getStatus", "Ошибка: $e")
            return "0"
        }
    }

    fun getStatus(): String {
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

            //Чтение статуса из файла на сервере
            val loginUrl = URL("$BASE/status_2.php")
            val loginConnection = loginUrl.openConnection() as HttpURLConnection
            val reader = BufferedReader(InputStreamReader(loginConnection.inputStream))

            // Same as getRusStatus but reads status_2.php.
            return reader.readLine()

        } catch (e: IOException) {
            Utils().log("getStatus", "Ошибка: $e")
            return "0"
        }
    }

    fun getRobotPrice(): String {
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

            //Чтение цены с сервера
            val loginUrl = URL("$BASE/robo_price.php")
            val loginConnection = loginUrl.openConnection() as HttpURLConnection
            val reader = BufferedReader(InputStreamReader(loginConnection.inputStream))

            val loadedPrice = reader.readLine()

            // An empty line and a network failure both give "", so callers cannot tell them apart.
            if (loadedPrice.isEmpty()) return ""
            else return loadedPrice

        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }
    }

    companion object {
        // Base address of the backend: a setting read once (system property "shiftcalendar.backend"), default unchanged
        val BASE: String = System.getProperty("shiftcalendar.backend") ?: "https://backend.example"

        /**
         * Result codes returned by createProfile and updateProfile; each outcome has its own value
         * from 1 to 4.
         */
        const val OCCUPIED = 1
        const val CONNECTION_PROBLEMS = 2
        const val GENERAL_ERROR = 3
        const val SUCCESS = 4
    }
}
