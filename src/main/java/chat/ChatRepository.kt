package chat

import app.wellemex.common.SocketManager

/**
 * The chat screens' socket connection under the name the view-model factory uses: SellaTraViewModel
 * takes a SocketManager, so this is the same class.
 */
typealias ChatRepository = SocketManager
