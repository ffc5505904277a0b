// Stand-in for the app's feedback / update-check API server (the one app.network.client.Cookbook
// reaches through Retrofit): a small working HTTP server on loopback (JDK com.sun.net.httpserver).
// It keeps the feedback it receives and answers the update check from the version it publishes.
package app.stub.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * `POST /app/feedback`: stores the body, answers code 200 with a message.
 * `POST /app/update`: code 200 with [publishedVersion] and [publishedContent] when that version is newer
 * than the body's `appVersion`, else code 204 ("already latest").
 * [port] is the port of the app's setting `h1_api_base_url` (src/main/res/values/h1.xml).
 */
class ApiStubServer(
    private val port: Int = DEFAULT_PORT,
    @Volatile var publishedVersion: String = "1.1",
    @Volatile var publishedContent: String = "修复已知问题，提升稳定性"
) {
    /** Feedback received, in arrival order. */
    val feedback = CopyOnWriteArrayList<JsonObject>()
    private var server: HttpServer? = null

    fun start(): ApiStubServer {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/app/feedback") { ex ->
            feedback.add(readBody(ex))
            reply(ex, 200, "ok", "感谢您的反馈，我们会尽快处理")
        }
        s.createContext("/app/update") { ex ->
            val appVersion = readBody(ex).get("appVersion")?.takeIf { !it.isJsonNull }?.asString
            if (isNewer(publishedVersion, appVersion)) {
                reply(ex, 200, "ok", mapOf("versionName" to publishedVersion, "content" to publishedContent))
            } else {
                reply(ex, 204, "已是最新版本", null)
            }
        }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun readBody(ex: HttpExchange): JsonObject {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        return if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }

    private fun reply(ex: HttpExchange, code: Int, message: String, data: Any?) {
        val bytes = Gson().toJson(mapOf("code" to code, "message" to message, "data" to data)).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val DEFAULT_PORT = 18731

        /** Whether dotted version [published] is later than [current] (a missing current counts as older). */
        fun isNewer(published: String, current: String?): Boolean {
            val publishedParts = published.split('.').map { it.toIntOrNull() ?: 0 }
            val currentParts = current?.split('.')?.map { it.toIntOrNull() ?: 0 } ?: return true
            for (i in 0 until maxOf(publishedParts.size, currentParts.size)) {
                val diff = publishedParts.getOrElse(i) { 0 } - currentParts.getOrElse(i) { 0 }
                if (diff != 0) return diff > 0
            }
            return false
        }

        /** `ApiStubServer [port] [publishedVersion]`: runs until the process is stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.getOrNull(0)?.toInt() ?: DEFAULT_PORT
            val version = args.getOrNull(1) ?: "1.1"
            ApiStubServer(port, version).start()
            println("API stub server on http://127.0.0.1:$port/ publishing version $version")
        }
    }
}
