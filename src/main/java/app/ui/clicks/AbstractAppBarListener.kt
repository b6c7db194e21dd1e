/*
 * Implements NavController's destination listener. Each change reads the destination's label and
 * the configuration's top-level ids, then calls applyTitle and applyNavigationIcon, the two hooks
 * a subclass implements for its own bar. One DrawerArrowDrawable is reused across changes.
 */
package app.ui.clicks

import android.content.Context
import android.os.Bundle
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * Keeps an app bar in step with the navigation graph: on each destination change it shows the
 * destination's label as the title ({argName} placeholders filled from the arguments) and an up
 * arrow, or no icon on a top-level destination (the drawer icon when the configuration has an
 * openable layout). Subclasses put the title and icon on their own bar.
 */
abstract class AbstractAppBarListener(
    private val context: Context,
    private val configuration: AppBarConfiguration
) : NavController.OnDestinationChangedListener {

    /**
     * Held weakly so this listener does not keep the drawer layout alive; null when the
     * configuration has no openable layout.
     */
    private val openableLayoutRef = configuration.openableLayout?.let { WeakReference(it) }
    private var arrowDrawable: DrawerArrowDrawable? = null

    protected abstract fun applyTitle(title: String?)

    protected abstract fun applyNavigationIcon(drawable: DrawerArrowDrawable?, resId: Int)

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Dialogs and other floating destinations leave the bar showing the destination beneath
        // them.
        if (destination is FloatingWindow) {
            return
        }
        val openableLayout = openableLayoutRef?.get()
        if (openableLayoutRef != null && openableLayout == null) {
            // The drawer this bar was set up with is gone, so the listener stops itself.
            controller.removeOnDestinationChangedListener(this)
            return
        }
        // A destination without a label leaves the current title unchanged.
        destination.label?.let { applyTitle(fillInLabel(it, arguments)) }
        val topLevel = configuration.topLevelDestinations.any { destination.hasDestinationWithId(it) }
        // A top-level destination with no drawer gets no icon: a null drawable and resId 0.
        if (openableLayout == null && topLevel) {
            applyNavigationIcon(null, 0)
        } else {
            val showDrawerIcon = openableLayout != null && topLevel
            // Created on first need and kept, so later changes only move its progress.
            val arrow = arrowDrawable ?: DrawerArrowDrawable(context).also { arrowDrawable = it }
            // Progress 0 draws the drawer (hamburger) icon, 1 the up arrow.
            arrow.progress = if (showDrawerIcon) 0f else 1f
            applyNavigationIcon(
                arrow,
                if (showDrawerIcon) androidx.navigation.ui.R.string.nav_app_bar_open_drawer_description
                else androidx.navigation.ui.R.string.nav_app_bar_navigate_up_description
            )
        }
    }

    private fun fillInLabel(label: CharSequence, arguments: Bundle?): String {
        val title = StringBuffer()
        // For example, the label "Order {id}" with id = 42 in the arguments gives "Order 42"; the
        // lazy group stops at the first closing brace.
        val matcher = Pattern.compile("\\{(.+?)\\}").matcher(label)
        while (matcher.find()) {
            val argName = matcher.group(1)
            // If the arguments are null, or a placeholder's argument is missing, this throws
            // IllegalArgumentException rather than leaving the braces in the title.
            require(arguments != null && arguments.containsKey(argName)) {
                "Could not find \"$argName\" in $arguments to fill label \"$label\""
            }
            // The value is appended directly instead of as replacement text, so a $ or backslash
            // in it is not read as a group reference.
            matcher.appendReplacement(title, "")
            title.append(arguments.get(argName).toString())
        }
        // Copies whatever follows the last placeholder; a label with no placeholders is copied
        // whole.
        matcher.appendTail(title)
        return title.toString()
    }
}
