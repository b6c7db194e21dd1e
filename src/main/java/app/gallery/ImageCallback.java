/*
 * One-method callback interface; implementers supply onImagePicked, with no arguments.
 */
package app.gallery;

public interface ImageCallback {
	void onImagePicked();
}
