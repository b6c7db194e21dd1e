/*
 * Copies a successful login's full name into the name field and its user id into the shared ref,
 * using an empty string if the id is null. Other results fail the cast.
 */
package app.auth.register

import app.api.NetworkResult
import app.binding.RegisterBinding
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import kotlin.jvm.internal.Ref

class LoginResponseObserver(private val it: RegisterBinding,
private val userId: Ref.ObjectRef<String>) : (NetworkResult<LoginResponseModel>) -> Unit {
  override operator fun invoke(nr: NetworkResult<LoginResponseModel>) {
    nr as NetworkResult.SuccessResult<LoginResponseModel>
    it.textInputEditTextName.setText(nr.data.fullName)
    userId.element = nr.data.userId ?: ""
  }
}
