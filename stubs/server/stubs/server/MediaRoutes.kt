/*
 * Stand-in backend (see MasaServer.kt): the CDN. Uploaded images (multipart, part "File") are kept in memory and
 * served back from GET cdn/{name}, so the URL an upload returns loads.
 */
package stubs.server

import java.util.UUID

fun MasaServer.mediaRoutes() {
    // masa photos: signed in; returns the image's URL as a JSON string
    route("POST", "Api/v1/CDN") { call -> upload(call, call.requireUser(), "masa") }
    // profile photo: also while signing up, before there is a token
    route("POST", "Api/v1/CDN/Profile") { call -> upload(call, call.user, "profile") }
    // a guest's photo on the create wizard's step 2
    route("POST", "Api/v1/CDN/Guest") { call -> upload(call, call.user, "guest") }
    // multipart part "Url": the image goes, from the CDN and from the user's masas
    route("DELETE", "Api/v1/CDN") { call ->
        val user = call.requireUser()
        val url = multipartParts(call)["Url"]?.let { String(it.second, Charsets.UTF_8).trim() }
            ?: return@route Reply.validation("Url", "Url gerekli.")
        val store = call.store
        synchronized(store) {
            val name = url.substringAfterLast('/')
            val upload = store.uploads[name] ?: fail(404, "Bulunamadı", "Görsel bulunamadı.")
            if (upload.userId != null && upload.userId != user.id) fail(403, "Yetki yok", "Bu görseli yalnızca yükleyen silebilir.")
            store.uploads.remove(name)
            store.masas.filter { it.organizerId == user.id }.forEach { m -> m.media.removeAll { it.substringAfterLast('/') == name } }
            Reply.ok(true)
        }
    }
    route("GET", "cdn/{name}") { call ->
        val upload = synchronized(call.store) { call.store.uploads[call.params["name"]] } ?: fail(404, "Bulunamadı", "Görsel bulunamadı.")
        Reply(200, RawBody(upload.contentType, upload.bytes, mapOf("Cache-Control" to "max-age=86400")))
    }
}

private fun MasaServer.upload(call: Call, user: Store.User?, kind: String): Reply {
    val parts = multipartParts(call)
    val (type, bytes) = parts["File"] ?: return Reply.validation("File", "Görsel gerekli.")
    if (bytes.isEmpty()) return Reply.validation("File", "Görsel boş.")
    if (bytes.size > 10 * 1024 * 1024) return Reply.validation("File", "Görsel 10 MB'tan büyük olamaz.")
    val contentType = type?.takeIf { it.startsWith("image/") } ?: sniff(bytes)
        ?: return Reply.validation("File", "Yalnızca görsel yüklenebilir.")
    val ext = when (contentType) { "image/png" -> "png"; "image/webp" -> "webp"; "image/gif" -> "gif"; else -> "jpg" }
    val name = "$kind-${UUID.randomUUID().toString().replace("-", "").take(16)}.$ext"
    synchronized(call.store) { call.store.uploads[name] = Upload(name, user?.id, contentType, bytes, kind) }
    return Reply.ok("${baseUrl}cdn/$name")
}

private fun sniff(b: ByteArray): String? = when {
    b.size > 3 && b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte() -> "image/jpeg"
    b.size > 8 && b[0] == 0x89.toByte() && b[1] == 'P'.code.toByte() -> "image/png"
    b.size > 12 && String(b, 8, 4, Charsets.ISO_8859_1) == "WEBP" -> "image/webp"
    b.size > 4 && String(b, 0, 4, Charsets.ISO_8859_1) == "GIF8" -> "image/gif"
    else -> null
}

/** multipart/form-data parts by name: (content type, bytes). */
fun multipartParts(call: Call): Map<String, Pair<String?, ByteArray>> {
    val contentType = call.header("Content-Type") ?: fail(400, "Bad request", "multipart/form-data expected")
    val boundary = contentType.split(';').map { it.trim() }.firstOrNull { it.startsWith("boundary=") }
        ?.removePrefix("boundary=")?.trim('"') ?: fail(400, "Bad request", "multipart boundary missing")
    // ISO-8859-1 maps each byte to one char, so the bytes survive the split unchanged
    val text = String(call.rawBody, Charsets.ISO_8859_1)
    return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { part ->
        val p = part.removePrefix("\r\n")
        val headerEnd = p.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@mapNotNull null
        val headers = p.substring(0, headerEnd).split("\r\n")
        val disposition = headers.firstOrNull { it.startsWith("Content-Disposition", true) } ?: return@mapNotNull null
        val name = Regex("""(?<![A-Za-z])name="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: return@mapNotNull null
        val type = headers.firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim()
        val content = p.substring(headerEnd + 4).removeSuffix("\r\n")
        name to (type to content.toByteArray(Charsets.ISO_8859_1))
    }.toMap()
}
