/*
 * Builds navigation targets for the masa list and sends incoming link strings to fragments or
 * activities. The two list helpers stretch the given dates to whole local days and format them in
 * UTC. They add those dates, a visibility flag and one repeated city parameter per city to a
 * relative list path, then pass that Uri as the "linkUri" argument of the global list action.
 * Search does the same with a text parameter. handleDeepLink checks the link's path for
 * case-insensitive substrings in a fixed order, where the first matching branch wins, and either
 * navigates through the graph or starts an activity with a query value as an extra.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.sellatra.settings.messageshare.MessageShareActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayActivity
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailActivity
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalActivity
import app.wellemex.common.CityEventRegistry
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Covers the single local calendar day of date; milliseconds are left as they are in date, but the
 * format below has no millisecond field, so they never show.
 */
fun NavController.navigateToMasaListForDate(date: Date, filteredCities: List<String>) {
    val calendarStart = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }
    val sDate = calendarStart.time

    val calendarEnd = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
    }
    val eDate = calendarEnd.time

    // Tarihleri UTC formatına çevir
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("tr")).apply {
        // With UTC as the zone, local day bounds shift: on a device at UTC+3, local 00:00:00 is
        // written as 21:00:00 of the previous day and local 23:59:59 as 20:59:59.
        timeZone = TimeZone.getTimeZone("UTC")
    }
    val startDate = dateFormat.format(sDate)
    val endDate = dateFormat.format(eDate)

    // Uri'yi buildUpon ile oluştur
    val uriBuilder = Uri.parse("api/v1/bff/masa/list").buildUpon()
    uriBuilder.appendQueryParameter("start_date", startDate)
    uriBuilder.appendQueryParameter("end_date", endDate)
    uriBuilder.appendQueryParameter("visibility", "true")

    // Şehir parametrelerini ekle
    filteredCities.forEach { city ->
        uriBuilder.appendQueryParameter("city", city)
    }

    // NavController'a yönlendir
    navigate(R.id.action_global_masaListFragment, bundleOf("linkUri" to uriBuilder.build()))
}

/**
 * Gives the same output as navigateToMasaListForDate, but runs from the start of startDate's local
 * day to the end of endDate's; the order of the two dates is not checked.
 */
fun NavController.navigateToMasaListForDateRange(
    startDate: Date,
    endDate: Date,
    filteredCities: List<String>
) {
    // Başlangıç tarihini gün başlangıcına ayarla
    val calendarStart = Calendar.getInstance()
    calendarStart.time = startDate
    calendarStart.set(Calendar.HOUR_OF_DAY, 0)
    calendarStart.set(Calendar.MINUTE, 0)
    calendarStart.set(Calendar.SECOND, 0)

    // Bitiş tarihini gün sonuna ayarla
    val calendarEnd = Calendar.getInstance()
    calendarEnd.time = endDate
    calendarEnd.set(Calendar.HOUR_OF_DAY, 23)
    calendarEnd.set(Calendar.MINUTE, 59)
    calendarEnd.set(Calendar.SECOND, 59)

    // Tarihleri UTC formatına çevir
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.forLanguageTag("tr")).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    val startDateStr = dateFormat.format(calendarStart.time)
    val endDateStr = dateFormat.format(calendarEnd.time)

    // Uri'yi buildUpon ile oluştur
    val uriBuilder = Uri.parse("api/v1/bff/masa/list").buildUpon()
    uriBuilder.appendQueryParameter("start_date", startDateStr)
    uriBuilder.appendQueryParameter("end_date", endDateStr)
    uriBuilder.appendQueryParameter("visibility", "true")

    // Şehir parametrelerini ekle
    filteredCities.forEach { city ->
        uriBuilder.appendQueryParameter("city", city)
    }


    // NavController'a yönlendir
    navigate(R.id.action_global_masaListFragment, bundleOf("linkUri" to uriBuilder.build()))
}


