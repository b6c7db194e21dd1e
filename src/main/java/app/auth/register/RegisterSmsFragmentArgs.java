/*
 * Reads two required arguments, a RegisterResponseModel and a phoneNumber string, from a Bundle
 * and holds them in a map shared by the getters, equals, hashCode and toString. fromBundle checks
 * the model's presence, type support and non-null value first, then the phone number's presence
 * and non-null value. It throws on the first failure, so any returned instance holds both values.
 * A default-constructed instance is empty, and both getters return null for it.
 */
package app.auth.register;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.dralerex.wellemex.ui.authentication.register.RegisterResponseModel;

import java.io.Serializable;
import java.util.HashMap;

public final class RegisterSmsFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name: "registerResponseModel" and "phoneNumber".
     */
    public final HashMap values;

    public RegisterSmsFragmentArgs() {
        this.values = new HashMap();
    }

    public static RegisterSmsFragmentArgs fromBundle(Bundle bundle) {
        RegisterSmsFragmentArgs registerSmsFragmentArgs = new RegisterSmsFragmentArgs();
        // Set before reading so that a Parcelable model is rebuilt with the class loader that can
        // resolve RegisterResponseModel.
        bundle.setClassLoader(RegisterSmsFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("registerResponseModel")) {
            throw new IllegalArgumentException("Required argument \"registerResponseModel\" is missing and does not have an android:defaultValue");
        } else if (!Parcelable.class.isAssignableFrom(RegisterResponseModel.class) && !Serializable.class.isAssignableFrom(RegisterResponseModel.class)) {
            throw new UnsupportedOperationException(RegisterResponseModel.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        } else {
            // The plain get is followed by a cast, so a value of another type under this key
            // throws ClassCastException rather than IllegalArgumentException.
            RegisterResponseModel registerResponseModel = (RegisterResponseModel) bundle.get("registerResponseModel");
            if (registerResponseModel == null) {
                throw new IllegalArgumentException("Argument \"registerResponseModel\" is marked as non-null but was passed a null value.");
            }
            registerSmsFragmentArgs.values.put("registerResponseModel", registerResponseModel);
            // Reached only after the model has been stored. A missing or null phone number still
            // throws, so the partly filled instance is never returned.
            if (bundle.containsKey("phoneNumber")) {
                String str = (String) bundle.getString("phoneNumber");
                if (str == null) {
                    throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
                }
                registerSmsFragmentArgs.values.put("phoneNumber", str);
                return registerSmsFragmentArgs;
            }
            throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
        }
    }

    public String getPhoneNumber() {
        return (String) this.values.get("phoneNumber");
    }

    public RegisterResponseModel getRegisterResponseModel() {
        return (RegisterResponseModel) this.values.get("registerResponseModel");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RegisterSmsFragmentArgs registerSmsFragmentArgs = (RegisterSmsFragmentArgs) obj;
        if (this.values.containsKey("registerResponseModel") != registerSmsFragmentArgs.values.containsKey("registerResponseModel")) {
            return false;
        }
        // Presence and then null-safe equality are compared for the model first and the phone
        // number second.
        if (getRegisterResponseModel() == null ? registerSmsFragmentArgs.getRegisterResponseModel() != null : !getRegisterResponseModel().equals(registerSmsFragmentArgs.getRegisterResponseModel())) {
            return false;
        }
        if (this.values.containsKey("phoneNumber") != registerSmsFragmentArgs.values.containsKey("phoneNumber")) {
            return false;
        }
        if (getPhoneNumber() != null) {
            return getPhoneNumber().equals(registerSmsFragmentArgs.getPhoneNumber());
        }
        return registerSmsFragmentArgs.getPhoneNumber() == null;
    }

    public int hashCode() {
        // Unlike the navigation action, there is no action id term. For example, both values null
        // gives (31 + 0) * 31 + 0 = 961, and in general the result is (31 + modelHash) * 31 +
        // phoneHash.
        return ((31 + (getRegisterResponseModel() != null ? getRegisterResponseModel().hashCode() : 0)) * 31) + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RegisterSmsFragmentArgs{registerResponseModel=");
        sb.append(getRegisterResponseModel());
        sb.append(", phoneNumber=");
        sb.append(getPhoneNumber());
        sb.append("}");
        return sb.toString();
    }
}
