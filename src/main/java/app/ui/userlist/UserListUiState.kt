/*
 * Immutable user-list state whose fields all default to zero or null; progress, errorMessage and
 * emptyMessage override EventRecord members.
 */
package app.ui.userlist

import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState

data class UserListUiState(
  override val progress: Int = 0,
  val title: String? = null,
  val items: List<UserListItemUiState>? = null,
  override val errorMessage: MessageUiState? = null,
  override val emptyMessage: MessageUiState? = null
) : EventRecord
