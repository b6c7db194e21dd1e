/*
 * get() returns the component's ImageLoader, fetched on each call and passed to j_2.u before
 * returning.
 */
package app.di2

import bn.a_2
import imageloader.ImageLoader
import kotlin.jvm.internal.j_2

class ImageLoaderProvider(profile: RemoteMessage) : a_2 {

    val component = profile

    override fun get(): ImageLoader {
        val loader = component.imageLoader()
        j_2.u(loader)
        return loader
    }
}
