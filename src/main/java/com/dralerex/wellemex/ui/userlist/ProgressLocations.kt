/*
 * A plain enum with no fields, so a row's progress state is only which constant is set.
 */
package com.dralerex.wellemex.ui.userlist

/**
 * Which button of a user row has its request running (its spinner shows in place of the button);
 * null when none does.
 */
enum class ProgressLocations {
    APPROVE,
    REJECT,
    FOLLOW,
    UNFOLLOW
}
