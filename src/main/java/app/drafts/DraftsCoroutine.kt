package app.drafts

import com.dralerex.wellemex.ui.brividex.drafts.DraftsViewModel

/**
 * (Re)loads the signed-in user's drafts into the view model's state: EmptyResult while the request
 * runs, then its result. Used for the first load of the drafts sheet and for its retry.
 */
fun draftsCoroutine(viewModel: DraftsViewModel) = viewModel.retry()
