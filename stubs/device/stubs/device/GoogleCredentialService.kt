/*
 * Answers Google ID credential requests at once from the google.account property, with no chooser
 * shown, where CredentialManager would ask its providers and show their UI.
 */
package stubs.device

import android.content.Context
import android.credentials.Credential
import android.credentials.CredentialManager
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.net.Uri
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import android.util.Base64
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.math.absoluteValue

/**
 * Stand-in for the device's credential service with Google's account provider on it (Android's CredentialManager
 * system service, where androidx.credentials looks for a provider on Android 14+; Google's provider needs Google
 * Play services). Own code, a Robolectric shadow named in src/test/resources/robolectric.properties, so the start
 * command and every test have it; sign-in services are not rebuilt.
 *
 * It answers a Google ID request (GetGoogleIdOption) as Google's account chooser would, with the device's Google
 * account: the system property google.account, "<e-mail>,<name>[,<photo URL>]" (-Dgoogle.account=..., the start
 * command's google: step, or a test's System.setProperty). With no account the user has closed the chooser. The
 * credential carries an ID token shaped like Google's (header.payload.signature, base64url; not signed) whose
 * payload names the account: iss, aud (the request's server client id), sub (the same for the same e-mail),
 * email, name, given_name, family_name, picture.
 */
@Implements(value = CredentialManager::class, minSdk = 34)
class GoogleCredentialService {

    /**
     * The cancellation signal is not read; CredentialManager stops the request when it is
     * cancelled.
     */
    @Implementation
    fun getCredential(
        context: Context, request: GetCredentialRequest, cancellationSignal: CancellationSignal?, executor: Executor,
        callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>,
    ) {
        val option = request.credentialOptions.firstOrNull { it.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL }
            ?.let { GetGoogleIdOption.createFrom(it.credentialRetrievalData) }
        val account = System.getProperty("google.account")?.split(',')?.map { it.trim() }?.takeIf { it[0].isNotEmpty() }
        executor.execute {
            when {
                option == null -> callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "no Google ID request"))
                account == null -> callback.onError(GetCredentialException(GetCredentialException.TYPE_USER_CANCELED, "no account chosen"))
                else -> callback.onResult(GetCredentialResponse(Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL,
                    credential(option, account).data)))
            }
        }
    }

    private fun credential(option: GetGoogleIdOption, account: List<String>): GoogleIdTokenCredential {
        val email = account[0]
        val name = account.getOrNull(1)?.takeIf { it.isNotEmpty() }
        val photo = account.getOrNull(2)?.takeIf { it.isNotEmpty() }
        val given = name?.substringBeforeLast(' ')
        val family = name?.substringAfterLast(' ', "")?.takeIf { it.isNotEmpty() }
        val subject = UUID.nameUUIDFromBytes(email.lowercase().toByteArray()).mostSignificantBits.absoluteValue.toString()
        val payload = JSONObject().put("iss", "https://accounts.google.com").put("aud", option.serverClientId)
            .put("sub", subject).put("email", email).put("email_verified", true).put("name", name)
            .put("given_name", given).put("family_name", family).put("picture", photo)
            .put("iat", System.currentTimeMillis() / 1000)
        fun part(text: String) = Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        // The header names alg none and the signature part is empty, so a check against Google's
        // signing keys fails; Google signs its ID tokens with RS256.
        val token = part("""{"alg":"none","typ":"JWT"}""") + "." + part(payload.toString()) + "."
        return GoogleIdTokenCredential.Builder().setId(email).setIdToken(token).setDisplayName(name).setGivenName(given)
            .setFamilyName(family).setProfilePictureUri(photo?.let { Uri.parse(it) }).build()
    }
}
