// Stand-in for the app's two backends (Reos accounts and Arena business): one OkHttp MockWebServer
// on loopback whose Dispatcher keeps real in-memory state. Start it, then point the app at it with
// System.setProperty("ib.backend.url", server.url()) before EnvStore is first made.
package backend

import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

class BackendServer(seedJson: String, private val tokenSeconds: Long = 3600) : Dispatcher() {
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val random = SecureRandom()
    private val server = MockWebServer()

    /** Users from the seed file, by phone number: memberId, userId, name, orgs, projects, messages. */
    @Suppress("UNCHECKED_CAST")
    private val users: Map<String, MutableMap<String, Any?>> =
        ((json.fromJson(seedJson) as Map<String, Any?>)["users"] as List<Map<String, Any?>>)
            .associate { it["mobile"] as String to it.toMutableMap() }
    val smsCodes = ConcurrentHashMap<String, String>()
    /** How far the server's clock (/qc/system/time) runs ahead of this machine's. */
    @Volatile var clockOffsetMs = 0L
    private class Grant(val mobile: String, val expiresAt: Long)
    private val accessTokens = ConcurrentHashMap<String, Grant>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    /** Media reports (EXIF records) that uploads sent, in order. */
    val reportedMedia = java.util.concurrent.CopyOnWriteArrayList<Map<*, *>>()

    fun start(): String {
        server.dispatcher = this
        server.start(InetAddress.getLoopbackAddress(), 0)
        return server.url("/").toString()
    }

    fun stop() = server.shutdown()

    /** The user's messages as the backend holds them (id, read). */
    @Suppress("UNCHECKED_CAST")
    fun messages(mobile: String) = users.getValue(mobile)["messages"] as List<Map<String, Any?>>

    /** Changes the home page the backend gives the user (what decides the client type). */
    fun setHomePath(mobile: String, path: String) { users.getValue(mobile)["homePath"] = path }

    /** Ends every access token now, as if its time had run out. */
    fun expireAccessTokens() = accessTokens.replaceAll { _, g -> Grant(g.mobile, 0) }

