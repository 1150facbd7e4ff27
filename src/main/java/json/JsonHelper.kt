package json

/**
 * Reads a stored JSON text into a model class; no text reads as null.
 */
object JsonHelper {
    private val parser = JsonParserBuilder().build()

    fun <T> fromJson(clazz: Class<T>, json: String?): T? = parser.parse(clazz, json)
}
