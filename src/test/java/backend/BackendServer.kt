// Stand-in for the app's two backends (Reos accounts and Arena business, with the team side under /cuc): one OkHttp
// MockWebServer on loopback whose Dispatcher keeps in-memory state seeded from backend-seed.json and computes each
// answer from the request and that state. Start it, then point the app at it with
// System.setProperty("ib.backend.url", url) before EnvStore is first made. The URL names the loopback address
// (127.0.0.1), which the app's URL checks accept (they refuse "localhost"). Besides the API it serves the files its
// answers link to: watermark templates, drawings, the company gallery's pictures, and the message and invitation pages.
package backend

import com.google.gson.JsonParser
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

@Suppress("UNCHECKED_CAST")
class BackendServer(seedJson: String, private val tokenSeconds: Long = 3600) : Dispatcher() {
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val random = SecureRandom()
    private val server = MockWebServer()
    private val seed = json.fromJson(seedJson) as Map<String, Any?>

    /** Users by phone number: ids, name, account and password, home path, orgs, projects (apps, beacons, role), cache, messages; team users ("team": true) belong to teams. */
    private val users = ConcurrentHashMap((seed["users"] as List<Map<String, Any?>>).associate { it["mobile"] as String to it.toMutableMap() })
    /** The team side's teams by id: name, logo, members (phone numbers), invitation tokens. */
    private val teams = ConcurrentHashMap((seed["teams"] as List<Map<String, Any?>>? ?: emptyList()).associate {
        it["id"] as String to (it + ("members" to (it["members"] as List<*>? ?: emptyList<Any>()).toMutableList())).toMutableMap() })
    /** Invitation token to (team id, inviter's phone): the seeded ones and those the share URL hands out. */
    private val invitations = ConcurrentHashMap(teams.values.flatMap { t ->
        (t["invitations"] as List<*>? ?: emptyList<Any>()).map { "$it" to (t["id"] as String to (t["members"] as List<*>).first() as String) } }.toMap())
    private val watermarks = seed["watermarks"] as List<Map<String, Any?>>? ?: emptyList()
    /** Each watermark's template as the seed writes it (whole numbers stay whole), in the seed's order. */
    private val templates = JsonParser().parse(seedJson).asJsonObject["watermarks"]?.asJsonArray?.map { "${it.asJsonObject["template"]}" } ?: emptyList()
    val smsCodes = ConcurrentHashMap<String, String>()
    /** The team side's SMS sign-in: biz id of a sent code to the phone, one-time passwords login-with-sms hands out to the phone. */
    private val bizIds = ConcurrentHashMap<String, String>()
    private val teamPasswords = ConcurrentHashMap<String, String>()
    /** How far the server's clock (/qc/system/time) runs ahead of this machine's. */
    @Volatile var clockOffsetMs = 0L
    private class Grant(val mobile: String, val expiresAt: Long)
    private val accessTokens = ConcurrentHashMap<String, Grant>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    /** The organisation each user chose (/choose_org), by phone number. */
    private val chosenOrgs = ConcurrentHashMap<String, String>()
    /** Media reports (EXIF records) that uploads sent, in order. */
    val reportedMedia = CopyOnWriteArrayList<Map<*, *>>()
    /** Files recorded in the document library (uploadByPath), in order. */
    val libraryFiles = CopyOnWriteArrayList<Map<*, *>>()
    /** Team album files (album/file/add) with the id, uploader and team the server gave them. */
    val albumFiles = CopyOnWriteArrayList<Map<String, Any?>>()
    /** Business data that apps synced (appId and the JSON sent), in order. */
    val syncedBizData = CopyOnWriteArrayList<Pair<String, Any?>>()
    /** While set, a business-data sync is answered only once it opens (the sync is seen in progress). */
    @Volatile var syncHold: java.util.concurrent.CountDownLatch? = null
    /** While set, a refresh-token grant is answered only once it opens (the refresh is seen in flight). */
    @Volatile var refreshHold: java.util.concurrent.CountDownLatch? = null
    /** The paths asked for, in order. */
    val served = ConcurrentLinkedQueue<String>()

    fun start(): String {
        server.dispatcher = this
        server.start(InetAddress.getLoopbackAddress(), 0)
        return server.url("/").newBuilder().host(InetAddress.getLoopbackAddress().hostAddress).build().toString()
    }

