/*
 * Navigation requests the view model emits, each carrying a masaId.
 */
package com.dralerex.wellemex.ui.profile.created

sealed class NavigationEffect {
    class ShowParticipants(val masaId:String) : NavigationEffect()
    class OpenPendingApproval(val masaId:String) : NavigationEffect()
}
