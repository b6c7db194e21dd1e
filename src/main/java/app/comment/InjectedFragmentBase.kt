package app.comment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseBottomSheetFragment
import com.dralerex.wellemex.ui.profile.participatedcomment.ParticipatedEventCommentFragment
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.android.internal.managers.f_2
import hl.b_2

abstract class InjectedFragmentBase< T : o2.a_2>: BaseBottomSheetFragment< T>(), b_2<Any> {
        var componentContext: FragmentContextWrapper? = null

        var hasBaseContext = false

        /**
         * Returns null only before attach with no base context recorded; otherwise callers get the
         * component wrapper.
         */
        override fun getContext(): Context? {
            if (super.getContext() == null && !hasBaseContext) {
                return null
            }
            ensureComponentContext()
            return componentContext
        }

        override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
            return el.a_2.b(this, super.getDefaultViewModelProviderFactory())
        }

        @Volatile var componentManager: f_2? = null
        val componentLock = Any()
        var injected = false

        /**
         * Double-checked locking: the volatile field plus the lock ensure componentManager is
         * created at most once across threads.
         */
        override fun b(): Any {
            if (componentManager == null) {
                synchronized(componentLock) {
                    if (componentManager == null) {
                        componentManager = f_2(this)
                    }
                }
            }
            return componentManager!!.b()
        }

        override fun onAttach(context: Context) {
            super.onAttach(context)
            ensureComponentContext()
            inject()
        }



        /**
         * Cloning the inflater makes inflated views receive the wrapper context too.
         */
        override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
            val baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState)
            return baseLayoutInflater.cloneInContext(
                FragmentContextWrapper(baseLayoutInflater,this))
        }

        fun ensureComponentContext() {
            if (componentContext == null) {
                componentContext = FragmentContextWrapper(super.getContext(), this)
                hasBaseContext = cl.a_2.a(super.getContext())
            }
        }

        override fun onAttach(activity: Activity) {
            super.onAttach(activity)
            val contextWrapper = componentContext
            // The wrapper is bound to the first context, so reattaching to a different activity
            // fails here.
            check(contextWrapper == null || f_2.c(contextWrapper) === activity) { "onAttach called multiple times with different Context! Hilt Fragments should not be retained." }

            ensureComponentContext()
            inject()
        }

        /**
         * Both onAttach overloads call this, so the flag makes the second call a no-op.
         */
        private fun inject() {
            if (!injected) {
                injected = true
                val component = b() as ParticipatedCommentFragmentInjector
                // Throws ClassCastException for any subclass other than
                // ParticipatedEventCommentFragment.
                val baseFragment = (this as ParticipatedEventCommentFragment)
                component.inject()
            }
        }
    }
