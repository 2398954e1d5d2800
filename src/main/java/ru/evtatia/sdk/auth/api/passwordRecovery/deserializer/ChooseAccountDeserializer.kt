/*
 * Lets Gson turn a choose-account response into one of two PasswordRecoveryChooseAccountResponse
 * subtypes, chosen by whether the JSON object has an "error" key.
 */
package ru.evtatia.sdk.auth.api.passwordRecovery.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.evtatia.sdk.auth.api.passwordRecovery.method.PasswordRecoveryChooseAccountErrorResponse
import ru.evtatia.sdk.auth.api.passwordRecovery.method.PasswordRecoveryChooseAccountResponse
import ru.evtatia.sdk.auth.api.passwordRecovery.method.PasswordRecoveryChooseAccountSuccessResponse

class ChooseAccountDeserializer : JsonDeserializer<PasswordRecoveryChooseAccountResponse> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PasswordRecoveryChooseAccountResponse {
        // asJsonObject throws if the body is not a JSON object, such as an array.
        return with(json.asJsonObject) {
            // Only the key's presence counts: {"error": null} still gives the error response, and
            // a body without the key gives the success one.
            if (has("error")) {
                context.deserialize(json, PasswordRecoveryChooseAccountErrorResponse::class.java)
            } else {
                context.deserialize(json, PasswordRecoveryChooseAccountSuccessResponse::class.java)
            }
        }
    }
}
