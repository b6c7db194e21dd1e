// Stand-in for the library com.tbuonomo:dotsindicator (DotsIndicator), which no registry serves.
// Own code with the members the app calls: a row of round dots that follows a ViewPager2's
// pages and current page.
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class DotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val dotsColor: Int = Color.WHITE
    private val unselectedAlpha: Float = 0.4f

    private val dotSize = (8 * resources.displayMetrics.density).toInt()
    private val dotSpacing = (4 * resources.displayMetrics.density).toInt()

    private var pager: ViewPager2? = null
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    private var dataObserver: RecyclerView.AdapterDataObserver? = null
    private var observedAdapter: RecyclerView.Adapter<*>? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /** Shows one dot per page of [viewPager2] and highlights its current page. */
    fun attachTo(viewPager2: ViewPager2) {
        detach()
        pager = viewPager2
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                select(position)
            }
        }
        viewPager2.registerOnPageChangeCallback(callback)
        pageCallback = callback
        val adapter = viewPager2.adapter
        if (adapter != null) {
            val observer = object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() = refreshDots()
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refreshDots()
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refreshDots()
            }
            adapter.registerAdapterDataObserver(observer)
            dataObserver = observer
            observedAdapter = adapter
        }
        refreshDots()
    }

    /** Older name of [attachTo]. */
    fun setViewPager2(viewPager2: ViewPager2) = attachTo(viewPager2)

    private fun detach() {
        pageCallback?.let { pager?.unregisterOnPageChangeCallback(it) }
        dataObserver?.let { observedAdapter?.unregisterAdapterDataObserver(it) }
        pageCallback = null
        dataObserver = null
        observedAdapter = null
        pager = null
    }

    private fun refreshDots() {
        val count = pager?.adapter?.itemCount ?: 0
        removeAllViews()
        for (i in 0 until count) {
            val dot = View(context)
            val params = LayoutParams(dotSize, dotSize)
            params.setMargins(dotSpacing, 0, dotSpacing, 0)
            dot.layoutParams = params
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(dotsColor)
            }
            addView(dot)
        }
        select(pager?.currentItem ?: 0)
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            val dot = getChildAt(i)
            val selected = i == position
            dot.alpha = if (selected) 1f else unselectedAlpha
        }
    }
}
