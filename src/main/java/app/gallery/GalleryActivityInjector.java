/*
 * A component cast to this type injects its activity through the no-argument
 * injectGalleryActivity.
 */
package app.gallery;

/**
 * Member injection of the GalleryActivity the generated component was built for; the component implements it.
 */
public interface GalleryActivityInjector {
    void injectGalleryActivity();
}