    fun stop() = server.shutdown()

    /** The user's messages as the backend holds them (id, read). */
    fun messages(mobile: String) = users.getValue(mobile)["messages"] as List<Map<String, Any?>>

    /** Changes the home page the backend gives the user (what decides the client type). */
    fun setHomePath(mobile: String, path: String) { users.getValue(mobile)["homePath"] = path }

    /** Sets one entry of a part ("tuti", "inspection", "drawing") of the user's cache data and raises that part's version. */
    fun updateCache(mobile: String, part: String, key: String, value: Any?) {
        val cache = users.getValue(mobile)["cache"] as MutableMap<String, Any?>
        cache[part] = (cache[part] as Map<String, Any?>? ?: emptyMap()) + (key to value)
        val versions = cache["versions"] as Map<String, Any?>
        cache["versions"] = versions + (part to (versions[part] as Number? ?: 0).toInt() + 1)
    }

    /** The phone numbers of a team's members. */
    fun teamMembers(teamId: String) = teams.getValue(teamId)["members"] as List<String>

    /** Ends every access token now, as if its time had run out. */
    fun expireAccessTokens() = accessTokens.replaceAll { _, g -> Grant(g.mobile, 0) }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!.newBuilder().host(InetAddress.getLoopbackAddress().hostAddress).build()
        val path = url.encodedPath
        served += path
        val text = request.body.readUtf8()
        val body: Map<*, *> = when {
            request.getHeader("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true ->
                text.split('&').filter { '=' in it }.associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            text.isBlank() -> emptyMap<String, Any?>()
            else -> json.fromJson(text) as? Map<*, *> ?: emptyMap<String, Any?>()
        }
        return signIn(path, body) ?: files(path, url) ?: run {
            val mobile = caller(request) ?: return fail(401, "token expired or unknown")
            account(path, mobile, body, url) ?: camera(path, mobile, body, url) ?: media(path, mobile, body, request, text, url)
                ?: team(path, mobile, body, request) ?: fail(404, "no such endpoint: $path")
        }
    }

    /** Sign-in of both sides: SMS codes, /sign_in by code or account and password, token refresh, the team side's SMS login and token grants. */
    private fun signIn(path: String, body: Map<*, *>): MockResponse? { return when (path) {
        "/sendsms", "/send_sms_by_ib_camera" -> {
            val mobile = body["mobile"] as? String ?: return fail(400, "mobile missing")
            val code = (100000 + random.nextInt(900000)).toString()
            smsCodes[mobile] = code
            println("BackendServer: SMS code for $mobile is $code")
            // a phone the accounts don't know, or a team user's, signs in on the team side ("PUBLIC")
            val bizId = if (teamSide(mobile)) "biz-" + token() else mobile
            if (bizId != mobile) bizIds[bizId] = mobile
            ok(if (path == "/sendsms") true else mapOf("type" to if (bizId != mobile) "PUBLIC" else "SMS", "bizId" to bizId))
        }
        "/sign_in" -> {
            val mobile = if (body["loginCode"] == "ACCOUNT") {
                users.values.firstOrNull { (it["account"] ?: it["mobile"]) == body["account"] && it["password"] != null && it["password"] == body["password"] }
                    ?.get("mobile") as String? ?: return fail(400, "账号或密码错误")
            } else {
                val mobile = body["mobile"] as? String
                if (mobile == null || smsCodes[mobile] != body["validateCode"] || teamSide(mobile)) return fail(400, "invalid validate code")
                smsCodes.remove(mobile)
                mobile
            }
            ok(grant(mobile) + ("hasMobile" to true) + ("member" to member(mobile)))
        }
        "/refresh_token" -> ok(grant(refreshTokens.remove(body["refreshToken"] as? String ?: "") ?: return fail(401, "unknown refresh token")))
        "/cuc/api/v1/authorize/login-with-sms" -> {
            val mobile = body["mobile"] as? String
            if (mobile == null || bizIds[body["bizId"]] != mobile || smsCodes[mobile] != body["sms"]) return fail(400, "验证码错误")
            smsCodes.remove(mobile)
            bizIds.remove(body["bizId"])
            users.computeIfAbsent(mobile) { mutableMapOf("mobile" to mobile, "userId" to 1000 + users.size, "name" to "", "team" to true) }
            val password = "pw-" + token()
            teamPasswords[password] = mobile
            ok(mapOf("username" to mobile, "password" to password))
        }
        // OAuth2 token endpoint (client credentials as Basic auth); its answer is the bare token, not the envelope
        "/cuc/api/token" -> {
            val mobile = when (body["grant_type"]) {
                "password" -> teamPasswords.remove(body["password"])?.takeIf { it == body["username"] }
                    ?: return respond(400, mapOf("error" to "invalid_grant", "error_description" to "Bad credentials"))
                "refresh_token" -> {
                    refreshHold?.await(20, java.util.concurrent.TimeUnit.SECONDS)
                    refreshTokens.remove(body["refresh_token"] ?: "")
                        ?: return respond(401, mapOf("error" to "invalid_token", "error_description" to "Invalid refresh token"))
                }
                else -> return respond(400, mapOf("error" to "unsupported_grant_type"))
            }
            val g = grant(mobile)
            respond(200, mapOf("access_token" to g["accessToken"], "refresh_token" to g["refreshToken"], "expires_in" to tokenSeconds,
                "token_type" to "bearer"))
        }
        else -> null
    } }

