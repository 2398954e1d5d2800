/*
 * Stand-in for the sign-in services the ru.evtatia auth SDK sends its user to (the Sber app for SberID, Gosuslugi
 * for ESIA, VK ID), which can't be had here. A plain activity: the user allows the sign-in, and the activity answers
 * the SDK's launcher with a one-time code the way the service does (SberIdActivity, EsiaActivity, VkIdActivity say
 * how), or cancels (RESULT_CANCELED). The codes are random; the SDK hands them on to the auth server.
 */
package ru.evtatia.sdk.auth.socialAccounts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import java.util.UUID

abstract class SocialSignInStandIn : ComponentActivity() {

    /** The answer of the service once the user allowed the sign-in with [code]. */
    protected abstract fun signedIn(code: String): Intent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply {
                text = "Allow"
                setOnClickListener { answer(Activity.RESULT_OK, signedIn(UUID.randomUUID().toString())) }
            })
            addView(Button(context).apply {
                text = "Cancel"
                setOnClickListener { answer(Activity.RESULT_CANCELED, null) }
            })
        })
    }

    private fun answer(resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()
    }
}
