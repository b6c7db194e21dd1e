package masapayment

import app.base.StateHolder

/**
 * The payment repository the view-model factory creates: the same class as [StateHolder].
 */
typealias PaymentRepository = StateHolder