    /** The files the answers link to, under /files and /pages. */
    private fun files(path: String, url: HttpUrl): MockResponse? {
        val parts = path.split('/').drop(1)
        if (parts.size < 2 || parts[0] !in setOf("files", "pages")) return null
        val name = parts.last().substringBeforeLast('.')
        return when ("${parts[0]}/${parts[1]}") {
            // /files/watermark/<tplName>/<version>.json
            "files/watermark" -> watermarks.indexOfFirst { it["tplName"] == parts.getOrNull(2) && version(it) == name }.takeIf { it >= 0 }
                ?.let { MockResponse().setHeader("Content-Type", "application/json").setBody(templates[it]) }
            // /files/drawing/<uniqueKey>.ocf
            "files/drawing" -> users.values.firstNotNullOfOrNull { drawings(it)[name] }
                ?.let { MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(it["content"] as String) }
            "pages/message" -> users.values.flatMap { it["messages"] as List<Map<String, Any?>>? ?: emptyList() }
                .firstOrNull { id(it["id"]) == name }?.let { page(title(it), it["content"] as String? ?: "") }
            "pages/invite" -> invitations[url.queryParameter("token")]?.let { (team, inviter) ->
                page("加入${teamName(team)}", "${users[inviter]?.get("name")}邀请您加入${teamName(team)}") }
            // /files/gallery/t<i>.png, the company gallery's photo, and t<i>-thumb.png, its thumbnail: one colour each
            "files/gallery" -> name.removePrefix("t").removeSuffix("-thumb").toIntOrNull()?.let { i ->
                png(java.awt.Color.HSBtoRGB(i * 0.29f % 1, 0.6f, 0.7f), if (name.endsWith("-thumb")) 40 else 160) }
            else -> null
        } ?: fail(404, "no such file: $path")
    }

