/*
 * Supplies device and time helpers: a device summary built from Build fields, either logged
 * through ImmersionLog or returned as a string, an identifier joining the model name with the
 * secure Android ID, and the current time as hours and minutes. Extras holds the preferences file
 * name that AppPreferencesHelper opens.
 */
package com.zentevik.utils

import android.content.Context
import android.os.Build
import android.provider.Settings

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object AppUtil {

    fun printDeviceInfo() {
        val deviceInfo = "\n DEVICE INFORMATION:" +
                "\n\t DISPLAY: ${Build.DISPLAY}" +
                "\n\t PRODUCT: ${Build.PRODUCT}" +
                "\n\t DEVICE: ${Build.DEVICE}" +
                "\n\t NAME: ${Build.MODEL}"+
                "\n\t BRAND: ${Build.BRAND}"+
                "\n\t MANUFACTURER: ${Build.MANUFACTURER}"
        // Logs nothing unless ImmersionLog.setEnabled(true) was called.
        ImmersionLog.i(deviceInfo)
    }

    fun deviceInfo(): String = "\n DEVICE INFORMATION:" +
            "\n\t DISPLAY: ${Build.DISPLAY}" +
            "\n\t PRODUCT: ${Build.PRODUCT}" +
            "\n\t DEVICE: ${Build.DEVICE}" +
            "\n\t NAME: ${Build.MODEL}"+
            "\n\t BRAND: ${Build.BRAND}"+
            "\n\t MANUFACTURER: ${Build.MANUFACTURER}"

    val deviceName: String
        get() = Build.MODEL

    fun getAndroidId(context: Context?): String?{
        // The non-null assertion throws NullPointerException when context is null.
        return Settings.Secure.getString(
            context!!.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    fun getCombinedNameAndId(context: Context?): String{
        // No separator is added: model "A1" and ID "x9" give "A1x9", and a null ID appends the
        // text "null".
        return "${deviceName}${getAndroidId(context)}"
    }


    fun getCurrentTime() : String{
        var dateTime = ""
        try {
            val calendar: Calendar = Calendar.getInstance()
            // 24-hour pattern, so 3:05 PM becomes "15:05".
            val formatter = SimpleDateFormat("HH:mm")
            val date: Date = calendar.getTime()
            dateTime = formatter.format(date)
            println("Format dateTime => $dateTime")
        }catch (e: java.lang.Exception){
            // formatting failed, fall back to an empty time
            dateTime = ""
        }
        return dateTime
    }


    object Extras {
        const val APP_PREFERENCE = "immersion_preference"
    }

}
