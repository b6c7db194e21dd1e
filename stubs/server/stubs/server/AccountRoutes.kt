/*
 * Stand-in backend (see MasaServer.kt): registration with a phone code, external (Google) sign-in, interests,
 * password reset and change, profile update/delete/photo, e-mail and phone changes with codes, addresses, and the
 * Help and PrivacyPolicy pages. No SMS or mail goes out: codes and mails are printed to the log and kept in the
 * Store (otps, mails), where tests can read them.
 */
package stubs.server

import java.util.Base64
import java.util.UUID

/** A reply body sent as it is (text/html), not as JSON: the web-content screens show it. */
class Html(val text: String)

fun MasaServer.accountRoutes() {
    // RegisterRequestModel -> RegisterResponseModel(userId, userName, timeOut); the code goes to the phone
    route("POST", "Api/v2/User/Register") { call ->
        val store = call.store
        val email = call.bodyText("email").orEmpty().trim()
        val phone = call.bodyText("phoneNumber").orEmpty().trim()
        val password = call.bodyText("password").orEmpty()
        val fullName = call.bodyText("fullName").orEmpty().trim()
        when {
            fullName.isEmpty() -> return@route Reply.validation("FullName", "Ad soyad gerekli.")
            !email.matches(EMAIL) -> return@route Reply.validation("Email", "Geçerli bir e-posta adresi girin.")
            digits(phone).length < 10 -> return@route Reply.validation("PhoneNumber", "Geçerli bir telefon numarası girin.")
            password.length < 6 -> return@route Reply.validation("Password", "Şifre en az 6 karakter olmalı.")
            call.body.get("acceptContract")?.asBoolean() != true ->
                return@route Reply.validation("AcceptContract", "Sözleşmeyi kabul etmelisin.")
        }
        val user = synchronized(store) {
            if (emailTaken(store, email, null)) return@route Reply.validation("Email", "Bu e-posta adresi kullanılıyor.")
            if (phoneTaken(store, phone, null)) return@route Reply.validation("PhoneNumber", "Bu telefon numarası kullanılıyor.")
            store.unconfirmedUsers.removeAll { it.email.equals(email, true) || samePhone(it.phoneNumber, phone) }
            Store.User(id = "u-" + UUID.randomUUID().toString().take(8), email = email, password = password,
                fullName = fullName, phoneNumber = phone, type = "stdUser",
                memberType = call.bodyText("memberType")?.takeIf { it.isNotBlank() } ?: "personal").also {
                store.unconfirmedUsers += it
                keepDetails(store, it.id, call)
            }
        }
        registerOtp(store, user)
    }
    // PhoneValidationRequestModel(userId, code) -> LoginResponseModel: the account is confirmed and signed in
    route("POST", "Api/v1/User/ValidateRegisterOtp") { call ->
        val store = call.store
        val userId = call.bodyText("userId").orEmpty()
        synchronized(store) {
            val user = store.unconfirmedUsers.firstOrNull { it.id == userId }
                ?: return@route Reply.error(404, "Kullanıcı bulunamadı", "Kayıt bulunamadı ya da zaten onaylandı.")
            store.useOtp("register", userId, call.bodyText("code").orEmpty())
                ?: return@route Reply.validation("Code", "Kod hatalı ya da süresi doldu.")
            store.unconfirmedUsers.remove(user)
            store.users += user
            loginResponse(store, user)
        }
    }
    // A new code for a registration that isn't confirmed yet -> RegisterResponseModel
    route("POST", "Api/v1/Auth/ResendRegisterOtp/{userId}") { call ->
        val store = call.store
        val user = synchronized(store) { store.unconfirmedUsers.firstOrNull { it.id == call.params["userId"] } }
            ?: return@route Reply.error(404, "Kullanıcı bulunamadı", "Kayıt bulunamadı ya da zaten onaylandı.")
        registerOtp(store, user)
    }
    // ExternalLoginRequestModel(fullName, idToken, type): the account is read from the ID token's payload
    // (header.payload.signature, base64url JSON: sub, email, name, picture). A known account, or a user with the
    // token's e-mail, signs in; a new one gets a userId without tokens and goes on to ConfirmExternalLogin.
    route("POST", "Api/v2/User/ExternalLogin") { call ->
        val store = call.store
        val idToken = call.bodyText("idToken").orEmpty().trim()
        if (idToken.isEmpty()) return@route Reply.validation("IdToken", "Giriş bilgisi eksik.")
        val account = runCatching { MasaServer.JSON.readTree(Base64.getUrlDecoder().decode(idToken.split('.')[1])) }.getOrNull()
        val subject = account?.get("sub")?.asText().orEmpty()
        if (subject.isEmpty()) return@route Reply.validation("IdToken", "Giriş bilgisi geçersiz.")
        val email = account?.get("email")?.asText().orEmpty()
        val key = (call.bodyText("type") ?: "google") + ":" + subject
        synchronized(store) {
            val known = store.user(store.externalLogins[key])
                ?: store.users.firstOrNull { email.isNotEmpty() && it.email.equals(email, true) }
            if (known != null) return@route loginResponse(store, known.also { store.externalLogins[key] = it.id })
            val waiting = store.unconfirmedUsers.firstOrNull { store.externalLogins[key] == it.id }
                ?: Store.User(id = "u-" + UUID.randomUUID().toString().take(8), email = email, password = "",
                    fullName = call.bodyText("fullName").orEmpty().trim().ifEmpty { account?.get("name")?.asText().orEmpty() },
                    media = account?.get("picture")?.asText()).also {
                    store.unconfirmedUsers += it
                    store.externalLogins[key] = it.id
                }
            Reply.ok(mapOf("userId" to waiting.id, "userName" to waiting.email.ifEmpty { null },
                "fullName" to waiting.fullName, "role" to waiting.role, "media" to waiting.media))
        }
    }
    // ConfirmExternalLoginRequestModel(userId, fullName, phoneNumber, acceptContract, newsletter) -> code to the phone
    route("POST", "Api/v2/User/ConfirmExternalLogin") { call ->
        val store = call.store
        val phone = call.bodyText("phoneNumber").orEmpty().trim()
        if (digits(phone).length < 10) return@route Reply.validation("PhoneNumber", "Geçerli bir telefon numarası girin.")
        if (call.body.get("acceptContract")?.asBoolean() != true)
            return@route Reply.validation("AcceptContract", "Sözleşmeyi kabul etmelisin.")
        val user = synchronized(store) {
            val user = store.unconfirmedUsers.firstOrNull { it.id == call.bodyText("userId") && it.id in store.externalLogins.values }
                ?: return@route Reply.error(404, "Kullanıcı bulunamadı", "Harici giriş bulunamadı.")
            if (phoneTaken(store, phone, user)) return@route Reply.validation("PhoneNumber", "Bu telefon numarası kullanılıyor.")
            user.phoneNumber = phone
            call.bodyText("fullName")?.takeIf { it.isNotBlank() }?.let { user.fullName = it.trim() }
            if (user.email.isEmpty()) user.email = "${user.id}@external.invalid"
            if (call.body.get("newsletter")?.asBoolean() == true) store.newsletter += user.id
            user
        }
        registerOtp(store, user)
    }
    // A JSON array of theme ids -> List<UserInterest>
    route("POST", "Api/v1/User/UpdateInterests") { call ->
        val user = call.requireUser()
        val store = call.store
        if (!call.body.isArray) return@route refusal("İlgi alanları", "İlgi alanları bir liste olmalı.")
        val known = store.categories.flatMap { c -> c.themes.map { it.id } }.toSet()
        val ids = call.body.map { it.asInt() }
        ids.firstOrNull { it !in known }?.let { return@route refusal("İlgi alanları", "Bilinmeyen ilgi alanı: $it") }
        if (ids.isEmpty()) return@route refusal("İlgi alanları", "En az bir ilgi alanı seç.")
        synchronized(store) { user.interests = ids.distinct().toMutableList() }
        Reply.ok(interestsOf(store, user))
    }
    // {email}: a reset link goes out by mail (kept in Store.mails)
    route("POST", "Api/v1/User/ForgotPassword") { call ->
        val store = call.store
        val email = call.bodyText("email").orEmpty().trim()
        val user = store.userByLogin(email)?.takeIf { it.email.equals(email, true) }
            ?: return@route Reply.validation("Email", "Bu e-posta adresiyle kayıtlı kullanıcı yok.")
        val otp = store.newOtp("reset", user.id, user.email, 3600)
        store.sendMail(user.email, "Şifre sıfırlama", "Şifreni sıfırlamak için kod: ${otp.code}")
        Reply.ok()
    }

    // {name, about, media, memberType, taxOffice, taxNumber} -> ProfileUpdateResponseModel
    route("POST", "Api/v1/Profile/Update") { call ->
        val user = call.requireUser()
        val store = call.store
        val name = call.bodyText("name")?.trim()
        if (name != null && name.isEmpty()) return@route Reply.validation("Name", "Ad soyad gerekli.")
        synchronized(store) {
            name?.let { user.fullName = it }
            call.bodyText("about")?.let { user.about = it.ifBlank { null } }
            call.bodyText("media")?.takeIf { it.isNotBlank() }?.let { user.media = it }
            call.bodyText("memberType")?.takeIf { it.isNotBlank() }?.let { user.memberType = it }
            keepDetails(store, user.id, call)
        }
        Reply.ok(mapOf("profile" to mapOf("userID" to user.id, "name" to user.fullName, "about" to user.about,
            "media" to user.media, "media_md" to user.media, "media_sm" to user.media)))
    }
    route("POST", "Api/v1/Profile/Delete") { call ->
        val user = call.requireUser()
        call.store.deleteUser(user)
        call.store.revoke(call.token)
        Reply.ok()
    }
    // {media}: the photo (as the app uploaded it)
    route("PUT", "Api/v1/Profile/UpdateMedia") { call ->
        val user = call.requireUser()
        val media = call.bodyText("media")?.takeIf { it.isNotBlank() }
            ?: return@route Reply.validation("Media", "Fotoğraf gerekli.")
        // the photo must have been uploaded here first (a device's content:// address is no photo the server has)
        if (media != user.media && synchronized(call.store) { call.store.uploads[media.substringAfterLast('/')] } == null)
            return@route Reply.validation("Media", "Fotoğraf önce yüklenmeli.")
        synchronized(call.store) { user.media = media }
        Reply.ok()
    }
    // New e-mail: a code goes to it; ValidateChangeEmailOtp sets it -> UpdatePhoneEmailModelResponseModel(timeOut)
    route("POST", "Api/v1/Profile/ChangeEmail/{email}") { call ->
        val user = call.requireUser()
        val email = call.params.getValue("email").trim()
        if (!email.matches(EMAIL)) return@route refusal("E-posta", "Geçerli bir e-posta adresi girin.")
        if (emailTaken(call.store, email, user)) return@route refusal("E-posta", "Bu e-posta adresi kullanılıyor.")
        val otp = call.store.newOtp("email", user.id, email)
        call.store.sendMail(email, "E-posta doğrulama", "Doğrulama kodun: ${otp.code}")
        Reply.ok(mapOf("timeOut" to OTP_SECONDS))
    }
    route("POST", "Api/v1/Profile/ChangePhoneNumber/{newPhoneNumber}") { call ->
        val user = call.requireUser()
        val phone = call.params.getValue("newPhoneNumber").trim()
        if (digits(phone).length < 10) return@route refusal("Telefon", "Geçerli bir telefon numarası girin.")
        if (phoneTaken(call.store, phone, user)) return@route refusal("Telefon", "Bu telefon numarası kullanılıyor.")
        call.store.newOtp("phone", user.id, phone)
        Reply.ok(mapOf("timeOut" to OTP_SECONDS))
    }
    route("POST", "Api/v1/Profile/ResendChangeEmailOtp") { call -> resendChange(call, "email") }
    route("POST", "Api/v1/Profile/ResendChangePhoneNumberOtp") { call -> resendChange(call, "phone") }
    route("POST", "Api/v1/Profile/ValidateChangeEmailOtp") { call ->
        val user = call.requireUser()
        val store = call.store
        synchronized(store) {
            val otp = store.useOtp("email", user.id, call.query("code").orEmpty())
                ?: return@route refusal("Kod hatalı", "Kod hatalı ya da süresi doldu.")
            if (emailTaken(store, otp.target, user)) return@route refusal("E-posta", "Bu e-posta adresi kullanılıyor.")
            user.email = otp.target
            store.verifiedEmails += otp.target.lowercase()
        }
        Reply.ok()
    }
    route("POST", "Api/v1/Profile/ValidateChangePhoneNumberOtp") { call ->
        val user = call.requireUser()
        val store = call.store
        synchronized(store) {
            val otp = store.useOtp("phone", user.id, call.query("code").orEmpty())
                ?: return@route refusal("Kod hatalı", "Kod hatalı ya da süresi doldu.")
            if (phoneTaken(store, otp.target, user)) return@route refusal("Telefon", "Bu telefon numarası kullanılıyor.")
            user.phoneNumber = otp.target
        }
        Reply.ok()
    }
    // {updatePassword: {currentPassword, newPassword, passwordConfirmation}}
    route("POST", "Api/v1/Profile/UpdatePassword") { call ->
        val user = call.requireUser()
        val body = call.body.get("updatePassword") ?: call.body
        val current = body.get("currentPassword")?.asText().orEmpty()
        val new = body.get("newPassword")?.asText().orEmpty()
        synchronized(call.store) {
            when {
                current != user.password -> refusal("Şifre", "Mevcut şifre hatalı.")
                new.length < 6 -> refusal("Şifre", "Şifre en az 6 karakter olmalı.")
                new != body.get("passwordConfirmation")?.asText() -> refusal("Şifre", "Şifreler eşleşmiyor.")
                else -> { user.password = new; Reply.ok() }
            }
        }
    }
    // A verification link to the user's e-mail (kept in Store.mails)
    route("POST", "Api/v2/Profile/SendVerifyEmail") { call ->
        val user = call.requireUser()
        if (user.email.lowercase() in call.store.verifiedEmails)
            return@route refusal("Zaten doğrulandı", "E-posta adresin zaten doğrulanmış.")
        val otp = call.store.newOtp("verify", user.id, user.email, 86400)
        // the link leads to this server's page below (the real one is on the web site)
        call.store.sendMail(user.email, "E-posta doğrulama", "${call.server.baseUrl}verify-email?userId=${user.id}&code=${otp.code}")
        synchronized(call.store) { user.type = "emailSent" }
        Reply.ok()
    }
    // The mail's link: the right code verifies the e-mail address (profile-detail's type becomes vrfUser)
    route("GET", "verify-email") { call ->
        val store = call.store
        val user = store.user(call.query("userId"))
        synchronized(store) {
            if (user == null || store.useOtp("verify", user.id, call.query("code").orEmpty()) == null)
                return@route Reply(400, Html("<p>Bağlantı geçersiz ya da süresi dolmuş.</p>"))
            user.type = "vrfUser"
            store.verifiedEmails += user.email.lowercase()
        }
        Reply.ok(Html("<p>E-posta adresin doğrulandı.</p>"))
    }

    // ProfileCountriesResponseModel / ProfileCitiesResponseModel / ProfileDistrictsResponseModel
    route("GET", "Api/v2/Profile/Countries") { call ->
        Reply.ok(mapOf("countries" to call.store.countries.map { countryJson(it) }))
    }
    route("GET", "Api/v1/Profile/Cities/{countryId}") { call ->
        val country = call.store.countries.firstOrNull { it.id.toString() == call.params["countryId"] }
            ?: return@route Reply.error(404, "Ülke bulunamadı", "Ülke: ${call.params["countryId"]}")
        Reply.ok(mapOf("cities" to country.cities.map { cityJson(country, it) }))
    }
    route("GET", "Api/v1/Profile/Districts/{cityId}") { call ->
        val city = call.store.countries.flatMap { it.cities }.firstOrNull { it.id.toString() == call.params["cityId"] }
            ?: return@route Reply.error(404, "Şehir bulunamadı", "Şehir: ${call.params["cityId"]}")
        Reply.ok(mapOf("districts" to city.districts.indices.map { districtJson(city, it) }))
    }
    // UserAdressUpdateModel {address: {description, city, state, country, district}} -> {address}
    route("POST", "Api/v1/Profile/UpdateAddress") { call ->
        val user = call.requireUser()
        val store = call.store
        val a = call.body.get("address") ?: return@route refusal("Adres", "Adres gerekli.")
        val country = store.countries.firstOrNull { it.id == a.path("country").path("id").asInt(-1) }
            ?: return@route refusal("Adres", "Ülke seçin.")
        val city = country.cities.firstOrNull { it.id == a.path("city").path("id").asInt(-1) }
        if (city == null && country.cities.isNotEmpty()) return@route refusal("Adres", "Şehir seçin.")
        val districtId = a.path("district").path("id").asInt(-1).takeIf { it >= 0 }
        if (districtId != null && city != null && districtId !in city.districts.indices.map { city.id * 100 + it + 1 })
            return@route refusal("Adres", "İlçe bu şehirde değil.")
        synchronized(store) {
            user.city = city?.name
            store.addresses[user.id] = Store.Address(a.path("description").textValue(), country.id, city?.id, districtId,
                a.path("state").textValue())
        }
        Reply.ok(mapOf("address" to addressJson(store, user)))
    }

    // The pages the web-content screens show, as HTML
    route("POST", "Help") { call -> page(call, "Help") }
    route("POST", "PrivacyPolicy") { call -> page(call, "PrivacyPolicy") }
}

