/*
 * An enum is serialized by constant name, so a renamed constant no longer reads back from saved
 * fragment arguments.
 */
package app.ui.userlist

/**
 * Which users UserListFragment lists: a user's followers or followings, the participants of a
 * masa, or the join requests waiting for the organiser's approval. Passed in the fragment's
 * arguments (an enum is Serializable).
 */
enum class PageType {
    FOLLOWERS,
    FOLLOWINGS,
    PARTICIPANTS,
    PENDING_APPROVALS
}
