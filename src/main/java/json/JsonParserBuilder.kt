package json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Builds a parser that reads a stored JSON text into a model class; no text parses to null.
 */
class JsonParserBuilder {
    private val builder = GsonBuilder()

    fun build(): JsonParser = JsonParser(builder.create())

    class JsonParser(private val gson: Gson) {
        fun <T> parse(clazz: Class<T>, json: String?): T? = json?.let { gson.fromJson(it, clazz) }
    }
}