/**
 * A refusal for the screens that read only an error's title and detail (profile, interests, address, phone and
 * e-mail change, password): the app reads every 400 body as a field map, so these go out as 422.
 */
private fun refusal(title: String, detail: String) = Reply.error(422, title, detail)

private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

private fun digits(s: String?) = s.orEmpty().filter { it.isDigit() }

/** Phone numbers match on their last ten digits ("+90 555..." and "555..." are one number). */
private fun samePhone(a: String?, b: String?) = digits(a).length >= 10 && digits(a).takeLast(10) == digits(b).takeLast(10)

private fun emailTaken(store: Store, email: String, except: Store.User?) = synchronized(store) {
    store.users.any { it !== except && it.email.equals(email, true) }
}

private fun phoneTaken(store: Store, phone: String, except: Store.User?) = synchronized(store) {
    store.users.any { it !== except && samePhone(it.phoneNumber, phone) }
}

private fun keepDetails(store: Store, userId: String, call: Call) {
    val office = call.bodyText("taxOffice")
    val number = call.bodyText("taxNumber")
    if (!office.isNullOrBlank() || !number.isNullOrBlank()) store.taxInfo[userId] = office.orEmpty() to number.orEmpty()
    if (call.body.get("newsletter")?.asBoolean() == true) store.newsletter += userId
}

