/*
 * Shows the user's drafts in a bottom-sheet dialog. createBinding checks the required child views.
 * initView then scopes a DraftsViewModel to this fragment, starts loading drafts and routes the
 * view model's state LiveData to DraftsStateHandler. Row callbacks go to DraftsLoadHandler and
 * BriviDexNavigator, and delete results reach DraftSelectionHandler through the same
 * LiveDataObserver adapter that the state uses.
 */
package app.drafts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.authentication.LoginSessionStore
import app.binding.FragmentDialogDraftsBinding
import app.ui.listener.MultiClickListener
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.drafts.DraftsViewModel
import javax.inject.Inject
import kotlin.jvm.internal.FunctionAdapter
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch

class DraftsDialogFragment : DraftsDialogHiltBase<ViewBinding>() {

    /**
     * DraftsStateHandler reads this on an error result to choose between the retry dialog and the
     * login dialog.
     */
    @Inject
    lateinit var mAuthentication: LoginSessionStore

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_dialog_drafts, group, false)
        // Each lookup records its id so a missing view can be reported by name
        var missingId = R.id.buttonCreateNewMasa
        val button = ViewBindings.findChildViewById<Button>(view, R.id.buttonCreateNewMasa)
        if (button != null) {
            missingId = R.id.cardViewBottom
            val cardView = ViewBindings.findChildViewById<CardView>(view, R.id.cardViewBottom)
            if (cardView != null) {
                missingId = R.id.lottieLoadAnimationView
                val animationView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieLoadAnimationView)
                if (animationView != null) {
                    missingId = R.id.nestedScrollView
                    val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.nestedScrollView)
                    if (scrollView != null) {
                        missingId = R.id.recyclerViewDrafts
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewDrafts)
                        if (recyclerView != null) {
                            // The root is cast to LinearLayout, so the top element of
                            // fragment_dialog_drafts must be one. A missing child instead throws
                            // below with that child's id.
                            return FragmentDialogDraftsBinding(
                                view as LinearLayout,
                                button,
                                cardView,
                                animationView,
                                scrollView,
                                recyclerView
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(viewBinding: ViewBinding, bundle: Bundle?) {
        val binding = viewBinding as FragmentDialogDraftsBinding
        val getter = FragmentGetter(this)
        // FragmentGetter and LazyOwnerGetter make this fragment the owner. The lazy does no
        // locking and is resolved on first use by the three getters below.
        val ownerLazy = lazy(
            LazyThreadSafetyMode.NONE, LazyOwnerGetter(
                getter
            )
        )
        // The view model is created on the first read of viewModel.value, from this fragment's
        // store, creation extras and factory. Every holder of this Lazy shares that one instance.
        val viewModel = createViewModelLazy(
            DraftsViewModel::class,
            ViewModelStoreGetter(ownerLazy), CreationExtrasGetter(ownerLazy), ViewModelFactoryGetter(this,
                ownerLazy
            )
        )
        val peekHeight = resources.getDimensionPixelSize(R.dimen.dp260)
        // The cast requires the dialog to be a BottomSheetDialog; the peek height is the dp260
        // dimension in pixels.
        val behavior = (dialog as BottomSheetDialog).behavior

        behavior.peekHeight = peekHeight

        binding.buttonCreateNewMasa.setOnClickListener(MultiClickListener(this, 8))

        val layoutManager = LinearLayoutManager(context)

        val layoutManager2 = binding.recyclerViewDrafts
        layoutManager2.layoutManager = layoutManager
        // The callbacks are set immediately because each row holder copies them when it is
        // created.
        val adapter = DraftsAdapter()
        layoutManager2.adapter = adapter
        // DraftsLoadHandler sends the delete request, and BriviDexNavigator opens the draft. See
        // DraftViewHolder for which button fires which.
        adapter.onContinueClick = DraftsLoadHandler(this, viewModel, adapter)
        adapter.onDeleteClick = BriviDexNavigator(this)

        val refreshViewModel = viewModel.value
        // The load runs in viewModelScope, so it follows the view model's lifetime rather than
        // this view's. DraftsStateHandler's retry calls draftsCoroutine again.
        refreshViewModel.viewModelScope.launch {
            draftsCoroutine(
                refreshViewModel
            )
        }

        // Observing with viewLifecycleOwner stops updates once the dialog's view is destroyed;
        // each state value goes to DraftsStateHandler.
        viewModel.value.state.observe(viewLifecycleOwner, LiveDataObserver(
            DraftsStateHandler(binding, this, adapter, behavior, viewModel)
        ))

    }

    /**
     * Lets a plain Function1 act as a LiveData Observer and exposes that function as its delegate.
     */
    class LiveDataObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Equal only to another Observer that is also a FunctionAdapter delegating to an equal
         * function, so wrappers of the same function match in equality lookups.
         */
        override fun equals(other: Any?): Boolean {
            var z = false
            if (other is Observer<*> && other is FunctionAdapter) {
                z = function == (other as FunctionAdapter).getFunctionDelegate()
            }
            return z
        }

        override fun hashCode(): Int = function.hashCode()

        /**
         * Every emitted value, null included, is passed on unchanged; the wrapped function does
         * its own casting.
         */
        override fun onChanged(value: Any?) {
            function.invoke(value)
        }
    }
}
