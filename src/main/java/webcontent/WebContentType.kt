/*
 * Names the four web pages the screen can show.
 */
package webcontent

/**
 * Which page WebContentActivity shows; travels in the intent as a Serializable extra.
 */
enum class WebContentType {
    ABOUT,
    HELP,
    VALUE,
    PRIVACY_POLICY,
}
