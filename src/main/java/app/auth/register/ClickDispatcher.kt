/*
 * Routes clicks for many unrelated screens through one View.OnClickListener: the integer kind
 * chosen at construction selects a branch, and that branch casts target and data to the types it
 * expects. Most branches only read state from these objects and then navigate, start an activity
 * or call a callback stored on a view holder. The kind 14 branch validates a bank and address form
 * and sends it from the fragment's lifecycle scope. Callers must pair each kind with the matching
 * target and data types, since a mismatch fails with ClassCastException on click. Any kind outside
 * 0 to 16 falls to the pending-user approval branch.
 */
package app.auth.register

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.AuthenticationViewModel
import com.dralerex.wellemex.ui.sellatra.settings.Masa
import com.dralerex.wellemex.ui.sellatra.settings.Moderator
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import com.dralerex.wellemex.ui.home.BaseWidgetModel
import com.dralerex.wellemex.ui.home.MasaCarouselModel
import com.dralerex.wellemex.ui.masa.detail.attendees.AttendeeModel
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import com.dralerex.wellemex.ui.masa.rates.RatingsActivity
import com.dralerex.wellemex.ui.profile.display.MasaRowViewHolder
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayActivity
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayUiState
import com.dralerex.wellemex.ui.profile.earnings.AddressItemModel
import com.dralerex.wellemex.ui.profile.earnings.AddressModel
import com.dralerex.wellemex.ui.profile.earnings.DefineBankRequestModel
import com.dralerex.wellemex.ui.profile.main.ProfileFragment
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailActivity
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailUiState
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileDistrictsResponseModel
import app.api.NetworkResult
import app.attendees.AttendeeViewHolder
import app.binding.AddressFormBinding
import app.binding.MessageShareDialogLayoutBinding
import databinding.FragmentCreateMasaOneBinding
import app.binding.FragmentProfilePhotoBinding
import app.binding.UserListItemBinding
import app.clicks.SellaTraSettingsFragment
import app.brividex.sort.SortImageAdapter
import app.deeplink.handleDeepLink
import app.deeplink.navigateToMasaListForDate
import app.drafts.DraftsAdapter
import app.earnings.DefineIbanDialogFragment
import app.earnings.sendBankAccountContinuation
import app.profile.async.ProfileMainUiState
import app.profile.created.CreatedEventItemUiState
import app.profile.created.CreatedEventViewHolder
import questions.QuestionsFragment
import app.input.QuestionsMultiSelectAdapter
import app.ui.userlist.PendingUserViewHolder
import app.ui.userlist.PageType
import app.ui.userlist.UserListFragment
import app.ui.userlist.UserListItemUiState
import home.widgets.HomeWidgetAdapter
import util.immutable.MasaDetailNavigator
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * target and data are untyped so one class can serve every kind; they are captured once and read
 * on each click, so any state they hold is read as it is at click time.
 */
