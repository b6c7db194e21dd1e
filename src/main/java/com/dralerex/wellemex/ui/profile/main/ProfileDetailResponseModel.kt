/*
 * Holds a profile response that Jackson builds from JSON: user details, income and a MasaModel,
 * each nullable and null when its key is absent.
 */
package com.dralerex.wellemex.ui.profile.main

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.dralerex.wellemex.ui.brividex.MasaModel

@Keep
data class ProfileDetailResponseModel(
    val user: User? = null,
    val income: Income? = null,
    val masa: MasaModel? = null
){
    /**
     * The JSON keys media_md and media_sm fill mediaMedium and mediaSmall, and hasEvents falls
     * back to false rather than null.
     */
    @Keep
    data class User(
        val name: String? = null,
        val about: String? = null,
        val media: String? = null,
        val type: String? = null,
        @JsonProperty("media_md")
        val mediaMedium: String? = null,
        @JsonProperty("media_sm")
        val mediaSmall: String? = null,
        val hasEvents:Boolean? = false,
        val followings:Int? = null,
        val followers:Int? = null,

        )
    /**
     * Each constant keeps its wire string in type, while User.type stays a plain String.
     */
    @Keep
    enum class UserTypes(val type:String){
        VERIFIED("vrfUser"),
        STD("stdUser"),
        EMAIL_SENT("emailSent"),
    }
    /**
     * A missing amount leaves it null, not zero.
     */
    @Keep
    data class Income(
        val amount:Double? = null
    )
}
