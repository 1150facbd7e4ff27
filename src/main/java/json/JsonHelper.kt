package json

import com.google.gson.Gson

/**
 * Reads a stored JSON text into a model class; no text reads as null.
 */
object JsonHelper {
    private val gson = Gson()

    fun <T> fromJson(clazz: Class<T>, json: String?): T? = json?.let { gson.fromJson(it, clazz) }
}
