/*
 * Answers getToken at once with the fcm.token property or a fixed token; FirebaseMessaging fetches
 * one from Firebase.
 */
package stubs.device

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for FCM's token service on the device (Google Play services, which FirebaseMessaging.getToken asks and
 * which this machine lacks, so its task never completes): a Robolectric shadow named in
 * src/test/resources/robolectric.properties, so the start command and every test have it. Own code. The token
 * request is answered with the device's FCM token: the system property fcm.token (-Dfcm.token=..., the start
 * command's fcm-token: step, or a test's System.setProperty), else [DEFAULT].
 */
@Implements(FirebaseMessaging::class)
class FcmTokenService {

    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(System.getProperty("fcm.token")?.takeIf { it.isNotBlank() } ?: DEFAULT)

    companion object {
        /** The device's token when none is set. */
        const val DEFAULT = "fcm-device-token"
    }
}
