/*
 * Renders the home screen as a vertical list of widgets, with one layout per model type. Event and
 * category widgets each show a title, a nested horizontal RecyclerView with its own adapter and an
 * optional see-all link. Shortcuts show an image card with a button, and the calendar widget shows
 * date-range buttons. getItemViewType maps each model class to a number and onCreateViewHolder
 * builds the holder for that number, so the two mappings must stay in step, because every bind
 * casts its data without a check. The cities list is state held by the adapter and is read by the
 * calendar buttons only when they are tapped.
 */
package home.widgets

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.auth.register.ClickDispatcher
import app.binding.CalendarWidgetBinding
import app.clicks.ActionClickListener
import app.binding.CarouselWidgetBinding
import app.binding.FrameContainerBinding
import app.deeplink.handleDeepLink
import app.deeplink.navigateToMasaListForDateRange
import app.ui.clicks.DispatchingClickListener
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.home.BaseWidgetModel
import com.dralerex.wellemex.ui.home.CalendarModel
import com.dralerex.wellemex.ui.home.CategoryCarouselModel
import com.dralerex.wellemex.ui.home.MasaCarouselModel
import com.dralerex.wellemex.ui.home.ShortcutModel
import java.util.Calendar

class HomeWidgetAdapter : ItemAdapter<BaseWidgetModel>() {

  /**
   * Read by the calendar holder on each tap, not at bind time, so a newly assigned list applies to
   * the next tap without rebinding.
   */
  var cities: List<String> = emptyList()

