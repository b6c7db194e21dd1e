/*
 * Stand-in backend state (see MasaServer.kt): everything the server knows, in memory, seeded from seed.json.
 * Dates in the seed are days from the server's start, so the seeded events stay past or coming.
 */
package stubs.server

import com.fasterxml.jackson.module.kotlin.readValue
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID

class Store(seed: Seed) {

    class Seed(
        val users: List<User>,
        val countries: List<Country>,
        val categories: List<Category>,
        val masas: List<Masa>,
        val notifications: List<Notification> = emptyList(),
        val messages: List<Message> = emptyList(),
        val announcements: List<Announcement> = emptyList(),
        val shortcuts: List<Shortcut> = emptyList(),
        val rates: List<Rate> = emptyList(),
        val pages: List<Page> = emptyList(),
        val cancellationRules: List<CancellationRule> = emptyList(),
        val cancelReasons: List<String> = emptyList(),
        /** the seeded attendees' tickets, with fixed ids (links and QR codes can name them) */
        val tickets: List<SeedTicket> = emptyList(),
    )

    class SeedTicket(val id: String, val masaId: String, val userId: String)

    class User(
        val id: String,
        var email: String,
        var password: String,
        var fullName: String,
        var phoneNumber: String? = null,
        var media: String? = null,
        var about: String? = null,
        /** e-mail verification state as profile-detail reads it: vrfUser, stdUser, emailSent */
        var type: String = "vrfUser",
        /** account type as Auth/Profile reads it: personal, private_company, ... */
        var memberType: String = "personal",
        var role: String = "user",
        var city: String? = null,
        var interests: MutableList<Int> = mutableListOf(),
        val followers: MutableSet<String> = mutableSetOf(),
        val followings: MutableSet<String> = mutableSetOf(),
        val devices: MutableSet<String> = mutableSetOf(),
        val favorites: MutableSet<String> = mutableSetOf(),
    )

    class Country(val id: Int, val name: String, val phoneCode: String? = null, val cities: List<City>)
    class City(val id: Int, val name: String, val districts: List<String> = emptyList())
    class Category(val id: Int, val name: String, val media: String? = null, val themes: List<Theme> = emptyList())
    class Theme(val id: Int, val name: String)
    class Venue(val type: Int, val name: String, val address: String? = null, val lat: Double? = null, val lon: Double? = null,
        /** the venue map as the app sent it (MasaModel.venue), echoed back as is */
        val raw: Map<String, Any?>? = null)

    class Masa(
        val id: String,
        var title: String,
        var description: String? = null,
        val organizerId: String,
        var categoryId: Int,
        var themeId: Int? = null,
        var city: String,
        /** days from the server's start; negative: past */
        var startInDays: Int,
        var startHour: Int = 19,
        var durationHours: Int = 3,
        /** null: free */
        var fee: Double? = null,
        var quota: Int? = null,
        var media: MutableList<String> = mutableListOf(),
        var venue: Venue,
        var isPublic: Boolean = true,
        var status: String = "published",
        var rules: MutableList<String> = mutableListOf(),
        val attendees: MutableSet<String> = mutableSetOf(),
        val pending: MutableSet<String> = mutableSetOf(),
        var tags: MutableList<String> = mutableListOf(),
        /** the exact start/end the organiser chose (startInDays/startHour/durationHours keep them to the hour) */
        var startText: String? = null,
        var endText: String? = null,
        var guests: List<Map<String, Any?>> = emptyList(),
        /** PaymentModel as the app sent it: type, fee, expense, cancellationAndRefundPolicy */
        var payment: Map<String, Any?>? = null,
        var ticketControl: Map<String, Any?>? = null,
        var cancelReason: String? = null,
        var registrationQuestions: List<Map<String, Any?>>? = null,
        /** the ticket types on sale (the detail's ticketCategory) and, per user, what the join request carried */
        var ticketCategories: List<TicketType> = emptyList(),
        val joinRequests: MutableMap<String, JoinRequest> = mutableMapOf(),
    )

