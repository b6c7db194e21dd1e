package app.masa.brividex

import android.view.View
import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalViewModel

/**
 * viewModelDelegate must yield BriviDexViewModel when type is 0 and PendingApprovalViewModel
 * otherwise; a mismatch throws ClassCastException on click.
 */
internal class MasaActionClickListener(val masaId: String?, val viewModelDelegate: Lazy<*>, val type: Int): View.OnClickListener {

    override fun onClick(v: View) {


        when(type){
            UPDATE_DATA-> {

                (viewModelDelegate.value as BriviDexViewModel).initialize(masaId)

            }

            else-> {
                (viewModelDelegate.value as PendingApprovalViewModel).init(masaId!!)
            }
        }

    }

}

private const val UPDATE_DATA=0
