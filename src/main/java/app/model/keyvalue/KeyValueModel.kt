package app.model.keyvalue

import com.onesignal.common.modeling.Model

/**
 * An unset key or value reads as an empty string, indistinguishable from a stored empty string.
 */
class KeyValueModel : Model() {
    var key: String
        get() = getStringProperty("key") { "" }
        set(value) {
            setStringProperty("key", value)
        }

    var value: Any
        get() = getAnyProperty("value") { "" }
        set(value) {
            // Always notify, even when the stored value is unchanged.
            setAnyProperty("value", value, forceChange = true)
        }
}
