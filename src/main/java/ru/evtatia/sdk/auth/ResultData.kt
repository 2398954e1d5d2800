package ru.evtatia.sdk.auth

/** What the profile flow hands back to the host app when it ends. */
class ResultData {
    var userHasEmail: Boolean = false
}