    /** Accounts and organisations: user info, orgs, roles, home path, member management, the share URL, messages, server time. */
    private fun account(path: String, mobile: String, body: Map<*, *>, url: HttpUrl): MockResponse? {
        val user = users.getValue(mobile)
        return when (path) {
            // a user with no member yet gets an empty member id (the app then lists the organisations to choose from)
            "/get_userinfo" -> ok(member(mobile).let { it + ("memberId" to (it["memberId"] ?: "")) })
            "/get_user_orgs", "/get_user_orgs_with_filter" -> ok(user["orgs"])
            "/choose_org" -> ok((user["orgs"] as List<*>? ?: emptyList<Any>()).firstOrNull { (it as Map<*, *>)["orgId"] == body["orgId"] }
                ?.also { chosenOrgs[mobile] = body["orgId"] as String } ?: return fail(400, "not a member of this organization"))
            "/mob/user/base/path" -> ok((user["homePath"] as String).let { if (it.startsWith("/")) "https://portal.example$it" else it })
            "/qc/app/project/getProjectUnitTypeByMemberId" -> ok(projects(user).filter { it["role"] != null }.map {
                mapOf("projectId" to id(it["projectId"]).toLong(), "memberId" to id(user["memberId"]).toLong(), "unitType" to it["role"]) })
            "/org/mobile/rbac/menu/org/manage" -> ok(user["orgManager"] == true)
            // the invitation page for the caller's team (or organisation), with a token that invites to it
            "/qc/open/system/config/camera.share.url" -> {
                val team = (teams.values.firstOrNull { mobile in (it["members"] as List<*>) }?.get("id")
                    ?: ((user["orgs"] as List<*>?)?.firstOrNull() as Map<*, *>?)?.get("orgId")) as String? ?: return fail(400, "no team to invite to")
                val token = "inv-" + token()
                invitations[token] = team to mobile
                ok(mapOf("shareUrl" to url.resolve("/pages/invite?token=$token").toString()))
            }
            "/qc/system/time" -> ok(now())
            "/wb/workbench/app/getMessageNumber" -> (user["messages"] as List<*>? ?: emptyList<Any>()).let { all ->
                val unread = all.count { (it as Map<*, *>)["read"] != true }
                ok(mapOf("unReadCount" to unread, "readCount" to all.size - unread, "totalCount" to all.size))
            }
            // each message with the page the message centre opens for it (its own URL, else the page served here)
            "/wb/workbench/app/getMessageList" -> page(body, (user["messages"] as List<Map<*, *>>? ?: emptyList()).filter { body["unread"] != true || it["read"] != true }
                .map { mapOf("messageId" to id(it["id"]), "title" to title(it), "content" to it["content"], "unread" to (it["read"] != true),
                    "mobileUrl" to (it["url"] ?: url.resolve("/pages/message/${id(it["id"])}").toString()),
                    "iconText" to "通知", "iconTextColor" to "#FFFFFF", "iconBackgroundColor" to "#1677FF") })
            "/wb/workbench/app/setMessageRead" -> {
                val ids = body["messageIds"] as List<*>? ?: emptyList<Any>()
                user["messages"] = (user["messages"] as List<Map<*, *>>? ?: emptyList()).map { if (body["readAll"] == true || id(it["id"]) in ids) it + ("read" to true) else it }
                ok(true)
            }
            else -> null
        }
    }

