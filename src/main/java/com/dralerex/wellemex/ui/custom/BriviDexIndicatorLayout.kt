/*
 * Header that shows one of three prebuilt layouts for the current step and keeps that step when
 * view state is saved. Setting step replaces all children with the matching layout, and the step
 * travels through a SavedState parcel.
 */
package com.dralerex.wellemex.ui.custom

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dralerex.wellemex.R

class BriviDexIndicatorLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Steps 1 and 2 pick their own layouts; any other value, including 0 or negatives, shows the
     * third.
     */
    var step: Int = 1
        set(value) {
            field = value
            inflateHeader()
        }

    init {
        inflateHeader()
        // The framework saves and restores this view's state only when the view also has an id.
        isSaveEnabled = true
    }

    private fun inflateHeader() {
        removeAllViews()
        when (step) {
            1 -> inflate(context, R.layout.create_masa_header_1_layout, this)
            2 -> inflate(context, R.layout.create_masa_header_2_layout, this)
            else -> inflate(context, R.layout.create_masa_header_3_layout, this)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)

        // Assigning through the setter re-inflates the header for the restored step.
        step = savedState.step
    }

    override fun onSaveInstanceState(): Parcelable {
        return super.onSaveInstanceState().let {
            val savedState = SavedState(it)
            savedState.step = step
            savedState
        }
    }

    class SavedState : BaseSavedState {
        var step: Int = 1

        /**
         * Reads step after the superclass fields, matching the order in which writeToParcel writes
         * them.
         */
        constructor(source: Parcel) : super(source) {
            step = source.readInt()
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(step)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
