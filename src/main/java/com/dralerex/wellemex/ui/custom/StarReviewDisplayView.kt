package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.StarReviewDisplayBinding
import com.dralerex.wellemex.R
import compat.ContextCompatHelper

class StarReviewDisplayView : LinearLayout {


    private val viewBinding: StarReviewDisplayBinding


    /**
     * Tints are resolved once, from the context colors, when the view is built.
     */
    val activeTint: ColorStateList = ColorStateList.valueOf(ContextCompatHelper.Impl.getColor(context, R.color.masa_yellow))
    val inactiveTint: ColorStateList = ColorStateList.valueOf(ContextCompatHelper.Impl.getColor(context, R.color.white))


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        viewBinding = StarReviewDisplayBinding.inflate(LayoutInflater.from(context),this)

        orientation = HORIZONTAL



        if(isInEditMode){
            setRating(3)
        }
    }

    /**
     * Star n is tinted active when rate ≥ n, and there are no half stars. Zero or negative leaves
     * all five inactive, and anything from 5 up makes all active.
     */
    fun setRating(rate: Int) {
        if(rate >= 1){
            viewBinding.starOne.imageTintList =  activeTint
        }else{
            viewBinding.starOne.imageTintList =  inactiveTint
        }

        if(rate >= 2){
            viewBinding.starTwo.imageTintList =  activeTint
        }else{
            viewBinding.starTwo.imageTintList =  inactiveTint
        }
        if(rate >= 3){
            viewBinding.starThree.imageTintList =  activeTint
        }else{
            viewBinding.starThree.imageTintList =  inactiveTint
        }
        if(rate >= 4){
            viewBinding.starFour.imageTintList =  activeTint
        }else{
            viewBinding.starFour.imageTintList =  inactiveTint
        }
        if(rate >= 5){
            viewBinding.starFive.imageTintList =  activeTint
        }else{
            viewBinding.starFive.imageTintList =  inactiveTint
        }

    }

}
