package withdrawhistory

/**
 * The withdrawal-history repository the view-model factory creates: the same class as
 * [valrivan.WithdrawHistoryRepository].
 */
typealias WithdrawHistoryRepository = valrivan.WithdrawHistoryRepository
