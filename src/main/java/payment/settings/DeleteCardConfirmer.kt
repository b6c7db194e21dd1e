/*
 * When called with a card, shows a warning dialog asking the user to confirm deleting it.
 * Confirming runs CardRemoveAction for that card, and the give-up button offers a way out.
 */
package payment.settings

import app.dialog.DialogHelper
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardItemModel
import com.dralerex.wellemex.ui.settings.payment.CardRemoveAction
import com.dralerex.wellemex.ui.settings.payment.PaymentSettingsActivity

/**
 * Implementing Function1 lets an instance stand in wherever a (RegisteredCardItemModel) -> Unit
 * callback is expected.
 */
class DeleteCardConfirmer(val activity: PaymentSettingsActivity) : Function1<RegisteredCardItemModel, Unit> {
    override fun invoke(userCreditCard: RegisteredCardItemModel) {
        DialogHelper.showStatusDialog(
            activity,
            activity.getString(R.string.warning),
            activity.getString(R.string.are_you_sure_to_delete),
            activity.getString(R.string.delete_caps),
            CardRemoveAction(activity, userCreditCard),
            activity.getString(R.string.give_up_caps)
        )
    }
}
