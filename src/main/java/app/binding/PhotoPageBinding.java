/*
 * Binds a FrameLayout root, a PhotoView that shows a zoomable image, and a TextView as final
 * fields; getRoot returns the FrameLayout so a host can attach the page as one view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoPageBinding implements ViewBinding {

    public final FrameLayout root;

    public final PhotoView photoView;

    public final TextView textView;

    public PhotoPageBinding(FrameLayout root, PhotoView photoView, TextView textView) {
        this.root = root;
        this.photoView = photoView;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