    class Notification(
        val id: String,
        val userId: String,
        var title: String,
        var content: String,
        var link: String? = null,
        var daysAgo: Int = 0,
        var read: Boolean = false,
        /** what the notification is about (e.g. "JoinApproved", "Follow"), the masa and the user who caused it */
        var type: String? = null,
        var masaId: String? = null,
        var actorId: String? = null,
    )

    class Message(val id: String, val masaId: String, val senderId: String, val text: String, val daysAgo: Int = 0)
    class Announcement(val title: String, val content: String?, val link: String?, val media: String?)
    class Shortcut(val title: String, val link: String?, val content: String?, val media: String?, val text: String?)

    val users = seed.users.toMutableList()
    val countries = seed.countries
    val categories = seed.categories
    val masas = seed.masas.toMutableList()
    val notifications = seed.notifications.toMutableList()
    val messages = seed.messages.toMutableList()
    val announcements = seed.announcements
    val shortcuts = seed.shortcuts

    /** message ids each user has seen */
    val seenMessages = mutableMapOf<String, MutableSet<String>>()

    private val accessTokens = mutableMapOf<String, String>()
    /** when each access token expires: the setting masa.tokenLifetime (seconds) after it was issued, 1 hour by default */
    private val accessExpiry = mutableMapOf<String, Instant>()
    private val refreshTokens = mutableMapOf<String, String>()

    val startedAt: Instant = Instant.now().truncatedTo(ChronoUnit.DAYS)

    @Synchronized
    fun user(id: String?): User? = users.firstOrNull { it.id == id }

    @Synchronized
    fun userByLogin(login: String): User? =
        users.firstOrNull { it.email.equals(login, ignoreCase = true) || it.phoneNumber == login }

    @Synchronized
    fun userByAccessToken(token: String?): User? {
        val user = token?.let { user(accessTokens[it]) } ?: return null
        if (accessExpiry[token]!! > Instant.now()) return user
        println("TOKEN of ${user.id} expired: 401")
        return null
    }

