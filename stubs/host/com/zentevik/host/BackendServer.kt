package com.zentevik.host

import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stands for the ZenteVik backend REST API that the phone app reaches through
 * repository.MainRepository (service.ApiService): a JDK HTTP server on 127.0.0.1, ephemeral port,
 * with the endpoints the app calls. It keeps what it receives (users, devices by user, identifiers
 * by account, sessions by code, completed markers by session code, log lines) and answers from it.
 * A request names its user by the access token's claims, as the backend reads a Cognito JWT.
 * pointApp() makes it the base URL of every environment. Tests and the start command only.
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

    /** Users by username (their e-mail), as LoginData JSON, plus what they sent (timezone, device_info). */
    val users = ConcurrentHashMap<String, JsonObject>()

    /** Uploaded log requests (JSON like LogAddRequest). */
    val logs = CopyOnWriteArrayList<JsonObject>()

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://$address/"

    /** Host and port, as the start-up network check takes them. */
    val address: String get() = "127.0.0.1:${server.address.port}"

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
     * (WebViewActivity's environment URLs) and the start-up network check at it too, so they are on
     * 127.0.0.1 as well.
     */
    fun pointApp(): BackendServer {
        ENVIRONMENTS.forEach {
            System.setProperty("zentevik.api.$it", url)
            System.setProperty("zentevik.web.$it", url)
        }
        System.setProperty("zentevik.network.check", address)
        return this
    }

    /** Registers a user (as the backend's admin would), with the documents they have yet to accept. */
    fun addUser(username: String, vararg documents: String): JsonObject = JsonObject().apply {
        addProperty("user_id", UUID.randomUUID().toString())
        addProperty("username", username)
        addProperty("first_name", username.substringBefore('@'))
        addProperty("customer_name", "ZenteVik")
        addProperty("auth_type", 1)
        addProperty("active", true)
        addProperty("created_at", timestamp())
        add("documents", JsonArray().apply {
            for (name in documents) add(JsonObject().apply {
                addProperty("config_name", name)
                addProperty("display_config", name)
                addProperty("revision", "1")
            })
        })
        users[username] = this
    }

    override fun close() {
        ENVIRONMENTS.forEach {
            if (System.getProperty("zentevik.api.$it") == url) System.clearProperty("zentevik.api.$it")
            if (System.getProperty("zentevik.web.$it") == url) System.clearProperty("zentevik.web.$it")
        }
        if (System.getProperty("zentevik.network.check") == address) System.clearProperty("zentevik.network.check")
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
        val get = exchange.requestMethod == "GET" && path == "/user/all-info"
        if (exchange.requestMethod != "POST" && !get) return answer(exchange, 405, failure("Method not allowed"))
        if (token.isNullOrEmpty() && path !in OPEN) return answer(exchange, 401, failure("Missing access token"))
        val body = if (get) JsonObject() else try {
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
            path == "/logs/add" -> answer(exchange, 200, logs.add(body).let { success() })
            path == "/auth/guest-signup" -> answer(exchange, 200, guestSignUp(body))
            path == "/auth/sso-login" -> answer(exchange, 200, ssoLogin(claimedUser(token), body))
            path == "/auth/sso-signup" -> answer(exchange, 200, ssoSignUp(claimedUser(token), body))
            path in USER_ENDPOINTS -> {
                val user = userOf(token) ?: return answer(exchange, 404, failure("User not found"))
                answer(exchange, 200, synchronized(user) { userRequest(path, user, body) })
            }
            else -> answer(exchange, 404, failure("No endpoint $path"))
        }
    }

    /** The username the access token's claims carry (a JWT: header.claims.signature). */
    private fun claimedUser(token: String?): String? = try {
        val claims = Base64.getUrlDecoder().decode(token!!.split('.')[1]).decodeToString()
        JsonParser.parseString(claims).asJsonObject.text("username")
    } catch (e: Exception) {
        null
    }

    private fun userOf(token: String?): JsonObject? = claimedUser(token)?.let { users[it] }

    /** A guest user, and the sign-in user the app signs in with (made as the backend does with Cognito's admin API). */
    private fun guestSignUp(request: JsonObject): JsonObject {
        val email = request.text("email") ?: return failure("No e-mail")
        addUser(email).apply {
            addProperty("first_name", request.text("fullname"))
            addProperty("guest", true)
        }
        AWSCognitoAuthPlugin.addAccount(email, request.text("password"))
        return success()
    }

    /** The signed-in user (the token's) by the e-mail the app sends; USER_NOT_FOUND if not registered. */
    private fun ssoLogin(tokenUser: String?, request: JsonObject): JsonObject {
        if (tokenUser == null || tokenUser != request.text("cognitousername")) return failure("Token does not match the user")
        val user = users[request.text("username")]
            ?: return JsonObject().apply {
                addProperty("success", false)
                addProperty("messageCode", "USER_NOT_FOUND")
            }
        return success().apply { add("data", synchronized(user) { user.deepCopy() }) }
    }

    private fun ssoSignUp(tokenUser: String?, request: JsonObject): JsonObject {
        val username = request.text("username")
        if (tokenUser == null || username.isNullOrEmpty()) return failure("No signed-in user")
        val user = users[username] ?: addUser(username).apply {
            addProperty("first_name", request.text("firstname"))
            addProperty("last_name", request.text("lastname"))
            addProperty("auth_type", request.get("authtype")?.asInt ?: 1)
        }
        return success().apply { add("data", synchronized(user) { user.deepCopy() }) }
    }

    private fun userRequest(path: String, user: JsonObject, body: JsonObject): JsonObject = when (path) {
        "/user/all-info" -> success().apply { add("data", user.deepCopy()) }
        "/user/timezone" -> success().also { user.add("timezone", body.get("timezone")) }
        "/user/accept-document" -> acceptDocument(user, body)
        else -> success().also { user.add("device_info", body) }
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
    /** Takes the document (by name and revision) off the user's pending ones. */
    private fun acceptDocument(user: JsonObject, request: JsonObject): JsonObject {
        val pending = user.getAsJsonArray("documents")
        val document = pending.firstOrNull {
            it.asJsonObject.text("config_name") == request.text("documentname") &&
                it.asJsonObject.text("revision") == request.text("revision")
        } ?: return failure("No such document to accept")
        pending.remove(document)
        return success().apply { addProperty("message", "Accepted ${request.text("documentname")}") }
    }

    private fun success() = JsonObject().apply { addProperty("success", true) }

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
        private val OPEN = setOf("/logs/add", "/auth/guest-signup")
        private val USER_ENDPOINTS = setOf("/user/all-info", "/user/timezone", "/user/device-info", "/user/accept-document")
    }
}
