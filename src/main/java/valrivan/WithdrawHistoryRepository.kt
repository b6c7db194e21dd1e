package valrivan

import app.api.MasaApi
import app.api.NetworkResource

/**
 * Withdrawal history requests; withdrawHistoryCoroutine pages through them.
 */
class WithdrawHistoryRepository(val api: MasaApi) : NetworkResource()
