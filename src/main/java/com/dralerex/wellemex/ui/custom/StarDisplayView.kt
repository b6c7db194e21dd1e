/*
 * Shows a rating from 0 to 5 as five star images and supports full, empty and three partial star
 * images. The constructor inflates the star layout into this horizontal LinearLayout. setRating
 * then chooses an image for each of the first five children of the binding's root view.
 */
package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.binding.StarReviewDisplayBinding
import com.dralerex.wellemex.R

class StarDisplayView : LinearLayout {

    private val viewBinding: StarReviewDisplayBinding


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        viewBinding = StarReviewDisplayBinding.inflate(LayoutInflater.from(context),this)

        orientation = HORIZONTAL



        if(isInEditMode){
            setRating(3.3f)
        }
    }


    /**
     * For star n (1-based): if n <= rate it is full. Otherwise rem = n - rate, and rem >= 1 gives
     * empty, rem < 0.5 half_above, rem exactly 0.5 half, and rem > 0.5 half_belove. For 3.3, stars
     * 1 to 3 are full, star 4 has rem 0.7 and gets half_belove, and star 5 has rem 1.7 and is
     * empty. A rate above 5 fills every star, and a rate of 0 or less empties every star.
     */
    fun setRating(rate: Float) {
        for(i in 0 until 5) {
            ((viewBinding.rootView as ViewGroup).getChildAt(i) as ImageView).apply {
                val idx: Float = (i + 1).toFloat()
                if(idx.toFloat() <= rate) {
                    setImageResource(R.drawable.star_full)
                }
                else {
                    val rem = idx.toFloat() - rate
                    if (rem >= 1) {
                        setImageResource(R.drawable.star_empty)
                    }
                    else if(rem < 0.5f){
                        setImageResource(R.drawable.star_half_above)
                    }
                    else if(rem == 0.5f){
                        setImageResource(R.drawable.star_half)
                    }
                    else if(rem > 0.5f){
                        setImageResource(R.drawable.star_half_belove)
                    }
                }
            }
        }
    }

}