    /** New access and refresh tokens for the user. */
    @Synchronized
    fun issueTokens(user: User): Pair<String, String> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = user.id
        accessExpiry[access] = Instant.now().plusSeconds(System.getProperty("masa.tokenLifetime")?.toLongOrNull() ?: 3600)
        refreshTokens[refresh] = user.id
        return access to refresh
    }

    /** Swaps a refresh token for new tokens; the old ones stop working. Null when the refresh token is unknown. */
    @Synchronized
    fun refresh(refreshToken: String, oldAccessToken: String?): Pair<User, Pair<String, String>>? {
        val user = user(refreshTokens.remove(refreshToken)) ?: return null
        oldAccessToken?.let { accessTokens.remove(it) }
        println("TOKEN refresh for ${user.id}: new access and refresh tokens")
        return user to issueTokens(user)
    }

    @Synchronized
    fun revoke(accessToken: String?) {
        val userId = accessTokens.remove(accessToken ?: return) ?: return
        refreshTokens.values.removeAll { it == userId }
    }

    /** The exact start the organiser chose (the create and edit screens), else the seeded day and hour. */
    fun start(masa: Masa): Instant = masa.startText?.let { parseApiDate(it) }
        ?: startedAt.plus(masa.startInDays.toLong(), ChronoUnit.DAYS).plus(masa.startHour.toLong(), ChronoUnit.HOURS)

    fun end(masa: Masa): Instant = masa.endText?.let { parseApiDate(it) } ?: start(masa).plus(masa.durationHours.toLong(), ChronoUnit.HOURS)

    fun daysAgo(days: Int): Instant = Instant.now().minus(days.toLong(), ChronoUnit.DAYS)

    /** The app reads dates as yyyy-MM-dd'T'HH:mm:ss'Z' (UTC). */
    fun format(instant: Instant): String = FORMAT.format(instant)

    /** Masas in which the user takes part: as organiser or approved attendee. */
    @Synchronized
    fun masasOf(user: User): List<Masa> = masas.filter { it.organizerId == user.id || user.id in it.attendees }

    @Synchronized
    fun hasUnreadNotifications(user: User) = notifications.any { it.userId == user.id && !it.read }

    /** Chat messages from others in the user's masas that the user hasn't seen. */
    @Synchronized
    fun hasUnseenMessages(user: User): Boolean {
        val mine = masasOf(user).map { it.id }.toSet()
        val seen = seenMessages[user.id].orEmpty()
        return messages.any { it.masaId in mine && it.senderId != user.id && it.id !in seen }
    }

    /** ratings attendees gave masas */
    val rates = seed.rates.toMutableList()

    /** user complaints (reporter, reported, reason) */
    val complaints = mutableListOf<Complaint>()

    /** per masa, the users whose join request the organiser declined, with the reason */
    val declined = mutableMapOf<String, MutableMap<String, String>>()

    /** the app adds its own "other" (free text) option after these */
    val declineReasons = listOf("Kontenjan doldu", "Etkinlik için uygun değil")

    /** the online-meeting apps a masa can use (MeetingAppModel) */
    val meetingApps = listOf("zoom" to "Zoom", "meet" to "Google Meet", "teams" to "Microsoft Teams")

    /** rules an organiser can pick for a masa */
    val masaRules = listOf("Etkinliğe zamanında gelin.", "Diğer katılımcılara saygılı olun.",
        "Etkinlik alanını temiz bırakın.", "Rahat ayakkabı giyin.")

    /** text content the app shows by code (POST /Value?request=code) */
    val webValues = mapOf(
        0 to "<h3>İletişim Bilgileri</h3><p>Kayıtta verdiğin e-posta ve telefon, hesabın, biletlerin ve katıldığın etkinliklerle ilgili bildirimler için kullanılır. Tanıtım iletileri yalnızca onay verirsen gönderilir.</p>",
        1 to "<h3>Mesafeli Satış Sözleşmesi</h3><p>Bilet, ödeme onaylandığında alıcı adına düzenlenir. Etkinliğin iptal koşulları bilet sayfasında yazar; iade, ödeme yapılan karta yapılır.</p>",
        2 to "<h3>Ön Bilgilendirme Formu</h3><p>Satıcı etkinliğin düzenleyicisidir. Bilet bedeli ve hizmet bedeli ödeme ekranında gösterilir; ödeme 3-D Secure ile onaylanır.</p>",
        8 to "<h3>Kişisel Veri Metni</h3><p>Adın, e-postan, telefonun ve ilgi alanların üyeliğini yürütmek için işlenir; yasal süre sonunda ya da hesabını sildiğinde silinir.</p>",
        3 to "<h3>İade koşulları</h3><p>Etkinlikten 48 saat öncesine kadar iptal edilen biletler iade edilir.</p>",
        5 to "<h3>Hesap silme</h3><p>Hesabını silersen profilin, takip ilişkilerin ve katılım isteklerin kalıcı olarak silinir.</p>",
        4 to "<h3>Hakkımızda</h3><p>Masa, insanları ortak ilgi alanlarında buluşturur.</p>",
    )

    fun newId(prefix: String): String = prefix + UUID.randomUUID().toString().take(8)

    companion object {
        private val FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC)

        fun seeded(): Store = Store(MasaServer.JSON.readValue(Store::class.java.getResourceAsStream("/seed.json")!!))
    }

    // Accounts (registration, external sign-in, OTPs, addresses) and chat settings.

    /** A web page the app's web-content screens show (Help, PrivacyPolicy). */
    class Page(val name: String, val html: String)

    /** A one-time code sent to [target] (a phone number or e-mail); [user] is whose it is. */
    class Otp(val user: String, val target: String, val code: String, val expires: Instant)

    /** Sent mail (verification, password reset): to, subject, text. The server has no mail; tests read it here. */
    class Mail(val to: String, val subject: String, val text: String)

    /** The user's address: the city is user.city; the rest is kept here. */
    class Address(val description: String?, val countryId: Int?, val cityId: Int?, val districtId: Int?, val state: String?)

    /** A request to write in a masa's chat: status "pending", "approved" or "rejected". */
    class WriteRequest(val masaId: String, val userId: String, var status: String = "pending")

    val pages = seed.pages

    /** Users who registered but haven't validated their phone yet; they can't sign in until then. */
    val unconfirmedUsers = mutableListOf<User>()

    /** Codes by purpose and user id: "register:u5", "email:u1", "phone:u1". */
    val otps = mutableMapOf<String, Otp>()

    /** The external sign-in's id (the token the app sends) -> user id */
    val externalLogins = mutableMapOf<String, String>()

    val mails = mutableListOf<Mail>()
    val addresses = mutableMapOf<String, Address>()
    /** user id -> memberType details given at registration or profile update: taxOffice, taxNumber */
    val taxInfo = mutableMapOf<String, Pair<String, String>>()
    val newsletter = mutableSetOf<String>()
    val verifiedEmails = mutableSetOf<String>()

    /** "userId:masaId" of muted chats */
    val mutedChats = mutableSetOf<String>()
    /** "userId:masaId" of chats the user removed from the list */
    val removedChats = mutableSetOf<String>()
    /** masas whose organiser has closed the chat for attendees (only approved writers can write) */
    val closedChats = mutableSetOf<String>()
    val writeRequests = mutableListOf<WriteRequest>()

    /** A new code for the purpose; no SMS or mail goes out, so it is printed to the log. */
    @Synchronized
    fun newOtp(purpose: String, user: String, target: String, seconds: Long = OTP_SECONDS): Otp {
        // the app's pin fields take 4 digits for an e-mail code, 5 for the others
        val digits = if (purpose == "email") 4 else 5
        val low = if (digits == 4) 1000 else 10000
        val otp = Otp(user, target, (low + java.util.Random().nextInt(9 * low)).toString(), Instant.now().plusSeconds(seconds))
        otps["$purpose:$user"] = otp
        println("OTP $purpose for $user to $target: ${otp.code}")
        return otp
    }

    /** The pending code for the purpose if [code] matches it and it hasn't expired; it is used up. */
    @Synchronized
    fun useOtp(purpose: String, user: String, code: String): Otp? {
        val otp = otps["$purpose:$user"] ?: return null
        if (otp.code != code.trim() || otp.expires < Instant.now()) return null
        return otps.remove("$purpose:$user")
    }

    @Synchronized
    fun sendMail(to: String, subject: String, text: String) {
        mails += Mail(to, subject, text)
        println("MAIL to $to: $subject: $text")
    }

    /** Whether the user may write in the masa's chat. */
    @Synchronized
    fun canWrite(user: User, masa: Masa): Boolean = masa.organizerId == user.id ||
        (user.id in masa.attendees && (masa.id !in closedChats ||
            writeRequests.any { it.masaId == masa.id && it.userId == user.id && it.status == "approved" }))

    /** Removes the user and everything that points to them. */
    @Synchronized
    fun deleteUser(user: User) {
        users.remove(user)
        users.forEach { it.followers.remove(user.id); it.followings.remove(user.id) }
        masas.forEach { it.attendees.remove(user.id); it.pending.remove(user.id) }
        externalLogins.values.removeAll { it == user.id }
        writeRequests.removeAll { it.userId == user.id }
        addresses.remove(user.id)
    }

    /** message id -> MessageState; seeded messages get one at their day */
    private val messageStates = mutableMapOf<String, MessageState>()

    @Synchronized
    fun messageState(m: Message): MessageState = messageStates.getOrPut(m.id) { MessageState(daysAgo(m.daysAgo)) }

    @Synchronized
    fun setMessageState(m: Message, state: MessageState) { messageStates[m.id] = state }

    // --- masa creation, media, payments, tickets, earnings (MasaEditRoutes, MediaRoutes, PaymentRoutes, TicketRoutes, EarningsRoutes)

    val cancellationRules = seed.cancellationRules
    val cancelReasons = seed.cancelReasons
    val tickets = mutableListOf<Ticket>()
    val uploads = mutableMapOf<String, Upload>()
    val cards = mutableListOf<Card>()
    val payments = mutableListOf<Payment>()
    val bankAccounts = mutableMapOf<String, BankAccount>()
    val withdrawals = mutableListOf<Withdrawal>()

    @Synchronized
    fun masa(id: String?): Masa? = masas.firstOrNull { it.id == id }

    /** Tickets of approved attendees: a paid masa's come from payments (seeded attendees count as paid); a free one's are made on approval. */
    private var seededTicketsIssued = false
    private val seedTickets = seed.tickets

    @Synchronized
    fun ensureTickets() {
        val all = !seededTicketsIssued
        seededTicketsIssued = true
        masas.filter { it.status == "published" && (all || (it.fee ?: 0.0) <= 0.0) }.forEach { m ->
            m.attendees.filter { u -> tickets.none { it.masaId == m.id && it.userId == u && it.status == "Issued" } }.forEach { u ->
                val seeded = seedTickets.firstOrNull { all && it.masaId == m.id && it.userId == u }?.id
                tickets += Ticket(seeded ?: UUID.randomUUID().toString().replace("-", "").take(16), m.id, u, fee = m.fee ?: 0.0,
                    issuedAt = Instant.now().minus(1, ChronoUnit.DAYS).coerceAtMost(start(m)))
            }
        }
    }
}

