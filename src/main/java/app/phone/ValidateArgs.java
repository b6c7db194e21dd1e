/*
 * Carries the arguments for the toValidate navigation action in a HashMap keyed by argument name:
 * phone, email, a required type and an int timeout. getArguments copies whichever keys are present
 * into a Bundle, choosing Parcelable or Serializable storage for the type by inspecting its class.
 * The typed getters read the map back. equals, hashCode and toString combine all four values, and
 * hashCode and toString also include the action id.
 */
package app.phone;

import android.os.Bundle;
import android.os.Parcelable;

import com.dralerex.wellemex.R;
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailType;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class ValidateArgs implements NavDirections {
    /**
     * Raw map from argument name to value. The constructor puts all four keys, and the timeout is
     * stored as a boxed Integer.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Phone and email may be null and are stored as given. A null type throws
     * IllegalArgumentException, so no instance ever exists without a type.
     */
    public ValidateArgs(String data, String data1, UpdatePhoneEmailType updatePhoneEmailType, int a) {
        this.arguments.put("phone", data);
        this.arguments.put("email", data1);
        if (updatePhoneEmailType != null) {
            this.arguments.put("type", updatePhoneEmailType);
            this.arguments.put("timeout", a);
        } else {
            throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }
    }

    @Override
    public Bundle getArguments() {
        UpdatePhoneEmailType b = null;
        String data = null;
        int result = 0;
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("phone")) {
            data = (String) this.arguments.get("phone");
            bundle.putString("phone", data);

        }
        if (this.arguments.containsKey("email")) {
            data = (String) this.arguments.get("email");
            bundle.putString("email", data);
        }
        if (this.arguments.containsKey("type")) {
            b = (UpdatePhoneEmailType) this.arguments.get("type");
            // A Parcelable type class, or a null value, is stored with putParcelable; casting null
            // keeps it null. Otherwise a Serializable class goes through putSerializable, and any
            // other class throws UnsupportedOperationException. An enum type would take the
            // Serializable branch, since Java enums are Serializable.
            if (Parcelable.class.isAssignableFrom(UpdatePhoneEmailType.class) || b == null) {
                bundle.putParcelable("type", (Parcelable) Parcelable.class.cast(b));
            } else if (Serializable.class.isAssignableFrom(UpdatePhoneEmailType.class)) {
                bundle.putSerializable("type", (Serializable) Serializable.class.cast(b));
            } else {
                throw new UnsupportedOperationException(UpdatePhoneEmailType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("timeout")) {
            // Unboxes the stored Integer, which throws NullPointerException if the value is null.
            result = (int) this.arguments.get("timeout");
            bundle.putInt("timeout", result);
        }
        return bundle;
    }


    public String getEmail() {
        return (String) this.arguments.get("email");
    }


    public String getPhone() {
        return (String) this.arguments.get("phone");
    }


    public UpdatePhoneEmailType getType() {
        return (UpdatePhoneEmailType) this.arguments.get("type");
    }


    /**
     * Unboxes the stored value, so it throws NullPointerException if the timeout key is absent or
     * null.
     */
    public int getTimeout() {
        return (int) this.arguments.get("timeout");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires exactly this class. Each argument is then checked first by key presence and
        // then by value with a null-safe equals.
        if (o != null && ValidateArgs.class == o.getClass()) {
            ValidateArgs validateArgs = (ValidateArgs) o;
            if (this.arguments.containsKey("phone") != validateArgs.arguments.containsKey("phone")) {
                return false;
            } else if (getPhone() != null) {
                if (!getPhone().equals(validateArgs.getPhone())) {
                    return false;
                }

            } else if (validateArgs.getPhone() != null) {
                return false;
            }
            if (this.arguments.containsKey("email") != validateArgs.arguments.containsKey("email")) {
                return false;
            } else if (getEmail() != null) {
                if (!getEmail().equals(validateArgs.getEmail())) {
                    return false;
                }
            } else if (validateArgs.getEmail() != null) {
                return false;
            }
            if (this.arguments.containsKey("type") != validateArgs.arguments.containsKey("type")) {
                return false;
            } else if (getType() != null) {
                if (!getType().equals(validateArgs.getType())) {
                    return false;
                }
            } else if (validateArgs.getType() != null) {
                return false;
            }
            if (this.arguments.containsKey("timeout") != validateArgs.arguments.containsKey("timeout")) {
                return false;
            }
            // Timeout is compared as an unboxed int after the presence check, so both objects need
            // a non-null timeout here.
            if (getTimeout() != validateArgs.getTimeout()) {

                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int getActionId() {
        return R.id.toValidate;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash with int overflow wrapping silently. With phone and email
        // null and type hash h: (0+31)*31+0 = 961, then 961*31+h = 29791+h, times 31 gives
        // 923521+31h. The next line adds the timeout, multiplies by 31 and adds the action id.
        int result = ((((getPhone() != null ? getPhone().hashCode() : 0) + 31) * 31 + (getEmail() != null ? getEmail().hashCode() : 0)) * 31 + (getType() != null ? getType().hashCode() : 0)) * 31;
        return (getTimeout() + result) * 31 + R.id.toValidate;

    }


    public String toString() {
        // Concatenation prints null values as the text "null" and shows the action id as its
        // number.
        return "ToValidate(actionId=" + R.id.toValidate + "){phone=" + getPhone() + ", email=" + getEmail() + ", type=" + getType() + ", timeout=" + getTimeout() + "}";
    }

}
