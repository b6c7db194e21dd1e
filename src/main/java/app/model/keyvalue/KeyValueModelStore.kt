package app.model.keyvalue

import com.onesignal.common.modeling.j_2

/**
 * Each call of the factory returns a new, empty KeyValueModel.
 */
class KeyValueModelStore : j_2<KeyValueModel>(
    {
        KeyValueModel()
    }
)