const val OTP_SECONDS = 120L

/** What a chat message has beyond Store.Message: its exact time, quote, edits, pin and deletion. */
class MessageState(val at: java.time.Instant, val quotedId: String? = null) {
    var text: String? = null
    var edited = false
    var deleted = false
    var pinned = false
}

class Rate(
    val id: String,
    val masaId: String,
    val userId: String,
    var value: Int,
    var description: String? = null,
    val createdDaysAgo: Int = 0,
    var modifiedDaysAgo: Int = 0,
)

class Complaint(val reporterId: String, val reportedId: String, val reason: String, val at: java.time.Instant)

class CancellationRule(val name: String, val description: String, val type: Int, val refundPercent: Int? = null,
    /** a ticket can be cancelled with refund until this many hours before the start */
    val hoursBefore: Int = 0)

class Ticket(
    val id: String,
    val masaId: String,
    val userId: String,
    var status: String = "Issued",
    val fee: Double = 0.0,
    val issuedAt: Instant = Instant.now(),
    var updatedAt: Instant = issuedAt,
    var cancellationReason: String? = null,
    /** how often the organiser scanned it */
    var checks: Int = 0,
    val paymentId: String? = null,
)

class Upload(val id: String, val userId: String?, val contentType: String, val bytes: ByteArray, val kind: String)

class Card(val token: String, val userId: String, val userKey: String, val holder: String, val number: String,
    val expireMonth: String, val expireYear: String) {
    val bin get() = number.take(6)
    val lastFour get() = number.takeLast(4)
    val association get() = when {
        number.startsWith("4") -> "VISA"
        number.take(2).toInt() in 51..55 || number.take(4).toInt() in 2221..2720 -> "MASTER_CARD"
        number.startsWith("34") || number.startsWith("37") -> "AMEX"
        number.startsWith("9792") || number.startsWith("65") -> "TROY"
        else -> "UNKNOWN"
    }
}

/** status: Waiting3D (bank page shown), Success, Failed, Refunded */
class Payment(val id: String, val masaId: String, val userId: String, val amount: Double, var status: String,
    val cardToken: String?, val saveCard: Card? = null, val at: Instant = Instant.now(), val smsCode: String = "")

class BankAccount(val iban: String, val tckn: String?, val address: Map<String, Any?>)

class Withdrawal(val userId: String, val amount: Double, val at: Instant = Instant.now())
