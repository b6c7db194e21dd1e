/*
 * value is a public mutable field. On the singletons below it is one shared field for every user,
 * so text set on one is seen everywhere; an instance made with Kind(text) holds its own text.
 */
package app.wellemex.common

/**
 * An action a screen hands to its view model (StateViewModel.onSuccess), also the action behind a
 * message's buttons (MessageUiState). value carries the action's text: the button label, or what
 * the user typed.
 */
open class Kind(@JvmField var value: String? = null) {

    // The singletons below all start with a null value, so value cannot tell them apart; compare
    // by type (or identity) instead.
    object KindFirst : Kind()

    object KindSecond : Kind()

    object SecondKind : Kind()

    object Retry : Kind()

    object TryAgain : Kind()

    object Load : Kind()

    object LoadMore : Kind()

    object NextPage : Kind()

    object Refresh : Kind()

    object Closable : Kind()
}
