/*
 * Runs when validation reports true. It checks the card fields in order and shows the first
 * failure on its field or in a dialog. Only when every check passes does it build a
 * PaymentRequestModel and launch payWithCard in the view model's scope. The order is name, card
 * number present, checksum and length, expiry length, expiry not past, then the policy checkbox.
 * result stays false unless that last check passes. Validation reads fragment.binding, while the
 * request is built from the constructor's binding.
 */
package cardsui

import androidx.lifecycle.viewModelScope
import app.binding.CreditCardBinding
import app.dialog.DialogHelper
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.payment.cards.CreditCardFragment
import com.dralerex.wellemex.ui.masa.payment.cards.PaymentCardItemModel
import com.dralerex.wellemex.ui.masa.payment.cards.PaymentRequestModel
import kotlinx.coroutines.launch
import java.util.Calendar

class CardSubmitHandler(private val fragment: CreditCardFragment, private val binding: CreditCardBinding):(Boolean)->Unit {
    /**
     * A false argument does nothing.
     */
    override fun invoke(validated: Boolean) {
        if (validated) {
            // with(fragment) makes getString, requireContext and viewModel resolve on the
            // fragment; the block's last expression, result, becomes ok.
            val ok = with(fragment) {
                var result= false
                // Throws NullPointerException if fragment.binding is null.
                val fragmentBinding = fragment.binding!!
                // Spaces added by the card number watcher are removed, so the checksum and length
                // test see digits only.
                val rawCreditCard = fragmentBinding.textInputEditTextCardNumber.text?.toString()?.replace(" ", "") ?: ""
                val cardName = fragmentBinding.textInputEditTextName.text
                val cardNameInWrongFormat = (cardName == null || cardName.isEmpty())
                if (cardNameInWrongFormat)
                    fragmentBinding.textInputLayoutName.error = getString(R.string.field_can_not_be_empty)
                else {
                    val creditCardDigits = fragmentBinding.textInputEditTextCardNumber.text
                    val incompleteCreditCard = (creditCardDigits == null || creditCardDigits.isEmpty())
                    if (incompleteCreditCard) {
                        fragmentBinding.textInputLayoutCardNumber.error = getString(R.string.field_can_not_be_empty)
                    } else {
                        viewModel
                        // Luhn checksum: every second digit from the right is doubled
                        val reversedDigits = StringBuilder(rawCreditCard).reverse().toString()
                        var checksum = 0
                        var doubleDigit = false
                        for (digitChar in reversedDigits) {
                            var digit = digitChar.digitToInt()
                            if (doubleDigit) {
                                digit *= 2
                            }
                            // A doubled digit above 9 adds the sum of its two digits; for example,
                            // 8 doubled is 16 and adds 1 + 6 = 7.
                            checksum += digit / 10 + digit % 10
                            doubleDigit = !doubleDigit
                        }
                        // Worked example: 4111111111111111 reversed gives eight undoubled 1s (8),
                        // seven doubled 1s (14) and the doubled 4 (8). The total is 30, so it is
                        // valid.
                        val valid = checksum % 10 == 0
                        // A number that passes the checksum is still rejected if it has fewer than
                        // 15 digits.
                        if (!valid || rawCreditCard.length < 15) {
                            fragmentBinding.textInputLayoutCardNumber.error = getString(R.string.check_credit_card_number)
                        } else {
                            // Fewer than five characters means the MM/YY text is incomplete. The
                            // error is set to a single space, so no message text is shown.
                            val shouldShowExpirationError = (fragmentBinding.textInputEditTextCardDate.text?.length ?: 0) < 5
                            if (shouldShowExpirationError) {
                                fragmentBinding.textInputLayoutCardDate.error = " "
                            } else {
                                viewModel
                                val expirationDate = fragmentBinding.textInputEditTextCardDate.text.toString().split("/")
                                val cardExpired = if (expirationDate.size == 2) {
                                    val calendar = Calendar.getInstance()
                                    val expireMonth = expirationDate[0].toInt()
                                    // The two-digit year is read as 20YY, so 31 becomes 2031.
                                    val expireYear = expirationDate[1].toInt() + 2000
                                    val currentYear = calendar.get(Calendar.YEAR)
                                    // Calendar.MONTH is zero-based, so 1 is added to compare it
                                    // with the typed month, 1 to 12.
                                    val currentMonth = calendar.get(Calendar.MONTH) + 1
                                    // Expired when the year is past, or when it is the current
                                    // year and the month is earlier. In month 6 of year Y, month
                                    // 05 of Y is expired and 06 of Y is not.
                                    !(expireYear >= currentYear && (expireYear != currentYear || expireMonth >= currentMonth))
                                } else {
                                    // Any text that does not split into exactly two parts counts
                                    // as expired.
                                    true
                                }
                                //check expired
                                if (cardExpired) {
                                    //expired card
                                    DialogHelper.showSimpleErrorDialog(requireContext(), getString(R.string.credit_card_expired))
                                } else {
                                    //check is terms approved
                                    result = if (fragmentBinding.checkBoxPolicy.isChecked) {
                                        true
                                    } else {
                                        DialogHelper.showSimpleErrorDialog(
                                            requireContext(),
                                            getString(R.string.accept_payment_policy),
                                            getString(R.string.warning)
                                        )
                                        false
                                    }
                                }
                            }
                        }
                    }
                }
                result
            }
            // The request is built only after every check above passed and result was set to true.
            if (ok) {
                val paymentViewModel = fragment.viewModel
                val model = binding.let {
                    val holderName = it.textInputEditTextName.text.toString()
                    val creditCardNumber = it.textInputEditTextCardNumber.text.toString()
                    val expiry = it.textInputEditTextCardDate.text.toString()
                    val cvv = it.textInputEditTextCVV.text.toString()
                    val saveCard = it.checkBoxRegister.isChecked
                    val masaId = fragment.mMasaId
                    val expirationDate = expiry.split("/")
                    val expireMonth = expirationDate[0]
                    // The year is sent as four digits and the month exactly as typed; expiry 07/31
                    // sends month 07 and year 2031.
                    val expireYear = expirationDate[1].toInt() + 2000
                    PaymentRequestModel(
                        PaymentCardItemModel(
                            holderName,
                            creditCardNumber.replace(" ", ""),
                            expireYear.toString(),
                            expireMonth,
                            cvv,
                            saveCard
                        ),
                        masaId
                    )
                }
                // Launched in viewModelScope, so the call is tied to the view model's lifetime
                // rather than the fragment's.
                paymentViewModel.viewModelScope.launch { paymentViewModel.payWithCard(model) }
            }
        }
    }
}