    /** What the camera needs: projects (nearest first), their apps and workbench templates, beacons, watermark templates, cache data. */
    private fun camera(path: String, mobile: String, body: Map<*, *>, url: HttpUrl): MockResponse? {
        val user = users.getValue(mobile)
        val projectIds = (body["projectIds"] as List<*>? ?: emptyList<Any>()).map { id(it) }
        return when (path) {
            "/mob/user/projectList" -> {
                val lat = (body["latitude"] as Number?)?.toDouble()
                val lng = (body["longitude"] as Number?)?.toDouble()
                val found = projects(user).filter { (it["projectName"] as String).contains(body["searchKey"] as String? ?: "") }
                ok((if (lat == null || lng == null) found else found.sortedBy { distance(lat, lng, it) }).map {
                    mapOf("projectId" to id(it["projectId"]).toLong(), "projectName" to it["projectName"], "supportAutoPosition" to (it["supportAutoPosition"] == true),
                        "projectOption" to mapOf("supportAutoPosition" to (it["supportAutoPosition"] == true)), "latitude" to it["lat"], "longitude" to it["lng"])
                })
            }
            "/mob/app/listByProjects" -> ok(projectIds.associateWith { id -> project(user, id)?.get("apps") ?: emptyList<Any>() })
            "/mob/template/dx/listByProjects" -> ok(projectIds.associateWith { id -> project(user, id)?.get("workbench") })
            "/labs/lbs/getProjectBeaconList" -> {
                val project = project(user, id(body["projectId"])) ?: return fail(400, "not a member of this project")
                val since = (body["timestamp"] as Number?)?.toLong() ?: 0L
                page(body, (project["beacons"] as List<Map<String, Any?>>? ?: emptyList()).filter { (it["gmtModified"] as Number? ?: 0).toLong() > since }
                    .map { it + mapOf("projectId" to id(project["projectId"]), "projectName" to project["projectName"]) })
            }
            "/album/watermark/industry/queryAll" -> ok(seed["industries"])
            // the templates open to everyone and those of the asked group, each with the URL it is downloaded from here
            "/album/watermark/pageQuery" -> page(body, watermarks.filter {
                (it["groupId"] == null || it["groupId"] == body["groupId"]) &&
                    (body["industryId"] == null || (it["industryIds"] as List<*>? ?: emptyList<Any>()).any { i -> id(i) == id(body["industryId"]) })
            }.map { (it - "template") + mapOf("deviceType" to body["deviceType"], "groupName" to it["groupId"]?.let { g -> teamName(g as String) },
                "tplUrl" to url.resolve("/files/watermark/${it["tplName"]}/${version(it)}.json").toString()) })
            // the cached business data of the asked projects (all the user's when none), drawings with their download URLs
            "/mob/offline/user/cacheData" -> {
                val cache = user["cache"] as Map<String, Any?>? ?: return ok(emptyMap<String, Any?>())
                ok(cache + ("drawing" to drawings(user).filterValues { projectIds.isEmpty() || id(it["projectId"]) in projectIds }
                    .mapValues { (_, d) -> drawing(d, url) }))
            }
            // the parts whose version here is newer than the app's, with the version here
            "/mob/cache/version/compare" -> {
                val versions = (user["cache"] as Map<String, Any?>?)?.get("versions") as Map<String, Any?>? ?: emptyMap()
                val have = body["versions"] as Map<*, *>? ?: emptyMap<String, Any?>()
                ok(versions.filter { (k, v) -> (have[k] as Number?)?.toInt() != (v as Number).toInt() })
            }
            "/mob/cache/get" -> {
                val cache = user["cache"] as Map<String, Any?>? ?: emptyMap()
                val keys = (body["keys"] as Map<*, *>? ?: emptyMap<String, Any?>()).keys.map { "$it" }
                ok(keys.associateWith { k -> if (k == "drawing") drawings(user).mapValues { (_, d) -> drawing(d, url) } else cache[k] } +
                    ("versions" to cache["versions"]))
            }
            // one project's cached data of a scene (inspection, tuti): that project's entries
            "/mob/ding/cache/get" -> ok(((user["cache"] as Map<String, Any?>?)?.get(body["appScene"]) as Map<String, Map<String, Any?>>? ?: emptyMap())
                .filterValues { id(it["projectId"]) == id(body["projectId"]) })
            else -> null
        }
    }