  // View types: 0 event carousel, 1 category carousel, 2 shortcut, 3 calendar.
  override fun getItemViewType(position: Int): Int {
    // The class checks run in a fixed order. A model that matches none of the four falls through
    // to the base adapter's type, and onCreateViewHolder turns any value other than 1, 2 or 3 into
    // an event carousel holder.
    val item = getItem(position)
    if (item is CategoryCarouselModel)
      return 1
    else if (item is MasaCarouselModel)
      return 0
    else if (item is CalendarModel)
      return 3
    else if (item is ShortcutModel)
      return 2
    return super.getItemViewType(position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<BaseWidgetModel> {
    // Each branch must build the holder whose bind casts to the model that getItemViewType maps to
    // the same number. For example, 2 must give ShortcutViewHolder, which casts to ShortcutModel.
    return when (viewType) {
      0 -> {
        MasaWidgetViewHolder(
          CarouselWidgetBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
      }
      1 -> {
        CategoryWidgetViewHolder(
          CarouselWidgetBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
      }
      2 -> {
        // attachToRoot is false because RecyclerView adds the returned item view to the parent
        // itself.
        val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.widget_shortcut_item_layout, parent, false)
        // Required children are looked up in turn; the first missing one is reported by its id.
        var missingId = R.id.button
        val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button)
        if (button != null) {
          missingId = R.id.imageView
          val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView)
          if (imageView != null) {
            missingId = R.id.textViewContent
            val textViewContent = ViewBindings.findChildViewById<TextView>(view, R.id.textViewContent)
            if (textViewContent != null) {
              missingId = R.id.textViewTitle
              val textViewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle)
              if (textViewTitle != null) {
                missingId = R.id.view3
                val view3 = ViewBindings.findChildViewById<View>(view, R.id.view3)
                if (view3 != null) {
                  // The layout's root must be a ConstraintLayout for this cast to succeed.
                  return ShortcutViewHolder(
                    FrameContainerBinding(
                      view as ConstraintLayout,
                      button,
                      imageView,
                      textViewContent,
                      textViewTitle,
                      view3
                    )
                  )
                }
              }
            }
          }
        }
        // Reached only when a lookup fails. missingId then names the first absent child: if the
        // button is found but the image is not, the message names R.id.imageView.
        throw NullPointerException(
          "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
      }
      3 -> {
        val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.widget_calendar_item_layout, parent, false)
        // Required children are looked up in turn; the first missing one is reported by its id.
        var missingId = R.id.buttonNextWeek
        val buttonNextWeek = ViewBindings.findChildViewById<Button>(view, R.id.buttonNextWeek)
        if (buttonNextWeek != null) {
          missingId = R.id.buttonOther
          val buttonOther = ViewBindings.findChildViewById<Button>(view, R.id.buttonOther)
          if (buttonOther != null) {
            missingId = R.id.buttonThisWeek
            val buttonThisWeek = ViewBindings.findChildViewById<Button>(view, R.id.buttonThisWeek)
            if (buttonThisWeek != null) {
              missingId = R.id.buttonThisWeekend
              val buttonThisWeekend = ViewBindings.findChildViewById<Button>(view, R.id.buttonThisWeekend)
              if (buttonThisWeekend != null) {
                missingId = R.id.buttonToday
                val buttonToday = ViewBindings.findChildViewById<Button>(view, R.id.buttonToday)
                if (buttonToday != null) {
                  missingId = R.id.buttonTomorrow
                  val buttonTomorrow = ViewBindings.findChildViewById<Button>(view, R.id.buttonTomorrow)
                  if (buttonTomorrow != null) {
                    missingId = R.id.view4
                    val view4 = ViewBindings.findChildViewById<View>(view, R.id.view4)
                    if (view4 != null) {
                      missingId = R.id.view5
                      val view5 = ViewBindings.findChildViewById<View>(view, R.id.view5)
                      if (view5 != null) {
                        missingId = R.id.view6
                        val view6 = ViewBindings.findChildViewById<View>(view, R.id.view6)
                        if (view6 != null) {
                          // All nine children must be present, and the root must be a LinearLayout
                          // for this cast to succeed.
                          return CalendarViewHolder(
                            CalendarWidgetBinding(
                              view as LinearLayout,
                              buttonNextWeek,
                              buttonOther,
                              buttonThisWeek,
                              buttonThisWeekend,
                              buttonToday,
                              buttonTomorrow,
                              view4,
                              view5,
                              view6
                            )
                          )
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // As in the shortcut branch, missingId holds the id of the first child whose lookup
        // returned null.
        throw NullPointerException(
          "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
      }
      else -> MasaWidgetViewHolder(
        CarouselWidgetBinding.inflate(LayoutInflater.from(parent.context), parent)
      )
    }
  }

  /**
   * Declared inner so its click handlers can read the adapter's current cities and pass the
   * adapter to the dispatchers. bind ignores data and only wires listeners.
   */
  inner class CalendarViewHolder(val binding: CalendarWidgetBinding) :
    ItemViewHolder<BaseWidgetModel>(binding) {
    override fun bind(data: BaseWidgetModel) {
      (binding.buttonOther as Button).setOnClickListener {
        // The nav controller is looked up from the item view on each tap, so it resolves through
        // the view hierarchy the list is attached to at that moment.
        val navController = itemView.findNavController()
        // toTypedArray copies the current cities into a String array, which is passed under the
        // key filteredCities.
        val bundle = bundleOf(
          Pair(
            "filteredCities", cities.toTypedArray()
          )
        )
        // The action is navigated without NavOptions. Navigation throws IllegalArgumentException
        // if the action cannot be resolved from the current destination.
        navController.navigate(
          R.id.action_homeFragment_to_calendarDialogFragment,
          bundle,
          null
        )
      }
      // Today, tomorrow, this week (Monday to Sunday) and next week take the hub branches that compute those ranges.
      binding.buttonToday.setOnClickListener(ActionClickListener(5, this, this@HomeWidgetAdapter))
      // Each of these buttons passes its own branch number to its dispatcher, along with this
      // holder and the adapter. Changing a number changes which branch, and so which range, that
      // button opens.
      binding.buttonTomorrow.setOnClickListener(ClickDispatcher(7, this, this@HomeWidgetAdapter))
      binding.buttonThisWeek.setOnClickListener(app.clicks2.ClickDispatcher(12, this, this@HomeWidgetAdapter))
      binding.buttonNextWeek.setOnClickListener(DispatchingClickListener(9, this, this@HomeWidgetAdapter))
      // This weekend: Saturday and Sunday.
      (binding.buttonThisWeekend as Button).setOnClickListener {
        // getInstance starts at the current moment, so both dates below keep the current time of
        // day and only their day fields change.
        val c = Calendar.getInstance()
        // Move to this week's Saturday; on a Sunday that is the day before.
        val friday = c.get(Calendar.DAY_OF_WEEK)
        // With Calendar's numbering (SUNDAY 1 to SATURDAY 7), a Wednesday (4) adds 7 - 4 = 3 days
        // and a Saturday (7) adds 0. A Sunday instead steps back one day to the Saturday just
        // gone.
        if (friday != Calendar.SUNDAY) {
          c.add(Calendar.DAY_OF_MONTH, 7 - friday)
        } else c.add(Calendar.DAY_OF_MONTH, -1)
        val minDate = c.time
        // maxDate is the Sunday after minDate. Calendar.add rolls over month and year ends, so a
        // Saturday on the last day of a month still gives the correct Sunday.
        c.add(Calendar.DATE, 1)
        val maxDate = c.time
        val navController = itemView.findNavController()
        navController.navigateToMasaListForDateRange(
          minDate,
          maxDate,
          cities
        )
      }
    }


  }

  class CategoryWidgetViewHolder(val binding: CarouselWidgetBinding) :
    ItemViewHolder<BaseWidgetModel>(binding) {
    override fun bind(data: BaseWidgetModel) {
      // This cast is unchecked. It holds because getItemViewType returns 1 only for
      // CategoryCarouselModel, and only type 1 builds this holder.
      val categoryCarouselModel = data as CategoryCarouselModel
      (binding.textViewTitle as TextView).text = categoryCarouselModel.title
      // A fresh inner adapter is created on every bind, so a recycled holder never keeps the
      // previous widget's items.
      val mAdapter = CategoryCarouselAdapter()
      mAdapter.setItems(categoryCarouselModel.items)
      val recyclerView = binding.recyclerView as RecyclerView
      // The horizontal list stays out of nested scrolling, which leaves vertical scroll handling
      // to the outer list.
      recyclerView.isNestedScrollingEnabled = false
      recyclerView.layoutManager =
        LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
      recyclerView.adapter = mAdapter
      // A tap on an item whose link is null or blank does nothing. Any other link is followed
      // through handleDeepLink from this card's nav controller.
      mAdapter.itemClickListener = { _, categoryCarouselItemModel ->
        if (!categoryCarouselItemModel.link.isNullOrBlank())
          itemView.findNavController()
            .handleDeepLink(categoryCarouselItemModel.link)

      }
      val link = categoryCarouselModel.link
      // Both visibility branches are set because holders are recycled. INVISIBLE keeps the see-all
      // view's space in the layout. In the blank case its old listener stays attached, but an
      // invisible view receives no taps.
      if (link.isNullOrBlank()) {
        binding.textViewAll.visibility = View.INVISIBLE
      } else {
        binding.textViewAll.visibility = View.VISIBLE
        binding.textViewAll.setOnClickListener {
          itemView.findNavController().handleDeepLink(link)
        }
      }
    }

    companion object {
      val viewType = 0
    }


  }

  class ShortcutViewHolder(val binding: FrameContainerBinding) :
    ItemViewHolder<BaseWidgetModel>(binding) {
    override fun bind(data: BaseWidgetModel) {
      // This cast is unchecked. It relies on getItemViewType returning 2 only for ShortcutModel.
      val shortcutModel = data as ShortcutModel
      // The load is tied to itemView, so rebinding a recycled card drops any image still pending
      // for the previous shortcut.
      Glide.with(itemView).load(shortcutModel.media).into(binding.icon)
      (binding.titleView as TextView).text = shortcutModel.title
      binding.label.text = shortcutModel.content
      val button = binding.button as MaterialButton
      // The button shows the model's text field, while title and content fill the two text views.
      button.text = shortcutModel.text
      button.setOnClickListener {

        (itemView.context as Activity).findNavController(R.id.mainNavHost)
          .handleDeepLink(shortcutModel.link!!)
      }
      // The hub branch follows the link from the button's own nav controller (itemView.context is
      // the fragment's, not the activity), and skips a shortcut without link.
      button.setOnClickListener(app.clicks2.ClickDispatcher(13, shortcutModel, this))

    }

    companion object {
      val viewType = 0
    }


  }

  class MasaWidgetViewHolder(val binding: CarouselWidgetBinding) :
    ItemViewHolder<BaseWidgetModel>(binding) {
    override fun bind(data: BaseWidgetModel) {
      // This cast is unchecked. Type 0 comes from MasaCarouselModel, but an unmatched model also
      // ends up in this holder through onCreateViewHolder's else branch.
      val masaCarouselModel = data as MasaCarouselModel
      (binding.textViewTitle as TextView).text = masaCarouselModel.title
      // dp6 is read as a pixel size and passed to the inner adapter, which uses it as the corner
      // radius of each event image.
      val spacing = itemView.resources.getDimensionPixelSize(R.dimen.dp6)
      val mAdapter = MasaCarouselAdapter(spacing)
      mAdapter.setItems(masaCarouselModel.items)
      // A tapped event opens its detail screen.
      mAdapter.itemClickListener = CarouselItemClickHandler(this)
      val recyclerView = binding.recyclerView as RecyclerView
      // This has the same nested-scrolling setting as the category widget, so vertical scroll
      // handling stays with the outer list.
      recyclerView.isNestedScrollingEnabled = false
      recyclerView.layoutManager =
        LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
      recyclerView.adapter = mAdapter
      val link = masaCarouselModel.link
      // The see-all handling matches the category widget: a null or blank link hides the view but
      // keeps its space.
      if (link.isNullOrBlank()) {
        binding.textViewAll.visibility = View.INVISIBLE
      } else {
        binding.textViewAll.visibility = View.VISIBLE
        binding.textViewAll.setOnClickListener {
          itemView.findNavController().handleDeepLink(link)
        }
      }
    }

    companion object {
      val viewType = 0
    }


  }
}
