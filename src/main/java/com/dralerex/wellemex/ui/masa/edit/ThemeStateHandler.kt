/*
 * Applies a theme network result to dropdown3. The shared themes list and the adapter's names are
 * filled in the same order, so an index into one names the same theme in the other. An empty
 * result clears both lists, along with the dropdown's text and tag. A success refills them and
 * preselects the theme matching the activity's pending themeId. An error shows a general message.
 */
package com.dralerex.wellemex.ui.masa.edit

import android.widget.ArrayAdapter
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasaone.model.ThemeModel
import app.api.NetworkResult

class ThemeStateHandler(
    private val themes: MutableList<ThemeModel>,
    private val adapter: ArrayAdapter<String>,
    private val activity: MasaEditActivity,
) : (NetworkResult<List<ThemeModel>>) -> Unit {
    override fun invoke(result: NetworkResult<List<ThemeModel>>) {
        when(result) {
            is NetworkResult.EmptyResult -> {
                themes.clear()
                adapter.clear()
                adapter.notifyDataSetChanged()

                activity.binding.dropdown3.setText("", false)
                activity.binding.dropdown3.tag = null

                activity.updateBasicInfoCheck()
            }

            is NetworkResult.SuccessResult -> {
                themes.clear()
                themes.addAll(result.data)

                val themeNames = result.data.map { it.name }
                adapter.clear()
                adapter.addAll(themeNames)
                adapter.notifyDataSetChanged()

                if (activity.themeId != null) {
                    val theme = result.data.find { it.id == activity.themeId }
                    if (theme != null) {
                        activity.binding.dropdown3.setText(theme.name, false)
                        // The tag holds the whole theme object, not only its id.
                        activity.binding.dropdown3.tag = theme
                    }

                    activity.updateBasicInfoCheck()
                }

                // This runs on every success, even when no id was pending, so a preselection is
                // tried only against the first list that loads.
                activity.themeId = null
            }

            is NetworkResult.ErrorResult -> activity.showMessage(R.string.general_error_message)

            else -> {}
        }
    }
}
