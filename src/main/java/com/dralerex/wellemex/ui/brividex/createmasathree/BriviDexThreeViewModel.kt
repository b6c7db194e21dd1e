/*
 * Lists the payment, expense, ticket-control and cancellation values a masa draft still lacks, and
 * maps server validation messages to fee categories. Both methods are stateless and independent of
 * each other.
 */
package com.dralerex.wellemex.ui.brividex.createmasathree

import androidx.lifecycle.ViewModel
import com.dralerex.wellemex.ui.brividex.MasaModel
import filters.FeeCategory

class BriviDexThreeViewModel(): ViewModel() {

    fun getMissingFields(masaModel: MasaModel): List<FeeCategory> {

        val missingValues = mutableListOf<FeeCategory>()

        // A null payment skips this check, because null == 0 is false; a null fee counts as 0.0
        // and so is missing.
        if (masaModel.payment?.type == 0 && (masaModel.payment?.fee ?: 0.0) <= 0.0) {

            missingValues.add(FeeCategory.FEE)
        }

        if (masaModel.payment?.expense?.type == 0 && (masaModel.payment?.expense?.averageAmount ?: 0.0) <= 0.0) {

            missingValues.add(FeeCategory.AVERAGEAMOUNT)
        }

        // A null ticketControl makes the safe call yield null, and null != false is true, so null,
        // absent or empty emails all count as missing.
        if (masaModel.ticketControl?.emails?.isNullOrEmpty() != false) {

            missingValues.add(FeeCategory.TICKETCONTROL)
        }

        if (masaModel.payment?.cancellationAndRefundPolicy == null) {

            missingValues.add(FeeCategory.CANCELLATION)
        }

        return missingValues
    }

    fun mapErrors(validation: HashMap<String, List<String>>): Map<FeeCategory, String> {
        val errors = mutableMapOf<FeeCategory, String>()

        validation.forEach { (key, value) ->
            FeeCategory.values().forEach { feeCategory ->

                if (key.contains(feeCategory.key, ignoreCase = true)) {

                    errors[feeCategory] = value.first()
                }
            }
        }

        return errors
    }
}
