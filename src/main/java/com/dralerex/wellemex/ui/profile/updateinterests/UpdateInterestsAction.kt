package com.dralerex.wellemex.ui.profile.updateinterests

import app.wellemex.common.Kind
import com.dralerex.wellemex.ui.authentication.register.TagModel

/**
 * Actions of the interests screen, handed to ProfileUpdateInterestsViewModel.onSuccess.
 */
sealed class UpdateInterestsAction : Kind() {
    /** Save the given selected tags as the user's interests. */
    class SaveInterests(val tags: List<TagModel>) : UpdateInterestsAction()
}
