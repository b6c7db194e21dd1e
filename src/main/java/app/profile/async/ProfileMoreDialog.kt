package app.profile.async

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DialogProfileMoreBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dralerex.wellemex.R

class ProfileMoreDialog(

    private val userId: String

) : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the listeners use binding?.run so they
     * do nothing without a view.
     */
    private var binding: DialogProfileMoreBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog attaches the returned view itself.
        val rootView = layoutInflater.inflate(R.layout.dialog_profile_more, container, false)
        binding = DialogProfileMoreBinding.bind(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            // Each option only dismisses the sheet; none navigates anywhere.
            linearLayoutAbout.setOnClickListener {
                dismiss()
            }

            linearLayoutEditProfile.setOnClickListener {
                dismiss()
            }

            linearLayoutHelp.setOnClickListener {
                dismiss()
            }

            linearLayoutSettings.setOnClickListener {
                dismiss()
            }

            linearLayoutShare.setOnClickListener {
                dismiss()
            }
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
