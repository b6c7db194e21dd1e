/*
 * One page of attended masas plus the after_record cursor; masas is var so paging can replace it.
 */
package com.dralerex.wellemex.ui.profile.display.attended

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayResponseModel

@Keep
data class AttendedResponseModel(
    var masas: List<ProfileDisplayResponseModel.Masa>?,
    @JsonProperty("after_record")
    val afterRecord: List<String>?
)
