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
 * account, sessions by code, completed markers by session code) and answers from it. pointApp()
 * makes it the base URL of every environment. Tests and the start command only.
 */
class BackendServer : AutoCloseable {
    /** Devices each user added, by user id, as the backend stores them (JSON like DevicesItem). */
    val devices = ConcurrentHashMap<String, MutableList<JsonObject>>()

    /** Device identifiers by account (access token), each with the phone that asked first. */
    val identifiers = ConcurrentHashMap<String, JsonObject>()

    /** Sessions by session code (JSON like GetDeeperResultResponseDataItem). */
    val sessions = ConcurrentHashMap<String, JsonObject>()

    /** Session activities (completed markers, JSON like CallCompletedMarkerApiRequest) by session code. */
    val activities = ConcurrentHashMap<String, MutableList<JsonObject>>()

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

    /**
     * Points the base URL of every environment (dev, qa, prod) at this server, and the web app's
     * (WebViewActivity's environment URLs) at it too, so they are on 127.0.0.1 as well.
     */
    fun pointApp(): BackendServer {
        ENVIRONMENTS.forEach {
            System.setProperty("zentevik.api.$it", url)
            System.setProperty("zentevik.web.$it", url)
        }
        return this
    }

    override fun close() {
        ENVIRONMENTS.forEach {
            if (System.getProperty("zentevik.api.$it") == url) System.clearProperty("zentevik.api.$it")
            if (System.getProperty("zentevik.web.$it") == url) System.clearProperty("zentevik.web.$it")
        }
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val token = exchange.requestHeaders.getFirst("Authorization")
        val report = Regex("/report/detail/([^/]+)").matchEntire(path)
        if (exchange.requestMethod == "GET" && report != null) {
            if (token.isNullOrEmpty()) return answer(exchange, 401, failure("Missing access token"))
            return report(exchange, report.groupValues[1])
        }
        if (exchange.requestMethod != "POST") return answer(exchange, 405, failure("Method not allowed"))
        if (token.isNullOrEmpty()) return answer(exchange, 401, failure("Missing access token"))
        val body = try {
            JsonParser.parseString(exchange.requestBody.readBytes().decodeToString()).asJsonObject
        } catch (e: Exception) {
            return answer(exchange, 400, failure("Body is not a JSON object"))
        }
        val addDevice = Regex("/device/add/([^/]+)").matchEntire(path)
        val activity = Regex("/async/v2/async/activity/([^/]+)/([^/]+)").matchEntire(path)
        when {
            addDevice != null -> answer(exchange, 200, addDevice(addDevice.groupValues[1], body))
            activity != null -> answer(exchange, 200, activity(activity.groupValues[1], activity.groupValues[2], body))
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

    /** Keeps a session activity under its session code, with the tenant of its path. */
    private fun activity(tenantId: String, sessionCode: String, request: JsonObject): JsonObject {
        val stored = request.deepCopy().apply {
            addProperty("tenant_id", tenantId)
            addProperty("session_code", sessionCode)
        }
        activities.getOrPut(sessionCode) { java.util.Collections.synchronizedList(mutableListOf()) }.add(stored)
        return JsonObject().apply {
            addProperty("success", true)
            addProperty("message", "Activity recorded")
        }
    }

    /**
     * The report of a session it holds (JSON like ReportDetailResponse): the session's title,
     * thumbnails, type, start and results, ended when the participant's last completed marker says
     * (else when the session says), and the length between start and end.
     */
    private fun report(exchange: HttpExchange, sessionCode: String) {
        val session = sessions[sessionCode]
            ?: return answer(exchange, 404, failure("No session with code $sessionCode"))
        val completed = activities[sessionCode].orEmpty().toList()
            .filter { it.text("action") == "COMPLETED" }
            .maxOfOrNull { it.get("activity_epoch").asLong }
        val endedAt = completed?.let { timestamp(Instant.ofEpochSecond(it)) } ?: session.text("ended_at")
        val data = JsonObject()
        for (key in listOf(
            "session_title", "small_thumbnail", "large_thumbnail", "session_type", "start_at",
            "overall_immersion", "overall_safety", "participant_immersion", "participant_safety",
            "participant_immersion_text", "participant_safety_text", "customer_analysis"
        )) session.get(key)?.let { data.add(key, it.deepCopy()) }
        data.addProperty("ended_at", endedAt)
        val start = session.text("start_at")?.let { runCatching { Instant.parse(it) }.getOrNull() }
        val end = endedAt?.let { runCatching { Instant.parse(it) }.getOrNull() }
        if (start != null && end != null && !end.isBefore(start)) {
            val seconds = end.epochSecond - start.epochSecond
            data.addProperty("session_length", "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60))
        }
        answer(exchange, 200, JsonObject().apply {
            addProperty("success", true)
            add("data", data)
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

    private fun timestamp(at: Instant = Instant.now()) = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        .format(at.atOffset(ZoneOffset.UTC))

    companion object {
        private val ENVIRONMENTS = listOf("dev", "qa", "prod")
    }
}
