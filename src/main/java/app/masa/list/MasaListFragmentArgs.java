/*
 * Converts a navigation argument Bundle into a typed holder for one required Uri stored under the
 * key "linkUri", and gives that holder value semantics. fromBundle is the only code shown that
 * fills the public arguments map. The getter, equals, hashCode and toString all read that same
 * "linkUri" entry.
 */
package app.masa.list;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavArgs;

public final class MasaListFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name. Once fromBundle returns, it always holds a non-null Uri under
     * "linkUri".
     */
    public final HashMap arguments = new HashMap();

    /**
     * The bundle's class loader is set first, so the Uri parcel can be unmarshalled with the app's
     * classes. An absent key or a null value throws IllegalArgumentException. The
     * UnsupportedOperationException branch is reached only if Uri were neither Parcelable nor
     * Serializable.
     */
    public static MasaListFragmentArgs fromBundle(Bundle bundle) {
        MasaListFragmentArgs masaListFragmentArgs = new MasaListFragmentArgs();
        bundle.setClassLoader(MasaListFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("linkUri")) {
            if (Parcelable.class.isAssignableFrom(Uri.class) || Serializable.class.isAssignableFrom(Uri.class)) {
                Uri uri = (Uri) bundle.get("linkUri");
                if (uri == null) {
                    throw new IllegalArgumentException("Argument \"linkUri\" is marked as non-null but was passed a null value.");
                }
                masaListFragmentArgs.arguments.put("linkUri", uri);
                return masaListFragmentArgs;
            }
            throw new UnsupportedOperationException(Uri.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"linkUri\" is missing and does not have an android:defaultValue");
    }

    public Uri getLinkUri() {
        return (Uri) this.arguments.get("linkUri");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MasaListFragmentArgs masaListFragmentArgs = (MasaListFragmentArgs) obj;
        // Both instances must either hold the key or lack it. A null Uri is then equal only to
        // another null Uri.
        if (this.arguments.containsKey("linkUri") != masaListFragmentArgs.arguments.containsKey("linkUri")) {
            return false;
        }
        if (getLinkUri() == null ? masaListFragmentArgs.getLinkUri() == null : getLinkUri().equals(masaListFragmentArgs.getLinkUri())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // A null Uri hashes to 31. Any other Uri hashes to 31 plus the Uri's own hash, which wraps
        // on int overflow.
        return 31 + (getLinkUri() != null ? getLinkUri().hashCode() : 0);
    }

    public String toString() {
        return "MasaListFragmentArgs{linkUri=" + getLinkUri() + "}";
    }
}
