package json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Builds a parser that reads a stored JSON text into a model class (no text parses to null) and
 * writes a model as JSON text.
 */
class JsonParserBuilder {
    private val builder = GsonBuilder()

    fun build(): JsonParser = JsonParser(builder.create())

    class JsonParser(private val gson: Gson) {
        fun <T> parse(clazz: Class<T>, json: String?): T? = json?.let { gson.fromJson(it, clazz) }

        fun toJson(value: Any?): String = gson.toJson(value)
    }
}
