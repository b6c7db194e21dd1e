package app.model

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseBottomSheetFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import kotlin.jvm.internal.j_2

/**
 * Base for Hilt-injected bottom sheets; injection runs once, on first attach.
 */
abstract class BaseHiltFragment<T: o2.a_2> : BaseBottomSheetFragment<T>(), hl.b_2 {
    var contextWrapper: ViewComponentManager.FragmentContextWrapper? = null

    var contextInjected = false

    val componentLock = Any()

    @Volatile
    var componentManager: FragmentComponentManager? = null

    var hiltInjected = false

    fun initContext(){
        if (contextWrapper == null){
            contextWrapper = ViewComponentManager.FragmentContextWrapper(super.getContext(), this)
            contextInjected = cl.a_2.a(super.getContext())
        }
    }
    final override fun onAttach(activity: Activity){
        super.onAttach(activity)
        val parentContext = contextWrapper
        // A second attach from a different activity fails this check, so instances must not be
        // retained.
        j_2.E(parentContext == null
                || FragmentComponentManager.findActivity(parentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initContext()
        // hiltInjected is shared by both onAttach overloads, so inject runs once even when both
        // are called.
        if (!hiltInjected){
            hiltInjected = true
            (b() as FragmentInjector).inject(this as RejectUserFragment)
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        if (!hiltInjected){
            hiltInjected = true
            (b() as FragmentInjector).inject(this as RejectUserFragment)
        }
    }

    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return el.a_2.b(
            this, super.getDefaultViewModelProviderFactory()
        )
    }

    final override fun getContext(): Context?{
        // Returns null only while the base context is null and contextInjected is false.
        if (super.getContext() == null && !contextInjected){
            return null
        }
        initContext()
        return contextWrapper
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The clone carries the wrapper context, so views inflated here get the fragment's
        // context.
        return inflater.cloneInContext(
            ViewComponentManager.FragmentContextWrapper(inflater, this)
        )
    }

    final override fun b(): Any{
        // Double-checked lazy creation; @Volatile makes the unlocked read see a fully built
        // manager.
        if (componentManager == null){
            synchronized(componentLock){
                if (componentManager == null){
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
