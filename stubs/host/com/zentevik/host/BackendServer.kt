package com.zentevik.host

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.ConcurrentHashMap

/**
 * Stands for the ZenteVik backend REST API that the phone app reaches through
 * repository.MainRepository (service.ApiService): a JDK HTTP server on 127.0.0.1, ephemeral port,
 * with the endpoints the app calls. It keeps what it receives (devices by user, identifiers by
 * account, sessions by code) and answers from it. pointApp() makes it the base URL of every
 * environment. Tests and the start command only.
 */
class BackendServer : AutoCloseable {
    /** Devices each user added, by user id, as the backend stores them (JSON like DevicesItem). */
    val devices = ConcurrentHashMap<String, MutableList<JsonObject>>()

    /** Device identifiers by account (access token), each with the phone that asked first. */
    val identifiers = ConcurrentHashMap<String, JsonObject>()

    /** Sessions by session code (JSON like GetDeeperResultResponseDataItem). */
    val sessions = ConcurrentHashMap<String, JsonObject>()

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            exchange.use {
                try {
                    handle(it)
                } catch (e: Exception) {
                    answer(it, 500, failure(e.toString()))
                }
            }
        }
        server.start()
    }

    /** Points the base URL of every environment (dev, qa, prod) at this server. */
    fun pointApp(): BackendServer {
        ENVIRONMENTS.forEach { System.setProperty("zentevik.api.$it", url) }
        return this
    }

    override fun close() {
        ENVIRONMENTS.forEach { if (System.getProperty("zentevik.api.$it") == url) System.clearProperty("zentevik.api.$it") }
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val token = exchange.requestHeaders.getFirst("Authorization")
        if (exchange.requestMethod != "POST") return answer(exchange, 405, failure("Method not allowed"))
        if (token.isNullOrEmpty()) return answer(exchange, 401, failure("Missing access token"))
        val body = try {
            JsonParser.parseString(exchange.requestBody.readBytes().decodeToString()).asJsonObject
        } catch (e: Exception) {
            return answer(exchange, 400, failure("Body is not a JSON object"))
        }
        val addDevice = Regex("/device/add/([^/]+)").matchEntire(path)
        when {
            addDevice != null -> answer(exchange, 200, addDevice(addDevice.groupValues[1], body))
            path == "/device/identifier" -> answer(exchange, 200, identifier(token, body))
            path == "/session/deeper-result" -> deeperResult(exchange, body)
            else -> answer(exchange, 404, failure("No endpoint $path"))
        }
    }

    /** Stores the device under the user; a pid renames it, a second add of the same one updates it. */
    private fun addDevice(userId: String, request: JsonObject): JsonObject {
        val now = timestamp()
        val pid = request.text("pid")
        val identifier = if (pid.isNullOrEmpty()) request.text("deviceID") else pid
        val userDevices = devices.getOrPut(userId) { mutableListOf() }
        val device = synchronized(userDevices) {
            val stored = userDevices.firstOrNull { it.text("identifier") == request.text("deviceID") || it.text("identifier") == identifier }
                ?: JsonObject().also {
                    it.addProperty("created_at", now)
                    userDevices.add(it)
                }
            stored.apply {
                addProperty("identifier", identifier)
                addProperty("user_id", userId)
                for (key in listOf("sensor", "sensor_serial", "sensor_type", "phone", "phone_type", "phone_token")) {
                    add(key, request.get(key))
                }
                addProperty("active", request.get("active")?.asBoolean ?: false)
                addProperty("deleted", false)
                addProperty("updated_at", now)
                if (request.get("lastactive")?.asBoolean == true) addProperty("last_active_at", now)
            }
        }
        return JsonObject().apply {
            addProperty("success", true)
            add("data", device.deepCopy())
        }
    }

    /** One identifier per account: the first call makes it, later calls answer the same one. */
    private fun identifier(token: String, request: JsonObject): JsonObject = identifiers.computeIfAbsent(token) {
        JsonObject().apply {
            addProperty("identifier", "pid-%04d".format(identifiers.size + 1))
            addProperty("requestor", request.text("requestor"))
            addProperty("created_at", timestamp())
        }
    }.deepCopy()

    private fun deeperResult(exchange: HttpExchange, request: JsonObject) {
        val code = request.text("session_code")
        val session = code?.let { sessions[it] }
            ?: return answer(exchange, 404, failure("No session with code $code"))
        answer(exchange, 200, JsonObject().apply {
            addProperty("success", true)
            addProperty("ismore", false)
            add("data", session.deepCopy())
        })
    }

    private fun failure(message: String) = JsonObject().apply {
        addProperty("success", false)
        addProperty("message", message)
    }

    private fun answer(exchange: HttpExchange, code: Int, json: JsonObject) {
        val bytes = gson.toJson(json).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun JsonObject.text(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    private fun timestamp() = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        .format(Instant.now().atOffset(ZoneOffset.UTC))

    companion object {
        private val ENVIRONMENTS = listOf("dev", "qa", "prod")
    }
}