class ClickDispatcher(
    val kind: Int,
    val target: Any?,
    val data: Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val binding = target as FragmentProfilePhotoBinding
                // The view model comes through a Lazy delegate, so it is resolved on first use
                // inside this click, not when the listener is built.
                val vm by data as Lazy<AuthenticationViewModel>
                // The thumbnail's tag must hold a String; a null or non-String tag makes this cast
                // throw before any update is launched.
                val photoUrl = binding.imageViewThumb.tag as String
                // The update runs in the view model's scope, so it is tied to the view model's
                // life, not the view's.
                vm.viewModelScope.launch {
                    vm.updateImage(photoUrl)
                }
            }

            1 -> {
                val owner = target as SellaTraSettingsFragment
                val masa = data as Masa
                // The !! throws if the owner's binding is null when the click arrives.
                val b = owner.binding!!
                val context = b.root.context
                MasaDetailNavigator.goToMasaDetail(context, masa.id)
            }

            2 -> {
                val owner = target as UserListItemBinding
                val mod = data as Moderator
                val context = owner.root.context
                context.startActivity(
                    ProfileDisplayActivity.IntentFactory.createIntent(
                        context,
                        mod.userId
                    )
                )
            }

            3 -> {
                val b = target as FragmentCreateMasaOneBinding
                val fragment = data as BriviDexOneFragment
                val date = b.textViewEndDate.text
                val notNull = date.isNotBlank()

                // Converts the selected end and start dates to milliseconds, where they are set.
                val endDateMilis = if (notNull) {
                    Calendar.getInstance()
                        .apply {
                            // The !! throws if dateFormat cannot produce a date from the shown
                            // text.
                            time = fragment.dateFormat.parse(b.textViewEndDate.text.toString())!!
                        }.time.time
                } else {
                    null
                }

                val startDateMilis = if (b.textViewStartDate.text.isNotBlank()) {
                    Calendar.getInstance().apply {
                        time = fragment.dateFormat.parse(b.textViewStartDate.text.toString())!!
                    }.time.time
                } else {
                    null
                }

                // Blank date fields pass null, so the picker receives only dates already chosen;
                // the second argument is the current time in milliseconds.
                fragment.showDatePicker(true, Calendar.getInstance().time.time, endDateMilis, startDateMilis)
            }

            4 -> {
                val holder = target as SortImageAdapter.SortImageViewHolder
                // adapterPosition is read at click time, so it reflects the item's current place
                // after earlier deletions; it is RecyclerView.NO_POSITION (-1) if the holder is no
                // longer bound.
                val position = holder.adapterPosition
                val uri = data as String
                // When deleteAction is unset, the click does nothing.
                holder.deleteAction?.invoke(position, uri)
            }

            5 -> {
                val holder = target as DraftsAdapter.DraftViewHolder
                val draft = data as MasaModel
                holder.onItemClick?.invoke(draft)
            }

            6 -> {
                // The ObjectRef is shared with the code that created this listener, so writing
                // element here is how the chosen audience reaches that code.
                val selected = target as Ref.ObjectRef<String>
                val b = data as MessageShareDialogLayoutBinding
                // Highlights the "all participants" option and resets "approved" to gray, matching the "all"
                // selection set below.
                b.allParticipants.backgroundTintList = b.allParticipants.context.getColorStateList(R.color.masa_black)
                b.allParticipants.setTextColor(b.allParticipants.context.getColor(R.color.white))
                b.approvedParticipants.backgroundTintList = b.approvedParticipants.context.getColorStateList(R.color.masa_gray)
                b.approvedParticipants.setTextColor(b.approvedParticipants.context.getColor(R.color.masa_black))
                selected.element = "all"
            }

            7 -> {
                val holder = target as HomeWidgetAdapter.CalendarViewHolder
                val adapter = data as HomeWidgetAdapter
                val cal = Calendar.getInstance()
                cal.add(Calendar.DATE, 1) // Add 1 day for tomorrow's date
                // For example, a click on the last day of a month navigates with the first day of
                // the next month, since Calendar.add rolls the month over.
                val navController = Navigation.findNavController(holder.itemView)
                navController.navigateToMasaListForDate(cal.time, adapter.cities)
            }

            8 -> {
                val holder = target as HomeWidgetAdapter.MasaWidgetViewHolder
                val model = data as BaseWidgetModel
                val item = model as MasaCarouselModel
                val navController = Navigation.findNavController(holder.itemView)
                // The carousel model's link must be set; a null link throws here.
                navController.handleDeepLink(item.link!!)
            }

            9 -> {
                val holder = target as AttendeeViewHolder
                val model = data as AttendeeModel
                holder.onFollowClick?.invoke(
                    holder.adapterPosition,
                    model.isFollowing ?.or(0) == 1,
                    model
                )
            }

            10 -> {
                val owner = target as MasaEditActivity
                val question = data as String
                owner.viewModel.onQuestionClick(question)
            }

            11 -> {
                val owner = target as QuestionsFragment
                val adapter = data as QuestionsMultiSelectAdapter
                val filtered = adapter.answers
                owner.answerSaver.save(filtered)
                owner.refresh()
            }

            12 -> {
                val holder = target as CreatedEventViewHolder
                val masa = data as CreatedEventItemUiState
                holder.onClickShowParticipants.invoke(masa.event)
            }

            13 -> {
                val holder = target as MasaRowViewHolder
                val item = data as ProfileDisplayUiState.AttendeeUiState
                val intent = Intent(holder.itemView.context, RatingsActivity::class.java).also {
                    // The extra key is a literal string, so it must match the key the receiving
                    // activity reads.
                    it.putExtra("MASA_ID_EXTRA_KEY", item.masa.id)
                }
                holder.itemView.context.startActivity(intent)
            }

            14 -> {
                val fragment = target as DefineIbanDialogFragment
                val b = data as AddressFormBinding
                // Spaces are removed and the ends trimmed before the length check, so a
                // 31-character entry with five spaces counts as 26. A field holding only spaces
                // has a non-zero raw length but an empty iban, so it fails with the invalid IBAN
                // error.
                val iban = b.textInputEditTextIban.text.toString().trim().replace(" ", "")
                // An empty IBAN field skips the IBAN check
                val bod = if ((b.textInputEditTextIban.text?.length ?: 0) == 0 || iban.length == 26) {
                    val selectedCountry = b.autoCompleteTextViewCountry.text.toString()
                    val selectedCity = b.autoCompleteTextViewCity.text.toString()
                    var selectedTown = b.autoCompleteTextViewDistrict.text.toString()
                    var selectedStreet = b.textInputEditTextState.text.toString()
                    val selectedPostalCode = b.textInputEditTextAddress.text.toString()
                    val tc = b.textInputEditTextTc.text.toString()
                    var valideTc = true
                    // The check runs only when the TC layout is visible; when it is hidden,
                    // valideTc stays true and tc is sent as typed, possibly empty.
                    if (b.textInputLayoutTc.visibility == View.VISIBLE) valideTc =
                        if (tc.length == 11 && tc.first() != '0') {
                            var oddSum = 0
                            var evenSum = 0
                            // Indices 0, 2, 4, 6 and 8 go to oddSum and indices 1, 3, 5 and 7 go
                            // to evenSum; only the first nine digits enter the sums.
                            for (i in 0 until 9) {
                                if (i % 2 == 0) {
                                    oddSum += Character.getNumericValue(tc[i])
                                } else {
                                    evenSum += Character.getNumericValue(tc[i])
                                }
                            }
                            // The 10th and 11th digits are check digits of the first nine
                            val tenthDigit = Math.floorMod(oddSum * 7 - evenSum, 10)
                            // Example: the first nine digits 123456789 give oddSum 25 and evenSum
                            // 20, so the tenth digit is floorMod(155, 10) = 5 and the eleventh is
                            // (5 + 20 + 25) % 10 = 0, and 12345678950 passes. floorMod keeps the
                            // tenth digit in 0..9 even when oddSum*7 is below evenSum.
                            Character.getNumericValue(tc[9]) == tenthDigit &&
                                Character.getNumericValue(tc[10]) == (tenthDigit + evenSum + oddSum) % 10
                        } else {
                            false
                        }
                    if (valideTc) {
                        // The checks run in order and stop at the first empty field, so only that
                        // field's layout gets an error per click; bod becomes null and nothing is
                        // sent.
                        if (selectedCountry.isEmpty()) {
                            b.textInputLayoutCountry.error =
                                fragment.getString(R.string.field_can_not_be_empty)
                            null
                        } else if (selectedCountry == "Türkiye" && selectedCity.isEmpty()) {
                            b.textInputLayoutCity.error =
                                fragment.getString(R.string.field_can_not_be_empty)
                            null
                        } else if (selectedCountry == "Türkiye" && selectedTown.isEmpty()) {
                            b.textInputLayoutDistrict.error =
                                fragment.getString(R.string.field_can_not_be_empty)
                            null
                        } else if (selectedCountry != "Türkiye" && selectedStreet.isEmpty()) {
                            b.textInputLayoutState.error =
                                fragment.getString(R.string.field_can_not_be_empty)
                            null
                        } else {
                            // For Türkiye the street is dropped and the city name kept; for any
                            // other country the town is dropped and cityName stays empty, so
                            // findCityByName receives an empty string.
                            var cityName = ""
                            if (selectedCountry == "Türkiye") {
                                selectedStreet = ""
                                cityName = selectedCity
                            } else {
                                selectedTown = ""
                            }
                            // The !! throws if the typed country text matches no country the view
                            // model knows.
                            val countryItem = fragment.viewModel.findCountryByName(selectedCountry)!!
                            val cityItem = fragment.viewModel.findCityByName(cityName)

                            val districts = fragment.viewModel.districts
                            // Districts are used only once they have loaded successfully; while
                            // loading or after an error, townItem is null and the request is still
                            // built.
                            val townItem =
                                if (districts.value is NetworkResult.SuccessResult<*>) {
                                    (districts.value as NetworkResult.SuccessResult<ProfileDistrictsResponseModel>).data.districts
                                        .firstOrNull { it.name == selectedTown }
                                        ?.let {
                                            AddressItemModel(it.id, it.name)
                                        }
                                } else {
                                    null
                                }

                            DefineBankRequestModel(
                                iban,
                                tc,
                                AddressModel(
                                    countryItem,
                                    cityItem,
                                    townItem,
                                    selectedStreet,
                                    selectedPostalCode
                                )
                            )
                        }
                    } else {
                        b.textInputLayoutTc.error = fragment.getString(R.string.tc_no_error)
                        null
                    }
                } else {
                    b.textInputLayoutIban.error = fragment.getString(R.string.invalid_iban)
                    null
                }

                // The send is launched in the fragment's lifecycle scope, so it is cancelled if
                // that lifecycle ends first.
                if (bod != null) {
                    fragment.lifecycleScope.launch {
                        fragment.sendBankAccountContinuation(bod)
                    }
                }
            }

            15 -> {
                val state = target as ProfileMainUiState
                val fragment = data as ProfileFragment
                // The follower count in the state is passed as the title count, so the dialog
                // shows the count known at click time.
                UserListFragment.newInstance(
                    pageType = PageType.FOLLOWERS,
                    userId = state.userId,
                    titleCount = state.followerCount
                ).show(fragment.childFragmentManager, "UserListDialogFragment")
            }

            16 -> {
                val owner = target as TicketDetailActivity
                val state = data as TicketDetailUiState
                // Both ticketDetail and masa may be null, so a null id can reach goToMasaDetail.
                MasaDetailNavigator.goToMasaDetail(owner, state.ticketDetail?.masa?.id)
            }

            else -> {
                // Every kind not listed above lands here, so a new kind needs its own branch;
                // otherwise its target is cast as a pending user holder.
                val holder = target as PendingUserViewHolder
                val item = data as UserListItemUiState
                holder.onApproveClick(item.user)
            }
        }
    }
}
