/*
 * key holds the server's lowercase property name, which differs from the constant's name, so match
 * server fields against key.
 */
package brividex.listeners

/**
 * The fields step 2 checks. Each key is the masa property the server names in its validation
 * errors.
 */
enum class BriviDexTwoField(val key: String) {
    MEDIA("media"),
    DESCRIPTION("description"),
    GUESTS("guests"),
    RULES("rules");
}
