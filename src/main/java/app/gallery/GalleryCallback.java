/*
 * One-method callback interface; implementers supply onGalleryClosed, with no arguments.
 */
package app.gallery;

public interface GalleryCallback {
	void onGalleryClosed();
}
