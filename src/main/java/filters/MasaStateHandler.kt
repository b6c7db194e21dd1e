/*
 * Copies a loaded masa into the paid form's views and the fragment's fields; any result other than
 * SuccessResult is ignored. Payment values fill the fee, the expense option and the cancellation
 * rule, and each completed step checks its indicator. The start and end time labels are set from
 * the masa or from a default. Ticket control runs last, so when it is active its own times replace
 * those just written.
 */
package filters

import android.widget.RadioButton
import app.api.NetworkResult
import app.binding.BriviDexThreePaidBinding
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.createmasathree.CancellationRuleModel
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreePaidFragment
import util.formatted
import java.util.Calendar

/**
 * Fills the paid masa form from a successfully loaded masa: commission, fee, expense,
 * cancellation rule, start and finish times and ticket control.
 */
class MasaStateHandler(
    private val binding: BriviDexThreePaidBinding,
    private val fragment: BriviDexThreePaidFragment,
    private val radioButtons: List<RadioButton>
) : (NetworkResult<*>) -> Unit {
    override fun invoke(networkResult: NetworkResult<*>) {
        if (networkResult is NetworkResult.SuccessResult<*>) {
            val masa = networkResult.data as MasaModel
            masa.commissionRate?.let {
                // commissionRate goes to the fragment's totalFee rather than to a view.
                fragment.totalFee = it.toDouble()
            }

            masa.payment?.let { payment ->
                payment.fee?.let {
                    val doubleValue = it.toDouble()
                    // A fee above fragment.maxFee is left out, keeping the field and its indicator
                    // as they were.
                    if (doubleValue <= fragment.maxFee) {
                        binding.textInputEditTextFee.setText(doubleValue.formatted)
                        binding.briviDexGuideIndicatorLayoutMasaFee.setChecked(true)
                    }
                }

                payment.expense?.let {
                    // Type 0 fills the amount field, while 1 and 2 check radioButton2 and
                    // radioButton3; other types change nothing.
                    when (it.type) {
                        0 -> {
                            it.averageAmount?.let {
                                it.toDouble().let { doubleValue ->
                                    if (doubleValue <= fragment.maxFee) {
                                        binding.textInputEditTextMasaExpenses.setText(doubleValue.formatted)
                                        binding.briviDexGuideIndicatorLayoutMasaExpenses.setChecked(true)
                                    }
                                }
                            }
                        }

                        1 -> {
                            binding.radioButton2.isChecked = true
                            binding.briviDexGuideIndicatorLayoutMasaExpenses.setChecked(true)
                        }

                        2 -> {
                            binding.radioButton3.isChecked = true
                            binding.briviDexGuideIndicatorLayoutMasaExpenses.setChecked(true)
                        }
                    }
                }

                for (item in radioButtons) {
                    val currentId = (item.tag as CancellationRuleModel?)?.type
                    val savedId = payment.cancellationAndRefundPolicy?.type
                    // Each button is checked exactly when its rule type equals the saved policy
                    // type; with no saved policy, a button whose rule type is null also matches.
                    // The loop unchecks the other buttons but never unchecks the indicator.
                    item.isChecked = currentId == savedId
                    if (item.isChecked) {
                        binding.briviDexGuideIndicatorLayoutCancellationRules.setChecked(true)
                    }
                }
            }

            val start = masa.start
            val finish = masa.end

            // If either time is missing, both labels show the next full hour: at 14:37 the hour
            // becomes 15 and the minutes 0, giving 15:00. At 23:xx the lenient Calendar rolls hour
            // 24 to 00 of the next day.
            if (start.isNullOrBlank() || finish.isNullOrBlank()) {
                val now = Calendar.getInstance()
                now.set(Calendar.HOUR_OF_DAY, now[Calendar.HOUR_OF_DAY] + 1)
                now.set(Calendar.MINUTE, 0)
                val hourMinutes = fragment.timeFormat.format(now.time)
                binding.textViewStartTime.text = hourMinutes
                binding.textViewEndTime.text = hourMinutes
            } else {
                // masa.start and masa.end are parsed with the full date-time format and shown with
                // the time-only format.
                val tempStart = fragment.dateTimeFormat.parse(masa.start)
                val tempFinish = fragment.dateTimeFormat.parse(masa.end)
                binding.textViewStartTime.text = fragment.timeFormat.format(tempStart)
                binding.textViewEndTime.text = fragment.timeFormat.format(tempFinish)
            }

            masa.ticketControl?.let {
                if (it.isActive == true) {
                    binding.switchButtonTicket.isChecked = true
                    binding.briviDexGuideIndicatorLayoutMasaTicket.setChecked(true)
                    val emails = it.emails
                    fragment.addEmailChips(binding, emails)
                    binding.textViewStartTime.text = it.startTime
                    binding.textViewEndTime.text = it.finish
                }
            }
        }
    }
}
