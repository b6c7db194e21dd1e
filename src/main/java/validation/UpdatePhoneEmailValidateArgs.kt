/*
 * Rebuilds the arguments from a Bundle, reading each one by its key.
 */
package validation

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailType

/**
 * Arguments of the code screen, read from the bundle that ValidateArgs (the toValidate action)
 * writes: phone, email, type and timeout.
 */
class UpdatePhoneEmailValidateArgs(
    val phone: String?,
    val email: String?,
    val type: UpdatePhoneEmailType?,
    val timeout: Int,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpdatePhoneEmailValidateArgs {
            // The class loader is set first so getSerializable can resolve the enum class when it
            // reads type.
            bundle.classLoader = UpdatePhoneEmailValidateArgs::class.java.classLoader
            // A missing key gives null for phone, email and type, and 0 for timeout. A type stored
            // as some other class makes the cast throw.
            return UpdatePhoneEmailValidateArgs(
                bundle.getString("phone"),
                bundle.getString("email"),
                bundle.getSerializable("type") as UpdatePhoneEmailType?,
                bundle.getInt("timeout"),
            )
        }
    }
}
