/*
 * Immutable state of the main profile screen, implementing EventRecord through its overridden
 * progress, empty-message and error-message fields.
 */
package app.profile.async

import app.api.ErrorResponseModel
import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState

/**
 * Every field has a default, so the initial state is logged out with zero progress and all profile
 * values null; new states are made with copy, as the init routine does.
 */
data class ProfileMainUiState(
    override val progress: Int = 0,
    override val emptyMessage: MessageUiState? = null,
    override val errorMessage: MessageUiState? = null,
    val isLoggedIn: Boolean = false,
    val userId: String? = null,
    val name: String? = null,
    val about: String? = null,
    val followerDisplay: String? = null,
    val followingDisplay: String? = null,
    val followerCount: Int? = null,
    val followingCount: Int? = null,
    val profitDisplay: String? = null,
    val profit: Double? = null,
    val thumb: String? = null,
    val media: String? = null,
    val lastMasaId: String? = null,
    val lastMasaName: String? = null,
    val lastMasaCapacity: Int? = null,
    val lastMasaAttendees: Int? = null,
    val lastMasaCapacityDesc: String? = null,
    val lastMasaAttendessDesc: String? = null,
    val type: String? = null,
    val verifyProgress: Boolean? = null,
    val errorResponseModel: ErrorResponseModel? = null
) : EventRecord
