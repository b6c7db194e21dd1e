/*
 * Takes a finished options selection and copies it into a multi-select question holder, replacing
 * its earlier selections and then redrawing the options.
 */
package app.input

import app.input.RegistrationQuestionsAdapter.MultiSelectQuestionViewHolder
import app.options.OptionsResultListener

class CacheRefresher(private val onResult: MultiSelectQuestionViewHolder) : OptionsResultListener {
        override fun onOptionsResult(result: LinkedHashMap<String, Boolean>) {
            onResult.selectedOptions.clear()
            onResult.selectedOptions.putAll(result)
            onResult.refreshOptions()
        }
    }
