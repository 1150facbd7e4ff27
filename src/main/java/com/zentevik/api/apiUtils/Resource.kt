/*
 * Pairs a call's status with optional data and message, built through the success, error and
 * loading factories. success also scans the data's JSON form for a text message or a statusCode
 * key, showing toasts and raising a 401 token-expired event, while error raises that event for one
 * fixed message.
 */
package com.zentevik.api.apiUtils

import androidx.annotation.Keep

import org.json.JSONObject

import com.zentevik.ZenteVik
import com.zentevik.api.responseModel.TokenErrorResponse

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import status.Status

import utils.ErrorCodeEvent
import utils.ToastUtils
import utils.TokenExpiredEvents

@Keep
data class Resource<T>(
    val status: Status,
    val data: T?,
    val message: String?
) {
    companion object {
        /**
         * When it is completely successful
         *
         * @param data: response data
         */
        fun <T> success(data: T?): Resource<T> {
            // The body checks only show toasts and raise events; whatever they find, the result
            // stays SUCCESS.
            try {
                handleErrorBody(data)
            }catch (e:Exception){}
            return Resource(Status.SUCCESS, data, null)
        }

        /**
         * On Server fail
         *
         * @param msg: response message
         */
        fun <T> error(msg: String): Resource<T> {
            // Exact, case-sensitive match; any other text gives a plain ERROR with no event.
            if (msg == "Access Token has expired") {
                TokenExpiredEvents.hookTokenExpired(ErrorCodeEvent(401))
            }
            return Resource(Status.ERROR, null, msg)
        }

        /**
         * It runs when the service is called
         */
        fun <T> loading(): Resource<T> {
            return Resource(Status.LOADING, null, null)
        }

        /**
         * Handle response body, in particular errors
         *
         * @param data: response data
         */
        fun <T> handleErrorBody(data: T?) {
            try {
                // Null data serializes to the text null and a list to a JSON array; JSONObject
                // rejects both, so the catch ends the check silently.
                val jsonStr        = GsonBuilder().create().toJson(data)
                val jsonElement    = JSONObject(jsonStr)
                 if (jsonElement.has("message")) {
                    val messageElement = jsonElement.opt("message")
                    // A message that is an object or number is not shown here.
                    if (messageElement is String) {
                         ToastUtils.showToast(ZenteVik.appContext, messageElement)
                     }

                }
                // Substring test over the whole JSON text, so the key matches at any depth or even
                // inside a string value.
                if (jsonStr.contains("statusCode")) {
                    val type    = ErrorTypeToken().type
                    val errorResponse = Gson().fromJson<TokenErrorResponse>(jsonStr, type)
                    errorResponse.message.toString()
                    TokenExpiredEvents.hookTokenExpired(ErrorCodeEvent(401))
                    ToastUtils.showToast(ZenteVik.appContext, errorResponse.message.message)
                }

            } catch (e:Exception){}
        }
    }
}
