package app.binding

/**
 * The tag filter dialog (fragment_dialog_filter_tag) has the same views as the city dialog, so it
 * uses the same binding class.
 */
typealias FilterTagSearchBinding = SearchBarBinding
