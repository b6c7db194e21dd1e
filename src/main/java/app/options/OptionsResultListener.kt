/*
 * OptionsPickerDialog calls onOptionsResult once per OK press, passing a copy of its map.
 */
package app.options

/**
 * Receives the options picked in the multi-select dialog: each option text mapped to whether it
 * is selected, in the order the options are listed.
 */
interface OptionsResultListener {
    fun onOptionsResult(result: LinkedHashMap<String, Boolean>)
}
