/*
 * No-argument callback that calls the view model's onSuccess with Kind.KindSecond.
 */
package app.ui.userlist

import app.wellemex.common.Kind

class ReloadAction(private val fragment: UserListFragment): () -> Unit {
    override fun invoke() {
        fragment.viewModel.onSuccess(Kind.KindSecond)
    }
}
