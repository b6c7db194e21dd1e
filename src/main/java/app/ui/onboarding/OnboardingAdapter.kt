/*
 * Shows four fixed onboarding pages, one layout each, through the shared item adapter. The init
 * block fills the list with four placeholder Unit items. Each item's position becomes its view
 * type, and onCreateViewHolder uses that type to pick the layout. It checks that the layout's
 * required children are present and wraps the result in a binding. The holder's bind does nothing,
 * so each page shows only what its layout defines.
 */
package app.ui.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.OnboardingItem1Binding
import app.binding.OnboardingItem2Binding
import app.binding.OnboardingItem3Binding
import app.binding.OnboardingItem4Binding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.dralerex.wellemex.R

class OnboardingAdapter : ItemAdapter<Unit>() {

    init {
        // 4 sayfa için sahte item listesi
        setItems(listOf(Unit, Unit, Unit, Unit))
    }


    /**
     * Using the position as the view type gives each page its own holder, so RecyclerView never
     * rebinds a holder made for one page to a different page.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<Unit> {
        // Finds a required child of the inflated layout or fails with its resource name
        fun <T : View> r(view: View, id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Types 0 to 2 choose pages one to three. Type 3, and any higher value, falls to the
        // fourth layout.
        val binding: ViewBinding = when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.onboarding_1_item_layout, parent, false)
                val guideline = r<Guideline>(view, R.id.guideline)
                val guideline4 = r<Guideline>(view, R.id.guideline4)
                val imageView7 = r<ImageView>(view, R.id.imageView7)
                val imageView8 = r<ImageView>(view, R.id.imageView8)
                val textView30 = r<TextView>(view, R.id.textView30)
                val textView32 = r<TextView>(view, R.id.textView32)
                OnboardingItem1Binding(
                    view as ConstraintLayout, guideline, guideline4, imageView7, imageView8, textView30,
                    textView32
                )
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.onboarding_2_item_layout, parent, false)
                // The lookups for pages two and three only check that the views exist and throw if
                // one is missing. Their results are dropped, because these bindings take only the
                // root.
                r<Guideline>(view, R.id.guideline5)
                r<Guideline>(view, R.id.guideline6)
                r<ImageView>(view, R.id.imageView7)
                r<ImageView>(view, R.id.imageView8)
                r<TextView>(view, R.id.textView30)
                r<TextView>(view, R.id.textView32)
                OnboardingItem2Binding(view as ConstraintLayout)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.onboarding_3_item_layout, parent, false)
                r<Guideline>(view, R.id.guideline10)
                r<Guideline>(view, R.id.guideline7)
                r<Guideline>(view, R.id.guideline8)
                r<Guideline>(view, R.id.guideline9)
                r<ImageView>(view, R.id.imageView7)
                r<ImageView>(view, R.id.imageView8)
                r<TextView>(view, R.id.textView30)
                r<TextView>(view, R.id.textView32)
                OnboardingItem3Binding(view as ConstraintLayout)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.onboarding_4_item_layout, parent, false)
                val guideline = r<Guideline>(view, R.id.guideline)
                val guideline4 = r<Guideline>(view, R.id.guideline4)
                val imageView7 = r<ImageView>(view, R.id.imageView7)
                val imageView8 = r<ImageView>(view, R.id.imageView8)
                val textView30 = r<TextView>(view, R.id.textView30)
                OnboardingItem4Binding(
                    view as ConstraintLayout, guideline, guideline4, imageView7, imageView8, textView30
                )
            }
        }
        // Every page shares one holder class, because no per-item data is ever bound.
        return ViewBindingRegistry(binding)
    }

    class ViewBindingRegistry(binding: ViewBinding) : ItemViewHolder<Unit>(binding) {
        override fun bind(data: Unit) {}
    }
}
