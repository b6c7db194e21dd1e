/*
 * Hooks a bottom-sheet fragment into Hilt by hand. A lazily built FragmentComponentManager
 * supplies the component, and the fragment's context and layout inflater are wrapped in a
 * component context. Either onAttach overload creates that wrapper first and then injects.
 * Injection runs at most once per instance because the injected flag guards it.
 */
package app.comment

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui2.BaseBottomSheetFragment
import com.dralerex.wellemex.ui.profile.participatedcomment.ParticipatedEventCommentFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

abstract class InjectedFragmentBase< T : ViewBinding>: BaseBottomSheetFragment< T>(), GeneratedComponentManager<Any> {
        var componentContext: ContextWrapper? = null

        var hasBaseContext = false

        /**
         * Before attach this returns null, unless FragmentGetContextFix was found disabled.
         * Otherwise it returns the wrapper, creating it on first use.
         */
        override fun getContext(): Context? {
            if (super.getContext() == null && !hasBaseContext) {
                return null
            }
            ensureComponentContext()
            return componentContext
        }

        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

        /**
         * Volatile so that the unlocked null check in generatedComponent sees a manager published
         * by another thread.
         */
        @Volatile var componentManager: FragmentComponentManager? = null
        val componentLock = Any()
        var injected = false

        /**
         * Double-checked locking means that at most one FragmentComponentManager is ever created,
         * even when the first calls race.
         */
        override fun generatedComponent(): Any {
            if (componentManager == null) {
                synchronized(componentLock) {
                    if (componentManager == null) {
                        componentManager = FragmentComponentManager(this)
                    }
                }
            }
            return componentManager!!.generatedComponent()
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)
            ensureComponentContext()
            inject()
        }



        /**
         * Views inflated for this fragment get the component-wrapping context, not the plain host
         * context.
         */
        override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
            val baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState)
            return baseLayoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(baseLayoutInflater,this))
        }

        fun ensureComponentContext() {
            if (componentContext == null) {
                componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
                // Stores whether the context fix is disabled. When it is, getContext keeps
                // returning the wrapper after super.getContext becomes null.
                hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
            }
        }

        override fun onAttach(activity: Activity) {
            super.onAttach(activity)
            val contextWrapper = componentContext
            // The check throws IllegalStateException when an existing wrapper belongs to a
            // different activity, as happens when a retained fragment is re-attached elsewhere.
            check(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity) { "onAttach called multiple times with different Context! Hilt Fragments should not be retained." }

            ensureComponentContext()
            inject()
        }

        private fun inject() {
            if (!injected) {
                // The flag is set before the component is fetched, so a second onAttach or a
                // re-entrant call skips injection.
                injected = true
                val component = generatedComponent() as ParticipatedCommentFragmentInjector
                val baseFragment = (this as ParticipatedEventCommentFragment)
                component.inject()
            }
        }
    }
