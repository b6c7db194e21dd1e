/*
 * Factory for this step's navigation actions; the private constructor keeps it from being
 * instantiated.
 */
package app.auth.register;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralerex.wellemex.R;

/**
 * The two ways out of the add-photo step: to the photo preview with the picked image, or on to
 * the interests step.
 */
public final class AddProfilePhotoFragmentDirections {
    private AddProfilePhotoFragmentDirections() {
    }

    /**
     * Both values are passed straight to the action type, which decides how nulls are handled.
     */
    public static ActionAddProfilePhotoFragmentToProfilePhotoFragment actionAddProfilePhotoFragmentToProfilePhotoFragment(String url, String userId) {
        return new ActionAddProfilePhotoFragmentToProfilePhotoFragment(url, userId);
    }

    public static NavDirections actionAddProfilePhotoFragmentToTagSelectionFragment() {
        // Carries no arguments, only the action id.
        return new ActionOnlyNavDirections(R.id.action_addProfilePhotoFragment_to_tagSelectionFragment);
    }
}
