package com.dralerex.wellemex.ui.imagegallery

import android.os.Bundle
import android.os.PersistableBundle
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import dagger.hilt.android.AndroidEntryPoint
import app.binding.SimpleToolbarBinding
import app.gallery.BaseInjectedActivity

/**
 *GalleryActivity sınıfı, galeri işlemlerini yöneten aktivitenin ana sınıfıdır.
 *Ayrıca galeri işlemleri için gerekli olan navigasyon işlemlerini yönetir.
 */
@AndroidEntryPoint
class GalleryActivity : BaseInjectedActivity<SimpleToolbarBinding>() {
    
    //Bu metot, XML dosyasındaki layout ögelerini ekrana yüklemek için kullanılır.
    override fun createBinding(): SimpleToolbarBinding {
        // Inflated without a parent, so the root's layout params come only from the XML. The root
        // must be a LinearLayout because of the cast below.
        val view = layoutInflater.inflate(R.layout.activity_gallery, null, false)
        //Bulunamayan görünümün kimliği, hata mesajı için tutulur.
        var missingId = R.id.nav_host_fragment_container
        // missingId moves forward before each lookup, so the exception names the first view that
        // is absent. The container is only checked and is not kept in the binding.
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment_container) != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                return SimpleToolbarBinding(view as LinearLayout, toolbar)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Bu kısımda navigasyon host fragmenti bulunur. Navigasyon işlemleri ile ilgilenilir.
        val navHost =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        val navController = navHost.navController
        
        // The toolbar must be the support action bar before the nav controller is wired to it.
        setSupportActionBar(viewBinding.toolbar)
        // With an empty set no destination is top-level, so the Up button shows on every
        // destination, including the start.
        val appBarConfiguration = AppBarConfiguration(setOf())
        setupActionBarWithNavController(navController, appBarConfiguration)
        
    }
    
    
    //Bu metot, aktivite durumu kaydedilirken çağrılır.
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // Intent extras are added after super, so they overwrite any saved keys with the same
        // name.
        super.onSaveInstanceState(outState, outPersistentState)
        //Aktivitenin intent'inden alınan verilerin, durum bilgisine eklenir.
        intent.extras?.let { outState.putAll(it) }
    }
}
