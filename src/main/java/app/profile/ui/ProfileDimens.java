/*
 * Holds two fixed padding values, 24 horizontal and 16 vertical; the units are not stated.
 */
package app.profile.ui;

public final class ProfileDimens {
    public final float horizontalPadding;
    public final float verticalPadding;
    public ProfileDimens() {
        horizontalPadding = 24f;
        verticalPadding   = 16f;
    }
}
