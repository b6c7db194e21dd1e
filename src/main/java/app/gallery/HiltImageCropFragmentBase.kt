/*
 * Gives a fragment its own dependency component and a wrapped context. The component manager is
 * created once, on demand. The context wrapper is built on the first attach or context request and
 * is then reused for getContext and for inflating layouts, and the view model factory is wrapped
 * as well. On the first attach, the component is cast to GalleryCallback and onGalleryClosed is
 * called, and the injected flag keeps this to one run.
 */
package app.gallery

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import com.dralerex.wellemex.ui.imagegallery.ImageCropFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import androidx.viewbinding.ViewBinding

 abstract class HiltImageCropFragmentBase<T : ViewBinding> : BaseFragment<T>(), GeneratedComponentManager<Any> {
    /**
     * Volatile together with the lock gives double-checked creation: the outer check skips locking
     * once the manager exists, and the inner check stops two threads from both creating one.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null

    private val componentManagerLock = Any()

    /** Whether the injector has been injected into this Fragment. */
    protected var injected = false

    private var contextFromParent = false

    private var componentContextWrapper: ContextWrapper? = null

    /** Returns the generated component, creating the component manager if it hasn't been created yet. */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Null comes back only when the fragment has no context of its own and contextFromParent
        // is false; otherwise the wrapper is returned, created here if needed.
        return if (super.getContext() == null && !contextFromParent) {
            null
        } else {
            ensureContextWrapper()
            componentContextWrapper
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    private fun ensureContextWrapper() {
        if (componentContextWrapper == null) {
            componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // Both fields are set only while the wrapper is null, so the wrapper and the flag are
            // fixed by the first call.
            contextFromParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Injects the Fragment if it hasn't been injected yet.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        // androidx Fragment.onAttach(Context) calls onAttach(Activity) when the host has an
        // activity, so this flag keeps the callback to a single run across both overloads. The
        // cast throws ClassCastException for any subclass other than ImageCropFragment.
        if (!injected) {
            injected = true
            val callback = generatedComponent() as GalleryCallback
            this as ImageCropFragment
            callback.onGalleryClosed()
        }
    }

    /**
     * Clones the inflater into a context wrapper bound to this fragment.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val result = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater see the component wrapper as their context.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this))
    }

    /**
     * Injects the Fragment on the activity callback too, after checking that it is not
     * attached again to a different activity.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapperActivity = componentContextWrapper
        // This runs before ensureContextWrapper, so it compares against the wrapper from an
        // earlier attach; a different activity throws IllegalStateException.
        check(
            wrapperActivity == null || FragmentComponentManager.findActivity(wrapperActivity) === activity
            ) { "onAttach called multiple times with different Context! Hilt Fragments should not be retained." }
        ensureContextWrapper()
        if (!injected) {
            injected = true
            val callback = generatedComponent() as GalleryCallback
            this as ImageCropFragment
            callback.onGalleryClosed()
        }
    }
}