    /** The paths asked for, in order. */
    val served = java.util.concurrent.ConcurrentLinkedQueue<String>()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: ""
        served += path
        val body = request.body.readUtf8().let { if (it.isBlank()) emptyMap<String, Any?>() else json.fromJson(it) as Map<*, *> }
        return when (path) {
            "/sendsms", "/send_sms_by_ib_camera" -> {
                val mobile = body["mobile"] as? String ?: return fail(400, "mobile missing")
                val code = (100000 + random.nextInt(900000)).toString()
                smsCodes[mobile] = code
                println("BackendServer: SMS code for $mobile is $code")
                ok(if (path == "/sendsms") true else mapOf("type" to "SMS", "bizId" to mobile))
            }
            "/sign_in" -> {
                val mobile = body["mobile"] as? String
                val code = body["validateCode"] as? String
                if (mobile == null || code == null || smsCodes[mobile] != code || mobile !in users) {
                    return fail(400, "invalid validate code")
                }
                smsCodes.remove(mobile)
                ok(grant(mobile) + ("hasMobile" to true) + ("member" to member(mobile)))
            }
            "/refresh_token" -> {
                val mobile = refreshTokens.remove(body["refreshToken"] as? String ?: "") ?: return fail(401, "unknown refresh token")
                ok(grant(mobile))
            }
            else -> {
                val mobile = caller(request) ?: return fail(401, "token expired or unknown")
                val user = users.getValue(mobile)
                when (path) {
                    "/get_userinfo" -> ok(member(mobile))
                    "/get_user_orgs", "/get_user_orgs_with_filter" -> ok(user["orgs"])
                    "/choose_org" -> ok((user["orgs"] as List<*>).firstOrNull { (it as Map<*, *>)["orgId"] == body["orgId"] }
                        ?: return fail(400, "not a member of this organization"))
                    "/mob/user/projectList" -> ok(user["projects"])
                    "/wb/workbench/app/getMessageNumber" -> (user["messages"] as List<*>).let { all ->
                        val unread = all.count { (it as Map<*, *>)["read"] != true }
                        ok(mapOf("unReadCount" to unread, "readCount" to all.size - unread, "totalCount" to all.size))
                    }
                    "/wb/workbench/app/getMessageList" -> {
                        val list = (user["messages"] as List<*>).map { it as Map<*, *> }
                            .filter { body["unread"] != true || it["read"] != true }
                            .map { mapOf("messageId" to "${(it["id"] as Number).toInt()}", "title" to (it["title"] ?: "消息${(it["id"] as Number).toInt()}"), "unread" to (it["read"] != true),
                                "iconText" to "通知", "iconTextColor" to "#FFFFFF", "iconBackgroundColor" to "#1677FF") }
                        ok(mapOf("pageNum" to 1, "pageSize" to list.size, "total" to list.size, "totalPage" to 1, "list" to list))
                    }
                    "/wb/workbench/app/setMessageRead" -> {
                        val ids = body["messageIds"] as List<*>?
                        user["messages"] = (user["messages"] as List<*>).map { m -> (m as Map<*, *>).let {
                            if (body["readAll"] == true || "${(it["id"] as Number).toInt()}" in (ids ?: emptyList<Any>())) it + ("read" to true) else it } }
                        ok(true)
                    }
                    "/mob/template/dx/listByProjects" -> ok((body["projectIds"] as List<*>? ?: emptyList<Any>()).associate { id -> "$id" to
                        (user["projects"] as List<*>).map { it as Map<*, *> }.firstOrNull { "${(it["projectId"] as Number).toLong()}" == "$id" }?.get("workbench") })
                    "/mob/app/listByProjects" -> ok((body["projectIds"] as List<*>? ?: emptyList<Any>()).associate { "$it" to emptyList<Any>() })
                    "/mob/user/base/path" -> ok((user["homePath"] as String).let { if (it.startsWith("/")) "https://portal.example$it" else it })
                    "/qc/system/time" -> ok(System.currentTimeMillis() + clockOffsetMs)
                    "/qc/app/oss/stsAssumeRolePolicy" -> ok(mapOf("securityToken" to "sts-token", "accessKeyId" to "key-id",
                        "accessKeySecret" to "key-secret", "expiration" to "2999-01-01T00:00:00Z", "bucketName" to "ib-bucket",
                        "fileBaseDir" to request.requestUrl?.queryParameter("targetDir"), "region" to "oss-local"))
                    "/qc/app/oss/preserveImageExifInfo" -> { reportedMedia.add(body); ok(true) }
                    "/qc/apps/oss/appGallery" -> {
                        // team album: "teamAlbum" items of the user's first project, newest first, one page
                        val project = (user["projects"] as List<*>).firstOrNull() as Map<*, *>?
                        val all = List(((user["teamAlbum"] as Number?)?.toInt() ?: 0)) { i -> mapOf("id" to "t$i",
                            "fileName" to "t$i.jpg", "accessUrl" to "https://oss.example/t$i.jpg", "fileType" to "picture",
                            "gmtCreate" to 1_700_000_000_000L - i * 60_000L, "projectId" to (project?.get("projectId") as Number?)?.toLong()?.toString(),
                            "projectName" to project?.get("projectName"), "memberId" to user["memberId"]?.toString())
                        }.filter { (body["projectIds"] as List<*>?).isNullOrEmpty() || it["projectId"] in body["projectIds"] as List<*> }
                        val num = (body["pageNum"] as Number).toInt()
                        val size = (body["pageSize"] as Number).toInt()
                        ok(mapOf("pageNum" to num, "pageSize" to size, "total" to all.size,
                            "totalPage" to (all.size + size - 1) / size, "list" to all.drop((num - 1) * size).take(size)))
                    }
                    else -> fail(404, "no such endpoint: $path")
                }
            }
        }
    }

    private fun grant(mobile: String): Map<String, Any?> {
        val access = "at-" + random.nextLong().toULong().toString(16)
        val refresh = "rt-" + random.nextLong().toULong().toString(16)
        accessTokens[access] = Grant(mobile, System.currentTimeMillis() + tokenSeconds * 1000)
        refreshTokens[refresh] = mobile
        return mapOf("accessToken" to access, "expiresIn" to tokenSeconds, "refreshToken" to refresh,
            "refreshExpiresIn" to tokenSeconds * 24)
    }

    private fun caller(request: RecordedRequest): String? {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim() ?: return null
        val grant = accessTokens[token] ?: return null
        return grant.mobile.takeIf { grant.expiresAt > System.currentTimeMillis() }
    }

    private fun member(mobile: String): Map<String, Any?> = users.getValue(mobile).let { u ->
        val org = (u["orgs"] as List<*>).firstOrNull() as Map<*, *>?
        mapOf("memberId" to (u["memberId"] as Number).toLong(), "userId" to (u["userId"] as Number).toLong(), "memberName" to u["name"],
            "orgId" to org?.get("orgId"), "orgName" to org?.get("name"), "homePath" to u["homePath"])
    }

    private fun ok(content: Any?) = respond(200, mapOf("code" to "200", "message" to "", "success" to true,
        "data" to content, "content" to content, "traceId" to ""))

    private fun fail(status: Int, message: String) = respond(status, mapOf("code" to status.toString(),
        "message" to message, "success" to false, "data" to null, "content" to null, "traceId" to ""))

    private fun respond(status: Int, envelope: Map<String, Any?>) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json").setBody(json.toJson(envelope))
}
