/*
 * Options bottom sheet for a profile. onCreateView inflates the layout and binds four required
 * child views, failing at once if any is missing. onViewCreated reads the user id and follow flag
 * from the arguments, hides one view when the id matches the logged-in user, shows or hides two
 * views by follow state, and attaches click listeners.
 */
package app.profile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.authentication.LoginSessionStore
import app.binding.ProfileProgressBinding
import androidx.viewbinding.ViewBindings
import extensions.hide
import extensions.show
import com.dralerex.wellemex.R
import app.ui.actions.ClickActionListener
import app.ui.listener.MultiClickListener
import app.ui.main.ActionClickListener

class ProfileMoreDialogFragment : HiltBottomSheetFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the view code reads it with safe
     * calls.
     */
    private var binding: ProfileProgressBinding? = null
    /**
     * Set by the opener before show. They are not stored in the arguments, so a recreated dialog
     * starts with these set to null.
     */
    var onComplain: (() -> Unit)? = null
    var onShare: (() -> Unit)? = null
    var onRemoveFollower: (() -> Unit)? = null
    /**
     * Read in onViewCreated, so it must be assigned by then; reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAuthentication: LoginSessionStore

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's layoutInflater property rather than the inflater parameter, and does
        // not attach the view to the container.
        val view = layoutInflater.inflate(R.layout.dialog_profile_display_more, container, false)

        // Each required child is looked up in turn. A missing one throws NullPointerException
        // naming its resource ID. A child of another type, or a root that is not a LinearLayout,
        // fails its cast with ClassCastException.
        val linearLayoutComplain = ViewBindings.findChildViewById<View>(view, R.id.linearLayoutComplain) as LinearLayout?
        if (linearLayoutComplain != null) {
            val linearLayoutShareProfile = ViewBindings.findChildViewById<View>(view, R.id.linearLayoutShareProfile) as LinearLayout?
            if (linearLayoutShareProfile != null) {
                val textViewRemoveFollower =
                    ViewBindings.findChildViewById<View>(view, R.id.textViewRemoveFollower) as TextView?
                if (textViewRemoveFollower != null) {
                    val viewLineFollower = ViewBindings.findChildViewById<View>(view, R.id.viewLineFollower) as View?
                    if (viewLineFollower != null) {
                        binding = ProfileProgressBinding(
                            view as LinearLayout,
                            linearLayoutComplain,
                            linearLayoutShareProfile,
                            textViewRemoveFollower,
                            viewLineFollower
                        )
                        return binding!!.root
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources().getResourceName(R.id.viewLineFollower)
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources().getResourceName(R.id.textViewRemoveFollower)
                        )
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.getResources().getResourceName(R.id.linearLayoutShareProfile)
                    )
                )
            }
        } else {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(R.id.linearLayoutComplain)
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The keys match those ProfileMoreClickListener writes, and URL_EXTRA_KEY carries the
        // follow flag. Absent arguments give an empty id and a not-followed state.
        val userId = arguments?.getString("USER_ID_EXTRA_KEY") ?: ""
        val isFollowed = arguments?.getBoolean("URL_EXTRA_KEY") ?: false

        // A null login response never matches, so in that case the view stays visible.
        if (userId == mAuthentication.loginResponse?.userId) binding?.progress?.hide()

        if (isFollowed) {
            binding?.percent?.show()
            binding?.label?.show()
        } else {
            binding?.percent?.hide()
            binding?.label?.hide()
        }

        // Each listener gets this fragment and a fixed number that selects its behaviour; a new
        // handler is created on every click.
        binding?.progress?.setOnClickListener {
            MultiClickListener(this, 17).onClick(it)
        }

        binding?.track?.setOnClickListener {
            ClickActionListener(this, 20).onClick(it)
        }

        binding?.percent?.setOnClickListener {
            ActionClickListener(this, 19).onClick(it)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
