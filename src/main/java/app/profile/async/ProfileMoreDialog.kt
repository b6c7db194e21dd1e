/*
 * Bottom sheet of profile options for one user. The view binding is created in onCreateView and
 * used in onViewCreated to give each option row a click listener built from this fragment and an
 * integer. It is cleared in onDestroyView, so it is non-null only while the view exists.
 */
package app.profile.async

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.DialogProfileMoreBinding
import app.ui.actions.ClickActionListener
import app.ui.click.ClickHandler
import app.ui.listener.DispatchingClickListener
import app.ui.listener.MultiClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dralerex.wellemex.R

class ProfileMoreDialog() : BottomSheetDialogFragment() {

    // Kept in the arguments, so the system can make the sheet again after a rotation.
    constructor(userId: String?) : this() {
        arguments = bundleOf("USER_ID_EXTRA_KEY" to userId)
    }

    /**
     * Read from the arguments on each access, so it is null when the no-argument constructor was
     * used without arguments or when a null id was passed.
     */
    val userId: String? get() = arguments?.getString("USER_ID_EXTRA_KEY")

    private var binding: DialogProfileMoreBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = layoutInflater.inflate(R.layout.dialog_profile_more, container, false)
        binding = DialogProfileMoreBinding.bind(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment, which can outlive its view, from holding on to
        // the destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The null check skips wiring the listeners when no binding exists.
        binding?.run {
            // Each option opens its screen (or the share sheet) and dismisses the sheet.
            linearLayoutAbout.setOnClickListener(DispatchingClickListener(this@ProfileMoreDialog, 18))

            linearLayoutEditProfile.setOnClickListener(ClickHandler(this@ProfileMoreDialog, 21))

            linearLayoutHelp.setOnClickListener(MultiClickListener(this@ProfileMoreDialog, 19))

            linearLayoutSettings.setOnClickListener(ClickActionListener(this@ProfileMoreDialog, 21))

            linearLayoutShare.setOnClickListener(app.ui.main.ActionClickListener(this@ProfileMoreDialog, 23))
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
