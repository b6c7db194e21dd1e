/*
 * Builds the navigation action from the image gallery to cropping, carrying the picked image URI
 * in an ActionToImageCrop.
 */
package com.dralerex.wellemex.ui.imagegallery

import android.net.Uri
import androidx.navigation.NavDirections
import app.gallery.ActionToImageCrop

/**
 * Navigation actions leaving ImageGalleryFragment.
 */
class ImageGalleryFragmentDirections private constructor() {
    companion object {
        /** To the crop screen with the picked image; order starts at 0. */
        fun actionSourceFragmentToDestinationImageCropFragment(uri: Uri): NavDirections = ActionToImageCrop(uri)
    }
}
