/*
 * Shows the events the user created as a RecyclerView list and connects that list to
 * ProfileCreatedEventsViewModel. Item clicks go through handler objects that call
 * getViewModel().onSuccess. The view model answers through three observed streams: list state,
 * one-shot navigation effects, and the activity-scoped CommunicationViewModel result. The initial
 * load starts in onCreate, and later reloads come from a RESULT_OK pending-approval return or from
 * a shared result.
 */
package com.dralerex.wellemex.ui.profile.created

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProfileGenericListBinding
import com.dralerex.wellemex.ui.common.CommunicationViewModel
import app.wellemex.common.Kind
import app.profile.created.CreatedEventsAdapter
import app.profile.created.CreatedEventsStateObserver
import app.profile.created.HiltViewBindingFragment
import app.profile.created.LoadMoreHandler
import app.profile.created.OpenMasaDetailHandler
import app.profile.created.ProfileCreatedEventsInitLoader
import dagger.hilt.android.AndroidEntryPoint
import ui.decor.SpacingItemDecoration
import extensions.addLoadMoreListener

@AndroidEntryPoint
class ProfileCreatedEventsFragment : HiltViewBindingFragment<ProfileGenericListBinding>() {
    /**
     * Fragment-scoped view model, which the handler classes reach only through getViewModel.
     */
    private val model: ProfileCreatedEventsViewModel by viewModels()
    /**
     * Registered in a field initializer because a result launcher has to be registered before the
     * fragment reaches CREATED; NavigationEffectHandler launches it.
     */
    internal val pendingApprovalLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK return sends KindFirst, which the view model answers by running the
                // initial loader again; any other result code changes nothing.
                getViewModel().onSuccess(Kind.KindFirst)
            }
        }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileGenericListBinding {
        return  ProfileGenericListBinding.inflate(inflater, container)
    }

    override fun initView(binding: ProfileGenericListBinding, savedInstanceState: Bundle?) {

        val linearLayoutManager = LinearLayoutManager(
            context
        )
        binding.recyclerView.layoutManager = linearLayoutManager

        // Despite the adapter names, these two objects are click handlers that turn item taps into
        // view-model actions.
        val pendingApprovalAdapter   = PendingApprovalClickHandler(

            this

        )
        val participantsAdapter =   ParticipantsClickHandler(
            this,

            )

        val openMasaDetailHandler   = OpenMasaDetailHandler(this)


        val recyclerViewAdapter = CreatedEventsAdapter(pendingApprovalAdapter, participantsAdapter,openMasaDetailHandler)


        binding.recyclerView.adapter = recyclerViewAdapter

        val spacingDecoration = SpacingItemDecoration(
            20.0f,
            7.5f,
            20.0f,
            7.5f,
            20.0f,
            0.0f
        )

          binding.recyclerView.addItemDecoration(spacingDecoration)


        Log.d("RecyclerView", "ProfileCreatedEventsFragment setonLoadMoreListener")
        binding.recyclerView.addLoadMoreListener(true, LoadMoreHandler(this))
        // All three observers are bound to viewLifecycleOwner, so they stop with the view rather
        // than with the fragment.
        getViewModel().stateFlow.observe(viewLifecycleOwner, Observer(CreatedEventsStateObserver(this)))
        val communicationViewModel = activityViewModels<CommunicationViewModel>()
        // Activity-scoped, so a result set by another screen in the same activity arrives here;
        // the Lazy is passed along so the handler can clear the result after use.
        communicationViewModel.value.result.observe(viewLifecycleOwner, Observer(CommunicationResultHandler(this, communicationViewModel)))
        getViewModel().navigationEffectsFlow.observe(viewLifecycleOwner, Observer(NavigationEffectHandler(this)))

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, before any view exists; the loader receives the view
        // model, and its outcome reaches the list through stateFlow.
        with(getViewModel()) {
            /* initial load */

            launch { ProfileCreatedEventsInitLoader(this)() }

        }

    }
    /**
     * Accessor the handler classes use to reach the view model.
     */
    fun getViewModel(): ProfileCreatedEventsViewModel {
        return model
    }

}