/** Sends a registration code to the user's phone -> RegisterResponseModel */
private fun registerOtp(store: Store, user: Store.User): Reply {
    store.newOtp("register", user.id, user.phoneNumber.orEmpty())
    return Reply.ok(mapOf("userId" to user.id, "userName" to user.email, "timeOut" to OTP_SECONDS))
}

private fun resendChange(call: Call, purpose: String): Reply {
    val user = call.requireUser()
    val last = synchronized(call.store) { call.store.otps["$purpose:${user.id}"] }
        ?: return refusal("Bekleyen değişiklik yok", "Önce yeni adresi ya da numarayı girin.")
    val otp = call.store.newOtp(purpose, user.id, last.target)
    if (purpose == "email") call.store.sendMail(last.target, "E-posta doğrulama", "Doğrulama kodun: ${otp.code}")
    return Reply.ok(mapOf("timeOut" to OTP_SECONDS))
}

private fun page(call: Call, name: String): Reply =
    call.store.pages.firstOrNull { it.name == name }?.let { Reply.ok(Html(it.html)) }
        ?: Reply.error(404, "Sayfa bulunamadı", name)

fun countryJson(c: Store.Country) = mapOf("id" to c.id, "name" to c.name, "phoneCode" to c.phoneCode, "flag" to null)

fun cityJson(country: Store.Country, c: Store.City) = mapOf("id" to c.id, "name" to c.name, "countryId" to country.id)

/** Districts have no ids in the seed: a district's id is its city's id * 100 + its place in the list (from 1). */
fun districtJson(city: Store.City, index: Int) = mapOf("id" to city.id * 100 + index + 1, "name" to city.districts[index], "cityId" to city.id)

/** UserAddress of the user: the kept address, else just the city the user lives in. */
fun addressJson(store: Store, user: Store.User): Map<String, Any?>? = synchronized(store) {
    val kept = store.addresses[user.id]
    val country = store.countries.firstOrNull { it.id == kept?.countryId }
        ?: store.countries.firstOrNull { c -> c.cities.any { it.name == user.city } } ?: return null
    val city = country.cities.firstOrNull { it.name == user.city }
    val district = city?.let { c -> c.districts.indices.firstOrNull { c.id * 100 + it + 1 == kept?.districtId }?.let { districtJson(c, it) } }
    mapOf("description" to kept?.description, "state" to kept?.state, "country" to countryJson(country),
        "city" to city?.let { cityJson(country, it) }, "district" to district)
}
