/*
 * Stand-in for the app's backend (the service behind app/api/MasaApi.kt), which can't be had here.
 * A small HTTP server on localhost that keeps its state in memory (Store, seeded from seed.json) and does the
 * real work of each endpoint the app calls: a login checks the password and hands out a token that later calls
 * must carry, a refresh swaps it, and so on. Paths are matched without regard to case, as the app writes both
 * "Api/v1/..." and "api/v1/...". Each area's endpoints live in a *Routes.kt file beside this one.
 * Start: MasaServer().start() (tests), or `main` (the README's start command).
 */
package stubs.server

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.NullNode
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class MasaServer(val store: Store = Store.seeded(), port: Int = 0) {

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val routes = mutableListOf<Route>()

    /** The app's base URL setting points here. */
    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    init {
        authRoutes()
        homeRoutes()
        profileRoutes()
        notificationRoutes()
        masaRoutes()
        peopleRoutes()
        inboxRoutes()
        accountRoutes()
        chatRoutes()
        masaEditRoutes()
        mediaRoutes()
        earningsRoutes()
        paymentRoutes()
        paymentCheckRoute()
        ticketRoutes()
        ipLookupRoutes()
        http.createContext("/") { exchange -> handle(exchange) }
    }

    fun start(): MasaServer = apply { http.start() }

    fun stop() = http.stop(0)

    /** Registers a handler; `{name}` in the template matches one path segment. */
    fun route(method: String, template: String, handler: (Call) -> Reply) {
        val names = mutableListOf<String>()
        val regex = template.trim('/').split('/').joinToString("/") { part ->
            if (part.startsWith("{")) { names += part.trim('{', '}'); "([^/]+)" } else Regex.escape(part)
        }
        routes += Route(method, Regex(regex, RegexOption.IGNORE_CASE), names, handler)
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.rawPath.trim('/')
            val matching = routes.filter { it.regex.matches(path) }
            // a literal segment beats a {param} one (Api/v1/Masa/Categories before Api/v1/Masa/{id})
            val route = matching.filter { it.method == exchange.requestMethod }.minByOrNull { it.names.size }
            when {
                route != null -> {
                    // a "+" in a path segment is itself (as in a phone number), not a space as in a query
                    val values = route.regex.matchEntire(path)!!.groupValues.drop(1).map { decode(it.replace("+", "%2B")) }
                    route.handler(Call(this, exchange, route.names.zip(values).toMap()))
                }
                matching.isNotEmpty() -> Reply.error(405, "Method not allowed", exchange.requestMethod)
                else -> Reply.error(404, "Not found", path)
            }
        } catch (e: Unauthorized) {
            Reply(401, null)
        } catch (e: ApiError) {
            e.reply
        } catch (e: Exception) {
            e.printStackTrace()
            Reply.error(500, "Server error", e.toString())
        }
        val html = reply.body as? Html
        val raw = reply.body as? RawBody
        raw?.headers?.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        val bytes = raw?.bytes ?: html?.text?.toByteArray() ?: reply.body?.let { if (it is ByteArray) it else JSON.writeValueAsBytes(it) }
        if (bytes != null) exchange.responseHeaders.add("Content-Type", raw?.contentType
            ?: if (html != null) "text/html; charset=utf-8" else "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, bytes?.size?.toLong() ?: -1)
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    private class Route(val method: String, val regex: Regex, val names: List<String>, val handler: (Call) -> Reply)

    companion object {
        /** Writes nulls as null, as the app's readers (e.g. WidgetDeserializer's link) expect the keys. */
        val JSON: ObjectMapper = ObjectMapper().registerModule(KotlinModule.Builder().build())

        fun decode(s: String): String = URLDecoder.decode(s, "UTF-8")

        /** Starts the server on the port given as the first argument (0 or none: a free one) and prints its URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = MasaServer(port = args.firstOrNull()?.toInt() ?: 0).start()
            println(server.baseUrl)
        }
    }
}

/** One request: its path parameters, query, JSON body and the signed-in user, if any. */
class Call(val server: MasaServer, private val exchange: HttpExchange, val params: Map<String, String>) {
    val store get() = server.store

    val query: Map<String, List<String>> by lazy {
        (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.map {
            MasaServer.decode(it.substringBefore('=')) to MasaServer.decode(it.substringAfter('=', ""))
        }.groupBy({ it.first.lowercase() }, { it.second })
    }

    val body: JsonNode by lazy {
        val bytes = exchange.requestBody.readBytes()
        if (bytes.isEmpty()) NullNode.instance else MasaServer.JSON.readTree(bytes)
    }

    fun query(name: String): String? = query[name.lowercase()]?.firstOrNull()

    fun bodyText(name: String): String? = body.get(name)?.takeUnless { it.isNull }?.asText()

    val token: String? get() = exchange.requestHeaders.getFirst("authorization")?.removePrefix("Bearer ")?.trim()

    /** The user whose access token the request carries, or null. */
    val user: Store.User? get() = store.userByAccessToken(token)

    /** The signed-in user; a request without a valid token gets 401, which makes the app refresh its token. */
    fun requireUser(): Store.User = user ?: throw Unauthorized()

    /** A request header (e.g. Content-Type), for bodies that are not JSON. */
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** The caller's IP address, as the server sees it. */
    val remoteAddress: java.net.InetAddress get() = exchange.remoteAddress.address

    /** The request body as sent (multipart uploads); read it instead of `body`, not both. */
    val rawBody: ByteArray by lazy { exchange.requestBody.readBytes() }
}

class Reply(val status: Int, val body: Any?) {
    companion object {
        fun ok(body: Any? = null) = Reply(200, body)
        /**
         * The error shape app/api/NetworkResource.parseError reads: title and detail; but it reads every 400 as
         * field -> messages, so a 400 goes out as {title: [detail]} unless the route asks for title/detail (fields = false).
         */
        fun error(status: Int, title: String, detail: String, fields: Boolean = status == 400) =
            Reply(status, if (fields) mapOf(title to listOf(detail)) else mapOf("title" to title, "detail" to detail))
        /** A 400 with field name -> messages, as parseError reads it. */
        fun validation(field: String, message: String) = Reply(400, mapOf(field to listOf(message)))
    }
}

class Unauthorized : RuntimeException()

class ApiError(val reply: Reply) : RuntimeException()

/** Ends the route with Reply.error (a 400 as a field map unless fields = false). */
fun fail(status: Int, title: String, detail: String, fields: Boolean = status == 400): Nothing =
    throw ApiError(Reply.error(status, title, detail, fields))

/** A reply body sent as is (an image, an HTML page) instead of as JSON; headers e.g. Location for a redirect. */
class RawBody(val contentType: String, val bytes: ByteArray, val headers: Map<String, String> = emptyMap())
