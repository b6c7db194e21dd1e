/*
 * Serves three unrelated callbacks from one class. It is a ViewPager2 page transformer that
 * offsets pages by kind. It is also a Tink key parser that rebuilds an AesGcmSivKey from its proto
 * serialization, and a version extractor that reports the app's target SDK level.
 */
package app.home

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.crypto.tink.Key
import com.google.crypto.tink.SecretKeyAccess
import com.google.crypto.tink.aead.AesGcmSivKey
import com.google.crypto.tink.aead.AesGcmSivParameters
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.util.SecretBytes
import com.google.firebase.platforminfo.LibraryVersionComponent
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import com.google.crypto.tink.proto.AesGcmSivKey as AesGcmSivKeyProto

/**
 * As the home carousel's page transformer, kind is the page inset in pixels. The other callbacks
 * ignore it.
 */
class CallbackDispatcher : ViewPager2.PageTransformer,
    KeyParser.KeyParsingFunction<ProtoKeySerialization>, LibraryVersionComponent.VersionExtractor<Context> {
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind;
    }

    /**
     * Shifts each page back by the inset per page of distance, so the neighbouring cards peek in
     * by the padding the item decoration leaves.
     */
    override fun transformPage(page: View, position: Float) {
        // Position is 0 for the centred page and 1 for the next one. With kind 40, the next page
        // moves 40 px left and a page at 0.5 moves 20 px left.
        page.translationX = -kind * position
    }

    override fun parseKey(serialization: ProtoKeySerialization, access: SecretKeyAccess?): Key {
        val serializedKey = serialization
        // This check sits outside the try, so a wrong type URL reaches callers as
        // IllegalArgumentException rather than GeneralSecurityException.
        if (serializedKey.typeUrl != "type.googleapis.com/google.crypto.tink.AesGcmSivKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters")
        }
        try {
            val protoKey = AesGcmSivKeyProto.parseFrom(serializedKey.value, ExtensionRegistryLite.getEmptyRegistry())
            if (protoKey.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            var variant = AesGcmSivParameters.Variant.NO_PREFIX
            val size = protoKey.keyValue.size()
            // Only 16-byte or 32-byte key material passes. A 24-byte key throws
            // InvalidAlgorithmParameterException before any variant is chosen.
            if (size != 16 && size != 32) {
                throw InvalidAlgorithmParameterException(
                    String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", size)
                )
            }
            val keySize: Int? = size
            val outputPrefixType = serializedKey.outputPrefixType
            // Ordinal 1 gives TINK, 2 and 4 give CRUNCHY, and 3 keeps NO_PREFIX. Any other ordinal
            // throws, with the type's number in the message.
            when (outputPrefixType.ordinal) {
                1 -> variant = AesGcmSivParameters.Variant.TINK
                2 -> variant = AesGcmSivParameters.Variant.CRUNCHY
                3 -> {}
                4 -> variant = AesGcmSivParameters.Variant.CRUNCHY
                else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber())
            }
            if (keySize == null) {
                throw GeneralSecurityException("Key size is not set")
            }
            val parameters = AesGcmSivParameters.builder().setKeySizeBytes(keySize).setVariant(variant).build()
            val builder = AesGcmSivKey.builder()
            builder.setParameters(parameters)
            val keyBytes = protoKey.keyValue.toByteArray()
            // The raw key bytes are wrapped only with a non-null access token, because
            // requireAccess rejects a missing one with GeneralSecurityException.
            builder.setKeyBytes(SecretBytes.copyFrom(keyBytes, SecretKeyAccess.requireAccess(access)))
            builder.setIdRequirement(serializedKey.idRequirementOrNull)
            return builder.build()
        } catch (ex: InvalidProtocolBufferException) {
        }
        // Reached only when the proto bytes fail to parse, which surfaces to callers as this
        // GeneralSecurityException.
        throw GeneralSecurityException("Parsing AesGcmSivKey failed")
    }

    override fun extract(context: Context): String {
        // Gives the target SDK level as a decimal string, such as "34", or an empty string when
        // the context has no ApplicationInfo.
        var string: String? = ""
        val applicationInfo = context.applicationInfo
        if (applicationInfo != null) {
            string = java.lang.String.valueOf(applicationInfo.targetSdkVersion)
        }
        return string.toString()
    }
}
