/*
 * A navigation action object for the register form's SMS step. The constructor validates the two
 * arguments and stores them by name. getArguments turns them into the Bundle the navigation
 * controller delivers, and getActionId gives the action to follow. The same map also drives
 * equals, hashCode and toString.
 */
package app.auth.register;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.dralerex.wellemex.R;
import com.dralerex.wellemex.ui.authentication.register.RegisterResponseModel;

import java.util.HashMap;

/**
 * Navigation from RegisterFragment to the SMS verification step, carrying the register response and the
 * phone number the code was sent to.
 */
public final class RegisterToSmsDirections implements NavDirections {
    /**
     * Raw map keyed by argument name; the getters cast on read, so a value of another type would
     * fail there.
     */
    public final HashMap values;

    /**
     * Both arguments are required; a null one throws IllegalArgumentException.
     */
    public RegisterToSmsDirections(RegisterResponseModel registerResponseModel, String phoneNumber) {
        this.values = new HashMap();
        if (registerResponseModel == null) {
            throw new IllegalArgumentException("Argument \"registerResponseModel\" is marked as non-null but was passed a null value.");
        }
        this.values.put("registerResponseModel", registerResponseModel);
        // Checked after the response has been stored, but a throw here still discards the whole
        // object.
        if (phoneNumber == null) {
            throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
        }
        this.values.put("phoneNumber", phoneNumber);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Always true for constructed instances, since both keys are put before the constructor
        // returns.
        if (this.values.containsKey("registerResponseModel")) {
            bundle.putParcelable("registerResponseModel", (Parcelable) this.values.get("registerResponseModel"));
        }
        if (this.values.containsKey("phoneNumber")) {
            // Stored as a plain string under "phoneNumber", the key the SMS step has to read.
            bundle.putString("phoneNumber", (String) this.values.get("phoneNumber"));
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_registerFragment_to_registerSmsFragment;
    }

    public RegisterResponseModel getRegisterResponseModel() {
        return (RegisterResponseModel) this.values.get("registerResponseModel");
    }

    public String getPhoneNumber() {
        return (String) this.values.get("phoneNumber");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.values.equals(((RegisterToSmsDirections) obj).values);
    }

    public int hashCode() {
        // Two instances with equal maps always hash alike, because the action id is a constant of
        // this class.
        return (this.values.hashCode() * 31) + getActionId();
    }

    public String toString() {
        return "RegisterToSmsDirections(actionId=" + getActionId() + "){registerResponseModel=" + getRegisterResponseModel() + ", phoneNumber=" + getPhoneNumber() + "}";
    }
}