fun NavController.handleDeepLink(link: String) {
    val uri = Uri.parse(link)
    val path = uri.path
    // Popping to home does not return, so the same link still runs through the branch chain below.
    if (path?.contains("masa/home", true) == true) {
        this.popBackStack(R.id.homeFragment, false)
    }
    if (path?.contains("/inbox", true) == true) {
        // Resolved against the navigation graph; throws IllegalArgumentException when no destination matches
        val convoUri = Uri.parse(link)
        val request = NavDeepLinkRequest(convoUri, null, null)
        this.navigate(request)
    } else if (path?.contains("masa/list", true) == true && uri.host == null) {
        // a link without host (the chat list's "explore") matches no graph deep link: it goes as the list's linkUri
        navigate(R.id.action_global_masaListFragment, bundleOf("linkUri" to uri))
    } else if (path?.contains("masa/list", true) == true || path?.contains("/masa-listesi", true) == true || link.startsWith("masaapp://list")) {
        this.navigate(NavDeepLinkRequest.Builder.fromUri(uri).build())
    } else if (path?.contains("masa/masa-detail", true) == true) {
        // A missing masaId is still put as a null extra.
        val intent = Intent(context, MasaDetailActivity::class.java)
        val masaIdFromDynamicLink = uri.getQueryParameter("masaId")
        intent.putExtra("MASA_ID_EXTRA_KEY", masaIdFromDynamicLink)
        context.startActivity(intent)
    } else if (path?.contains("ticket/detail", true) == true) {
        val masaIdFromDynamicLink = uri.getQueryParameter("ticketId")
        // Without a ticketId the link is ignored, and the same holds for a profile link without a
        // userId.
        if (!masaIdFromDynamicLink.isNullOrEmpty()) {
            val intent = Intent(context, TicketDetailActivity::class.java)
            intent.putExtra("EXTRAS_PROFILE_TICKET_ID", masaIdFromDynamicLink)
            context.startActivity(intent)
        }
    } else if (path?.contains("profile/pending-approval", true) == true) {
        val masaIdFromDynamicLink = uri.getQueryParameter("masaId")
        val intent = Intent(context, PendingApprovalActivity::class.java)
        intent.putExtra("MASA_ID_EXTRA_KEY", masaIdFromDynamicLink)
        context.startActivity(intent)

    } else if (path?.contains("profile/profile-view", true) == true) {
        val dynamicLink = uri
        val userId = dynamicLink.getQueryParameter("userId")
        if (userId != null) {
            context.startActivity(ProfileDisplayActivity.IntentFactory.createIntent(context = context, userId = userId))
        }
    } else if (path?.contains("masa/chat-requests", true) == true) {
        val intent = Intent(context, MessageShareActivity::class.java)
        val masaIdFromDynamicLink = uri.getQueryParameter("chatId")
        intent.putExtra("MASA_ID_EXTRA_KEY", masaIdFromDynamicLink)
        context.startActivity(intent)
    } else if (uri.authority == "webview") {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    } else if (path?.let { CityEventRegistry.cityNames.containsKey(it.substringAfterLast('/')) } == true) {
        val cityNames = path.let { it.substringAfterLast('/') }.let { CityEventRegistry.cityNames[it]}

        // Guards against a null value stored under a key that is present.
        if (cityNames != null) {
            // The built URL is navigated as a deep link request, so it must match a deep link in
            // the graph, or navigate throws.
            val uriBuilder = Uri.parse("https://web.events.example/tr/tum-etkinlikler").buildUpon()

            uriBuilder.appendQueryParameter("limit", "10")
            uriBuilder.appendQueryParameter("timezone", "Europe/Istanbul")
            uriBuilder.appendQueryParameter("visibility", "true")
            uriBuilder.appendQueryParameter("city", cityNames)
            uriBuilder.appendQueryParameter("isWidget", "true")
            uriBuilder.appendQueryParameter("title", "$cityNames Etkinlikleri")

            // NavController'a yönlendir
            navigate(NavDeepLinkRequest.Builder.fromUri(uriBuilder.build()).build())
        }
    }

}

fun NavController.navigateToMasaSearch(text: String) {
    // The limit is already in the parsed string, so the result reads limit=20&text=..., with text
    // encoded by appendQueryParameter.
    val uriBuilder = Uri.parse("api/v1/bff/masa/list?limit=20").buildUpon()
    uriBuilder.appendQueryParameter("text", text)
    navigate(R.id.action_global_masaListFragment, bundleOf("linkUri" to uriBuilder.build()))
}
