package app.ui.userlist

import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState
import app.wellemex.common.ProgressState

/**
 * Every field defaults to null, so UserListUiState() is a blank state.
 */
data class UserListUiState(
  override val progress: ProgressState? = null,
  val title: String? = null,
  val items: List<UserListItemUiState>? = null,
  override val errorMessage: MessageUiState? = null,
  override val emptyMessage: MessageUiState? = null
) : EventRecord
