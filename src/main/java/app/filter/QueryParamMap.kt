/*
 * Each read of entries builds a new flattened set, while get still returns list values whole.
 */
package app.filter

// Flattens list values into one entry per element and rejects null keys and values.
class QueryParamMap(map: LinkedHashMap<String, Any>) : HashMap<String,Any>(map) {

    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() {
            // HashSet: no insertion order, and equal key-value pairs such as two a elements
            // collapse into one.
            val flattenedEntries = HashSet<MutableMap.MutableEntry<String, Any>>()
            for ((key, value) in super.entries) {
                if (key == null) {
                    throw java.lang.IllegalArgumentException("Query map contained null key.")
                }
                if (value == null) {
                    throw java.lang.IllegalArgumentException("Query map contained null value for key '$key'.")
                }
                // Example: {tag=[a, null, b], page=2} gives tag=a, tag=b, page=2; an empty list
                // adds nothing.
                if (value is List<*>) {
                    for (valueGrouped in value) {
                        if (valueGrouped != null) {
                            flattenedEntries.add(java.util.AbstractMap.SimpleEntry(key, valueGrouped))
                        }
                    }
                } else {
                    flattenedEntries.add(java.util.AbstractMap.SimpleEntry(key, value))
                }
            }
            // Copies: editing these entries or the set leaves the map unchanged.
            return flattenedEntries
        }
}
