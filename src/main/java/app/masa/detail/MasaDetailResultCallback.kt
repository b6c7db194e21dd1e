/*
 * Reloads the masa detail in MasaDetailActivity when a launched activity returns. For kind 0 it
 * reloads whatever the result is; for any other kind it reloads only on RESULT_OK.
 */
package app.masa.detail

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity

class MasaDetailResultCallback(private val activity: MasaDetailActivity, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (this.kind) {
            0 -> {
                activity.viewModel.getMasaDetail(activity.mMasaId)
            }

            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.viewModel.getMasaDetail(activity.mMasaId)
                }
            }
        }
    }
}
