package addcard

/**
 * Immutable UI state for [AddCardFragment]. Drives the three card-form fields
 * (via their error slots) and the continue button / progress indicator.
 */
data class AddCardUiState(
    val errorCardHolderName: String? = null,
    val errorCardNumber: String? = null,
    val errorCardExpireDate: String? = null,
    val inProgress: Boolean = false,
)