    /** Uploads and albums: STS keys, OSS policy, EXIF reports, the library's folder config and records, business-data sync, the company gallery. */
    private fun media(path: String, mobile: String, body: Map<*, *>, request: RecordedRequest, text: String, url: HttpUrl): MockResponse? {
        val user = users.getValue(mobile)
        val org = (user["orgs"] as List<*>?)?.firstOrNull() as Map<*, *>?
        return when (path) {
            "/mob/sts" -> ok((body["type"] as List<*>? ?: emptyList<Any>()).associate { type ->
                "$type" to when (type) {
                    "speech" -> mapOf("appKey" to "speech-$mobile", "token" to "nls-" + token(), "expireTime" to "${now() / 1000 + tokenSeconds}")
                    else -> mapOf("appKey" to "$type-$mobile")
                }
            })
            "/qc/app/oss/stsAssumeRolePolicy" -> ok(mapOf("securityToken" to "sts-" + token(), "accessKeyId" to "key-$mobile",
                "accessKeySecret" to "secret-$mobile", "expiration" to "2999-01-01T00:00:00Z", "bucketName" to "ib-bucket",
                "fileBaseDir" to request.requestUrl?.queryParameter("targetDir"), "region" to "oss-local"))
            // the document library's upload key (videos and other files) for the given bucket, else the library's own
            "/library/file/getStsAssumeRolePolicy" -> ok(mapOf("securityToken" to "sts-" + token(), "accessKeyId" to "key-$mobile",
                "accessKeySecret" to "secret-$mobile", "expiration" to "2999-01-01T00:00:00Z",
                "bucketName" to (request.requestUrl?.queryParameter("bucketName") ?: "ib-library"),
                "fileBaseDir" to request.requestUrl?.queryParameter("targetDir"), "region" to "oss-local"))
            "/qc/app/oss/preserveImageExifInfo" -> { reportedMedia.add(body); ok(true) }
            // the organisation's document library: its app id, today's date and the folders by role
            "/qc/app/system/config/cameraFolderPath" -> ok(mapOf("fileAppId" to "library-${org?.get("orgId")}",
                "currentDate" to SimpleDateFormat("yyyy-MM-dd").format(Date(now())),
                "supervisorFolderPath" to "/${org?.get("name")}/监理", "propertfolderPath" to "/${org?.get("name")}/建设"))
            "/library/file/uploadByPath" -> {
                if (body["appId"] != "library-${org?.get("orgId")}") return fail(400, "no such library: ${body["appId"]}")
                libraryFiles.add(body)
                ok(mapOf("appId" to body["appId"], "creator" to body["creator"], "creatorName" to body["creatorName"]))
            }
            "/mob/offline/data/sync" -> {
                syncHold?.await(20, java.util.concurrent.TimeUnit.SECONDS)
                val appId = request.getHeader("C-APP-ID") ?: return fail(400, "C-APP-ID missing")
                syncedBizData.add(appId to json.fromJson(text))
                ok(mapOf("appId" to appId, "count" to syncedBizData.count { it.first == appId }))
            }
            "/qc/apps/oss/appGallery" -> {
                // company gallery: "teamAlbum" items of the user's first project, newest first (six hours apart), taken by the
                // organisation's members in turn (by user id); "submitters" keeps those of the given user ids, "gmtCreate" those in its range
                // each links its photo and thumbnail under /files/gallery (accessUrl, thumbUrl) and their signed URLs (signAccessUrl, thumb)
                val project = projects(user).firstOrNull()
                val takers = users.values.filter { u -> (u["orgs"] as List<*>?)?.any { (it as Map<*, *>)["orgId"] == org?.get("orgId") } == true }
                    .sortedBy { (it["userId"] as Number).toLong() }
                val submitters = (body["submitters"] as List<*>?).orEmpty().map { id((it as Map<*, *>)["userId"]) }
                val created = body["gmtCreate"] as Map<*, *>?
                page(body, List((user["teamAlbum"] as Number?)?.toInt() ?: 0) { i -> takers[i % takers.size].let { taker -> mapOf("id" to "t$i",
                    "fileName" to "t$i.png", "fileType" to "picture",
                    "accessUrl" to url.resolve("/files/gallery/t$i.png").toString(), "signAccessUrl" to url.resolve("/files/gallery/t$i.png?sign=1").toString(),
                    "thumbUrl" to url.resolve("/files/gallery/t$i-thumb.png").toString(), "thumb" to url.resolve("/files/gallery/t$i-thumb.png?sign=1").toString(),
                    "gmtCreate" to now() - (i + 1) * 6 * 3600_000L, "projectId" to project?.get("projectId")?.let { id(it) },
                    "projectName" to project?.get("projectName"), "userId" to id(taker["userId"]), "userName" to taker["name"],
                    "memberId" to taker["memberId"]?.let { id(it) }) }
                }.filter { (body["projectIds"] as List<*>?).isNullOrEmpty() || it["projectId"] in body["projectIds"] as List<*> }
                    .filter { submitters.isEmpty() || it["userId"] in submitters }
                    .filter { (it["gmtCreate"] as Long) in ((created?.get("startTime") as Number?)?.toLong() ?: 0L)..((created?.get("endTime") as Number?)?.toLong() ?: Long.MAX_VALUE) })
            }
            else -> null
        }
    }

