/*
 * Starts Google registration through the view model, resolving the lazy view model only when this
 * suspend function runs.
 */
package app.clicks2

import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel

suspend fun registerNavigation(fragment: LoginDialogFragment, viewModel: Lazy<RegisterViewModel>) {
    viewModel.value.registerWithGoogle(fragment.requireContext())
  }
