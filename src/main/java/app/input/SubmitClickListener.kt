/*
 * Submits the answers as a join request once every question validates. With one ticket category,
 * its id and fee go straight to the activity; with several, a picker dialog hands off to
 * AnswerSubmitCallback; with none, the category id is empty. currencyText is a shared Ref, so a
 * fee written here is what submitJoinRequest receives.
 */
package app.input

import android.view.View
import com.dralerex.wellemex.ui.masa.detail.TicketCategory
import com.dralerex.wellemex.ui.masa.questions.AnswerSubmitCallback
import com.dralerex.wellemex.ui.masa.questions.MasaQuestionsActivity
import app.dialog.DialogHelper
import kotlin.jvm.internal.Ref

class SubmitClickListener(
    private val questionsAdapter: RegistrationQuestionsAdapter,
    private val categories: ArrayList<TicketCategory>?,
    private val activity: MasaQuestionsActivity,
    private val masaId: String,
    private val currencyText: Ref.ObjectRef<String>
) : View.OnClickListener {
    override fun onClick(v: View) {

        // Every holder is validated first so each one shows its state, because the all check below
        // stops at the first failure.
        questionsAdapter.holdersById.forEach {
            it.value.validate()
        }

        val allValid: Boolean = questionsAdapter.holdersById.all {
            it.value.validate()
        }

        if (allValid) {
            val answers = questionsAdapter.answersById
            if (categories != null && categories.size > 0) {
                if (categories.size == 1) {
                    val item = categories[0]
                    // A null or zero fee leaves currencyText as it was.
                    if (item.fee != null && item.fee != 0) {
                        currencyText.element = item.fee.toString()
                    }
                    activity.submitJoinRequest(answers, masaId, currencyText.element, item.id.toString())
                } else {
                    DialogHelper.showTicketCategoryDialog(
                        activity, categories,
                        AnswerSubmitCallback(currencyText, activity, questionsAdapter, masaId)
                    )
                }
            } else {
                activity.submitJoinRequest(answers, masaId, currencyText.element, "")
            }
        }
    }
}