    /** The team side: user info, teams, invitations and joining, the team album. */
    private fun team(path: String, mobile: String, body: Map<*, *>, request: RecordedRequest): MockResponse? {
        val user = users.getValue(mobile)
        return when (path) {
            "/cuc/api/v1/users/info" -> if (request.method == "PUT") {
                if ((body["name"] as String?).isNullOrBlank()) return fail(400, "name missing")
                user["name"] = body["name"]
                body["avatar"]?.let { user["avatar"] = it }
                ok(true)
            } else ok(mapOf("id" to id(user["userId"]), "name" to user["name"], "mobile" to mobile, "avatar" to (user["avatar"] ?: "")))
            "/cuc/api/v1/teams" -> page(mapOf("pageNum" to request.requestUrl?.queryParameter("pageNum")?.toInt(),
                "pageSize" to request.requestUrl?.queryParameter("pageSize")?.toInt()),
                teams.values.filter { mobile in (it["members"] as List<*>) }.sortedBy { it["id"] as String }
                    .map { mapOf("id" to it["id"], "name" to it["name"], "logo" to (it["logo"] ?: "")) })
            "/cuc/api/v1/teams/share" -> {
                val (team, inviter) = invitations[request.requestUrl?.queryParameter("token")] ?: return fail(400, "邀请已失效")
                ok(mapOf("team" to mapOf("name" to teamName(team), "logo" to (teams[team]?.get("logo") ?: "")),
                    "member" to mapOf("name" to users[inviter]?.get("name"), "avatar" to (users[inviter]?.get("avatar") ?: "")), "extra" to team))
            }
            "/cuc/api/v1/teams/share/join" -> {
                val (team, _) = invitations[body["token"]] ?: return fail(400, "邀请已失效")
                val members = teams.computeIfAbsent(team) { mutableMapOf("id" to team, "name" to teamName(team), "members" to mutableListOf<String>()) }["members"] as MutableList<String>
                if (mobile in members) return fail(400, "已是团队成员")
                members += mobile
                ok(team)
            }
            // team album: the files of the caller's teams, newest shot first
            "/album/file/add" -> {
                val files = body["fileList"] as List<Map<String, Any?>>? ?: return fail(400, "fileList missing")
                files.forEach { f -> albumFiles += f + mapOf("id" to "f${albumFiles.size + 1}", "userId" to id(user["userId"]), "userName" to user["name"], "fileSize" to id(f["fileSize"]),
                    "groupName" to teamName("${f["groupId"]}"), "gmtCreate" to "${now()}", "signedFileUrl" to f["fileUrl"], "signedThumbUrl" to (f["thumbUrl"] ?: f["fileUrl"])) }
                ok(true)
            }
            "/album/file/pageQuery" -> {
                val mine = teams.values.filter { mobile in (it["members"] as List<*>) }.map { it["id"] }
                val shot = body["gmtShoot"] as Map<*, *>?
                page(body, albumFiles.filter { f ->
                    f["groupId"] in mine && (body["groupIds"] as List<*>?).let { it.isNullOrEmpty() || f["groupId"] in it } &&
                        (body["userIds"] as List<*>?).let { it.isNullOrEmpty() || f["userId"] in it } &&
                        (body["fileType"] == null || f["fileType"] == body["fileType"]) &&
                        (f["gmtShoot"] as Number).toLong() in ((shot?.get("startTime") as Number?)?.toLong() ?: 0L)..((shot?.get("endTime") as Number?)?.toLong() ?: Long.MAX_VALUE)
                }.sortedByDescending { (it["gmtShoot"] as Number).toLong() })
            }
            else -> null
        }
    }

    private fun teamSide(mobile: String) = users[mobile]?.let { it["team"] == true } ?: true

    private fun projects(user: Map<String, Any?>) = user["projects"] as List<Map<String, Any?>>? ?: emptyList()

    private fun project(user: Map<String, Any?>, id: String) = projects(user).firstOrNull { id(it["projectId"]) == id }

    /** Metres between a point and a project's coordinates (projects without them last). */
    private fun distance(lat: Double, lng: Double, project: Map<String, Any?>): Double {
        val pLat = Math.toRadians((project["lat"] as Number? ?: return Double.MAX_VALUE).toDouble())
        val pLng = Math.toRadians((project["lng"] as Number? ?: return Double.MAX_VALUE).toDouble())
        val h = sin((pLat - Math.toRadians(lat)) / 2).pow(2) + cos(pLat) * cos(Math.toRadians(lat)) * sin((pLng - Math.toRadians(lng)) / 2).pow(2)
        return 2 * 6_371_000 * asin(sqrt(h))
    }

    private fun drawings(user: Map<String, Any?>) = ((user["cache"] as Map<String, Any?>?)?.get("drawing") as Map<String, Map<String, Any?>>?) ?: emptyMap()

