/*
 * Holds KeyValueModel entries in a SimpleModelStore, which builds them through the lambda below.
 */
package app.model.keyvalue

import com.onesignal.common.modeling.SimpleModelStore

class KeyValueModelStore : SimpleModelStore<KeyValueModel>(
    {
        /**
         * Returns a new, empty KeyValueModel on each call.
         */
        KeyValueModel()
    }
)
