package app.clicks

/**
 * Requests the next page of the chat board settings.
 */
class LoadSettingsAction(
    private val fragment: SellaTraSettingsFragment,
) : () -> Unit {

    override fun invoke() {
        // Paging state lives in the view model; this only asks for the next page.
        fragment.viewModel.loadNextPage()
    }
}