    /** A drawing as the cache data carries it: its file's size, MD5 and download URL here. */
    private fun drawing(d: Map<String, Any?>, url: HttpUrl): Map<String, Any?> {
        val bytes = (d["content"] as String).toByteArray()
        return (d - "content") + mapOf("fileSize" to bytes.size, "layoutOcfUrl" to url.resolve("/files/drawing/${d["uniqueKey"]}.ocf").toString(),
            "contentMD5" to MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) })
    }

    private fun teamName(id: String) = teams[id]?.get("name") as String? ?: users.values.flatMap { it["orgs"] as List<Map<*, *>>? ?: emptyList() }
        .firstOrNull { it["orgId"] == id }?.get("name") as String? ?: id

    private fun version(watermark: Map<String, Any?>) = id(watermark["version"])

    private fun title(message: Map<*, *>) = message["title"] as String? ?: "消息${id(message["id"])}"

    /** A number as the seed holds it (a Double from JSON) written as an integer, other values as they are. */
    private fun id(value: Any?) = if (value is Number) "${value.toLong()}" else "$value"

    private fun now() = System.currentTimeMillis() + clockOffsetMs

    private fun token() = random.nextLong().toULong().toString(16)

    private fun grant(mobile: String): Map<String, Any?> {
        val access = "at-" + token()
        val refresh = "rt-" + token()
        accessTokens[access] = Grant(mobile, System.currentTimeMillis() + tokenSeconds * 1000)
        refreshTokens[refresh] = mobile
        return mapOf("accessToken" to access, "expiresIn" to tokenSeconds, "refreshToken" to refresh, "refreshExpiresIn" to tokenSeconds * 24)
    }

    private fun caller(request: RecordedRequest): String? {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim() ?: return null
        val grant = accessTokens[token] ?: return null
        return grant.mobile.takeIf { grant.expiresAt > System.currentTimeMillis() }
    }

    /**
     * The user's member of the chosen organisation (else the first): the user's own member id, else that organisation's;
     * a user of several organisations without one has none until one is chosen.
     */
    private fun member(mobile: String): Map<String, Any?> = users.getValue(mobile).let { u ->
        val orgs = u["orgs"] as List<Map<*, *>>? ?: emptyList()
        val org = orgs.firstOrNull { it["orgId"] == chosenOrgs[mobile] } ?: orgs.firstOrNull()
        val memberId = (u["memberId"] ?: org?.get("memberId")?.takeIf { orgs.size == 1 || chosenOrgs.containsKey(mobile) }) as Number?
        mapOf("memberId" to memberId?.toLong(), "userId" to (u["userId"] as Number).toLong(), "memberName" to u["name"],
            "orgId" to org?.get("orgId"), "orgName" to org?.get("name"), "homePath" to u["homePath"])
    }

    /** One page of [all] as the request asks (pages count from 1, a missing size takes all). */
    private fun page(request: Map<*, *>, all: List<Any?>): MockResponse {
        val num = maxOf(1, (request["pageNum"] as Number?)?.toInt() ?: 1)
        val size = maxOf(1, (request["pageSize"] as Number?)?.toInt() ?: all.size)
        return ok(mapOf("pageNum" to num, "pageSize" to size, "total" to all.size, "totalPage" to ((all.size.toLong() + size - 1) / size).toInt(),
            "list" to all.drop(((num - 1).toLong() * size).coerceAtMost(all.size.toLong()).toInt()).take(size)))
    }

    /** A PNG of [size] by 3/4 [size] pixels all of one [colour]. */
    private fun png(colour: Int, size: Int) = MockResponse().setHeader("Content-Type", "image/png").setBody(okio.Buffer().write(
        java.io.ByteArrayOutputStream().also { out -> javax.imageio.ImageIO.write(java.awt.image.BufferedImage(size, size * 3 / 4, java.awt.image.BufferedImage.TYPE_INT_RGB)
            .apply { setRGB(0, 0, width, height, IntArray(width * height) { colour }, 0, width) }, "png", out) }.toByteArray()))

    private fun page(title: String, text: String) = MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1><p>$text</p></body></html>")

    private fun ok(content: Any?) = respond(200, mapOf("code" to "200", "message" to "", "success" to true,
        "data" to content, "content" to content, "traceId" to ""))

    private fun fail(status: Int, message: String) = respond(status, mapOf("code" to status.toString(),
        "message" to message, "success" to false, "data" to null, "content" to null, "traceId" to ""))

    private fun respond(status: Int, body: Map<String, Any?>) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json").setBody(json.toJson(body))
}
