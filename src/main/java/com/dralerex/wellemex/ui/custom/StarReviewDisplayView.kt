/*
 * Shows a whole-number rating as five star images that are tinted yellow when active and white
 * when inactive. The constructor inflates the star layout into this horizontal LinearLayout, and
 * setRating retints all five stars on each call.
 */
package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.StarReviewDisplayBinding
import com.dralerex.wellemex.R
import androidx.core.content.ContextCompat

class StarReviewDisplayView : LinearLayout {


    private val viewBinding: StarReviewDisplayBinding


    /**
     * Both tints are resolved once, when the view is created. Changing a colour resource later
     * does not affect a view that already exists.
     */
    val activeTint: ColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.masa_yellow))
    val inactiveTint: ColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        viewBinding = StarReviewDisplayBinding.inflate(LayoutInflater.from(context),this)

        orientation = HORIZONTAL



        if(isInEditMode){
            setRating(3)
        }
    }

    /**
     * Star k is active when rate >= k, so 3 tints stars 1 to 3 yellow and stars 4 and 5 white.
     * Zero or a negative value leaves every star white, and any value of 5 or more makes every
     * star yellow. Every star is set on every call, so lowering the rating clears stars that were
     * tinted before.
     */
    fun setRating(rate: Int) {
        if(rate >= 1){
            viewBinding.imageViewStar1.imageTintList =  activeTint
        }else{
            viewBinding.imageViewStar1.imageTintList =  inactiveTint
        }

        if(rate >= 2){
            viewBinding.imageViewStar2.imageTintList =  activeTint
        }else{
            viewBinding.imageViewStar2.imageTintList =  inactiveTint
        }
        if(rate >= 3){
            viewBinding.imageViewStar3.imageTintList =  activeTint
        }else{
            viewBinding.imageViewStar3.imageTintList =  inactiveTint
        }
        if(rate >= 4){
            viewBinding.imageViewStar4.imageTintList =  activeTint
        }else{
            viewBinding.imageViewStar4.imageTintList =  inactiveTint
        }
        if(rate >= 5){
            viewBinding.imageViewStar5.imageTintList =  activeTint
        }else{
            viewBinding.imageViewStar5.imageTintList =  inactiveTint
        }

    }

}
