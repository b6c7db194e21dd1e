/*
 * Resolves backend addresses from system properties on every read, so a property changed at run
 * time takes effect on the next access.
 */
package app.api

/**
 * Where the backend lives. The base URL comes from the system property `masa.baseUrl`
 * (tests and the start command point it at the server on this machine); the chat socket URL from
 * `masa.socketUrl`, else the base URL's host.
 */
object ApiSettings {

    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

    /** Always ends with '/', as Retrofit requires of a base URL. */
    @JvmStatic
    val baseUrl: String
        get() {
            // A blank property counts as unset, the same as a missing one.
            val url = System.getProperty("masa.baseUrl")?.takeIf { it.isNotBlank() } ?: DEFAULT_BASE_URL
            return if (url.endsWith("/")) url else "$url/"
        }

    @JvmStatic
    val socketUrl: String
        get() = System.getProperty("masa.socketUrl")?.takeIf { it.isNotBlank() } ?: baseUrl.removeSuffix("/")

    /**
     * The IP lookup that names the caller's region when no city is chosen (app/home/CityFromIpRequest;
     * ipwhois.app's JSON shape): `masa.ipLookupUrl`, else the backend's stand-in of it.
     */
    @JvmStatic
    val ipLookupUrl: String
        get() = System.getProperty("masa.ipLookupUrl")?.takeIf { it.isNotBlank() } ?: "${baseUrl}ipwhois/json/"
}
