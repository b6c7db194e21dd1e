/*
 * Runs when a ticket type id and an expense value come back: with a non-null id it may update the
 * shared expense holder, then sends the adapter's answers to the activity's join request.
 */
package com.dralerex.wellemex.ui.masa.questions

import app.input.RegistrationQuestionsAdapter
import kotlin.jvm.internal.Ref

internal class AnswerSubmitCallback(
    private val expense: Ref.ObjectRef<String>,
    private val activity: MasaQuestionsActivity,
    private val adapter: RegistrationQuestionsAdapter,
    private val masaId: String
) : (String?, Int) -> Unit {

    override fun invoke(ticketTypeId: String?, expenseValue: Int) {
        // A null ticket type id does nothing, so no request is sent.
        if (ticketTypeId != null) {
            // A non-zero value replaces the expense taken from the intent.
            if (expenseValue != 0) {
                // Writing into the holder lets anyone sharing this Ref see the new expense, so 150
                // turns the intent's value into "150".
                expense.element = expenseValue.toString()
            }
            activity.submitJoinRequest(
                map = adapter.answersById,
                masaId = masaId,
                expense = expense.element,
                ticketTypeId = ticketTypeId
            )
        }
    }

}
