/*
 * Serves as one View.OnClickListener for several unrelated screens: the integer type picks a
 * branch, and owner, data and extra are cast to the objects that branch needs. The casts are only
 * checked when a click happens, so a listener built with the wrong combination fails then, with
 * ClassCastException. Each branch does one of three things: it validates input and starts work
 * (login, follow toggle), it launches an activity, or it forwards the click to a notification
 * adapter's nullable callbacks, sometimes followed by navigation.
 */
package app.clicks2

import android.content.Intent
import android.util.Patterns
import android.view.View
import android.widget.ImageButton
import androidx.lifecycle.viewModelScope
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.AuthenticationViewModel
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.authentication.login.LoginRequestModel
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import com.dralerex.wellemex.ui.sellatra.settings.messageshare.UserData
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailResponseModel
import com.dralerex.wellemex.ui.notification.NotificationModel
import app.binding.CardSummaryBinding
import app.binding.LoginBinding
import app.binding.MasaDetailBinding
import app.messageshare.MessageShareAdapter
import app.notification.NotificationAdapter
import androidx.navigation.Navigation
import app.deeplink.handleDeepLink
import extensions.hide
import extensions.show
import kotlinx.coroutines.launch

class ActionClickListener(
    val owner : Any,
    val data : Any,
    val extra : Any,
    val type : Int
    ) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val binding = owner as LoginBinding
                val fragment = data as LoginDialogFragment
                // The view model arrives as a Lazy and is only resolved through value once both
                // fields pass validation, so a failed check never creates it.
                val viewModel = extra as Lazy<*>

                val emailText = binding.textInputEditTextEmail.text
                // Checks run in order and stop at the first failure: empty email, then email
                // pattern, then empty password, so at most one field error is set per click.
                if (emailText.isNullOrEmpty()) {
                    binding.textInputLayoutEmail.error = fragment.getString(R.string.field_can_not_be_empty)
                } else if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
                    binding.textInputLayoutEmail.error = fragment.getString(R.string.invalid_e_mail)
                } else {
                    val passwordText = binding.textInputEditTextPassword.text
                    if (passwordText.isNullOrEmpty()) {
                        binding.textInputLayoutPassword.error = fragment.getString(R.string.field_can_not_be_empty)
                    } else {
                        val authenticationViewModel = viewModel.value as AuthenticationViewModel
                        val model = LoginRequestModel(
                            emailText.toString(), passwordText.toString()
                        )
                        // Sends the login request in the view model's scope
                        authenticationViewModel.viewModelScope.launch {
                            authenticationViewModel.login(model)
                        }
                    }
                }
            }
            1 -> {
                val binding = owner as MessageShareAdapter
                val viewBinding = data as CardSummaryBinding
                val user = extra as UserData
                // onFollowToggle(이벤트 핸들러)가 설정된 경우에만 프로그레스 표시
                if (binding.onFollowToggle != null) {
                    // 버튼 숨기고, ProgressBar 보여줌
                    val actionButton = (viewBinding.actionButton as ImageButton)
                    // The buttons are hidden and the progress indicator shown before the callback
                    // is invoked, and none of this happens when onFollowToggle is null.
                    actionButton.hide()

                    val primaryButton = viewBinding.primaryButton
                    primaryButton.hide()

                    val progress = viewBinding.progress as CircularProgressIndicator
                    progress.show()

                    // Only the exact string approved counts, so a null status or any other value
                    // passes false to the callback.
                    val isApproved = user.status == "approved"

                    // 이벤트 핸들러를 통해 외부에 알림
                    binding.onFollowToggle?.invoke(user, isApproved)
                }
            }
            2 -> {
                val fragment = owner as MasaDetailBinding
                val activity = data as MasaDetailActivity
                val data = extra as MasaDetailResponseModel
                // Hide badge
                fragment.messageNotificationCircleImageView.let { it.hide() }
                // Navigate to Chat board with masaId
                val intent = Intent(activity, SellaTraActivity::class.java)
                // A null masa id is sent as an empty string, so the extra is always present in the
                // intent.
                intent.putExtra("MASA_ID_EXTRA_KEY", data.masa.id ?: "")
                activity.startActivity(intent)
            }
            3 -> {
                val adapter = owner as NotificationAdapter
                val holder = data as NotificationAdapter.ButtonsViewHolder
                val item = extra as NotificationModel
                // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder has no bound
                // position, and that value is passed to the callback unchanged.
                adapter.onItemAction?.invoke(holder.adapterPosition, item)
            }
            4 -> {
                val model = owner as NotificationModel
                val adapter = data as NotificationAdapter
                val holder = extra as NotificationAdapter.CommentViewHolder
                val action_key = model.title?.link
                // The click is ignored unless the title has a link that is not blank.
                if (model.title != null && action_key != null && !action_key.isBlank()) {
                    // The adapter callback is invoked before the deep link is handled, and only
                    // when the link check above passes.
                    adapter.onItemClick?.invoke(holder.adapterPosition, model)
                    Navigation.findNavController(holder.itemView).handleDeepLink(action_key)
                }
            }
            5 -> {
                val adapter = owner as NotificationAdapter
                val holder = data as NotificationAdapter.DefaultViewHolder
                val item = extra as NotificationModel
                adapter.onItemClick?.invoke(holder.adapterPosition, item);
                // user is asserted non-null, so a notification without a user throws
                // NullPointerException here, after onItemClick has already run.
                NotificationAdapter.navigateToProfile(adapter, Navigation.findNavController(holder.itemView), item.user!!.userId)
            }
            else -> {
                val adapter = owner as NotificationAdapter
                val holder = data as NotificationAdapter.MasaViewHolder
                val item = extra as NotificationModel
                adapter.onItemAction?.invoke(holder.adapterPosition, item)
            }
        }
    }
}
