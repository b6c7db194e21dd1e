package app.phone

import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCountry
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailType

/**
 * State of the phone/e-mail entry screen: the question label, which field is asked for, the
 * countries for the phone code, the field errors and the progress mode (1 loading countries, 2
 * sending).
 */
data class MessageData(
    val label: String? = null,
    val type: UpdatePhoneEmailType? = null,
    val countries: List<AddressCountry>? = null,
    val phoneError: String? = null,
    val emailError: String? = null,
    override val progress: Int = 0,
    override val errorMessage: MessageUiState? = null,
    override val emptyMessage: MessageUiState? = null,
) : EventRecord
