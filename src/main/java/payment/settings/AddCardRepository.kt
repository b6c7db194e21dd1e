package payment.settings

/**
 * The saved-cards repository the view-model factory creates: the same class as [PaymentSettingsRepo].
 */
typealias AddCardRepository = PaymentSettingsRepo
