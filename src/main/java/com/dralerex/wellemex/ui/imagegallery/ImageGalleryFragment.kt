/*
 * Shows the device's images in a two-column grid and sends a chosen image, whether picked from the
 * grid, the system picker or the camera, to the crop screen. Images load through the view model
 * once the read permission is held: onStart checks it and requests it when missing. Every route
 * ends by setting the "selectionRequestKey" fragment result before navigating. The camera's target
 * URI lives in pendingImageUri and is saved across recreation so the photo callback can still find
 * it. The menu provider is attached in onStart and detached in onStop.
 */
package com.dralerex.wellemex.ui.imagegallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.dralerex.wellemex.R
import app.binding.FragmentImageGalleryBinding
import app.gallery.CameraResultHandler
import app.gallery.ImageListObserver
import app.gallery.GalleryAdapter
import app.gallery.GridSpacingItemDecoration
import app.gallery.HiltImageGalleryFragmentBase
import app.gallery.LoadMoreScrollListener
import app.text.CustomTypefaceSpan

class ImageGalleryFragment : HiltImageGalleryFragmentBase<ViewBinding>(), MenuProvider {

    /**
     * Target URI of the camera shot; TakePicture does not return it, so handlePhotoResult reads it
     * here.
     */
    private var pendingImageUri: Uri? = null

    /** The name CameraResultHandler uses for the camera's target URI. */
    var cameraUri: Uri?
        get() = pendingImageUri
        set(value) {
            pendingImageUri = value
        }

    /**
     * Scoped to this fragment, so the loaded list survives configuration changes and onStart can
     * skip reloading.
     */
    val viewModel: ImageGalleryViewModel by viewModels()
    /**
     * Created once per fragment instance and re-attached to each new RecyclerView in initView.
     */
    val adapter = GalleryAdapter()

    // Permissions
    private val permissions: Array<String> = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    } else {
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Registered as a field so registration happens before the fragment is started, as the
     * Activity Result API requires.
     */
    private val intentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::handleIntentLauncherResult
    )

    /**
     * Yields only a Boolean telling whether the photo was written to the URI passed to launch.
     */
    val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        ::handlePhotoResult
    )

    /**
     * Asked by CameraResultHandler when the CAMERA permission is missing; once granted the camera
     * opens on the URI it prepared.
     */
    val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            val uri = cameraUri
            // The URI is read when the callback fires, so it must be set before the permission
            // request; a denial launches nothing.
            if (isGranted && uri != null) {
                cameraLauncher.launch(uri)
            }
        }

    /**
     * A key missing from the grants map gives null, which fails the == true test just like a
     * denial.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            // The read permission is enough (as in onStart); the write one is never granted past Android 9.
            if (grants[permissions[0]] == true) {
                viewModel.loadImages(requireContext().contentResolver)
            }
        }

    /**
     * A cancelled pick returns null, which replaces any URI held before.
     */
    private val mediaLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        // Media URI'sini güncelle
        pendingImageUri = uri
    }

    companion object {
        /**
         * Used as the start index of the footer span.
         */
        const val DEFAULT_FLAG = 0
        private const val KEY_PENDING_IMAGE_URI = "pendingImageUri"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The untyped getParcelable is deprecated from API 33, hence the suppression; nothing is
        // overwritten when the key is absent.
        @Suppress("DEPRECATION")
        savedInstanceState?.getParcelable<Uri>(KEY_PENDING_IMAGE_URI)?.let { pendingImageUri = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pendingImageUri?.let { outState.putParcelable(KEY_PENDING_IMAGE_URI, it) }
    }

    /**
     * Ignores a cancelled result or one without a data URI.
     */
    private fun handleIntentLauncherResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val selectedImage: Uri? = result.data?.data
            if (selectedImage != null) {
                setFragmentResult("selectionRequestKey", bundleOf("selectionBundleKey" to selectedImage))
                findNavController().navigate(
                    ImageGalleryFragmentDirections.actionSourceFragmentToDestinationImageCropFragment(selectedImage)
                )
            }
        }
    }

    private fun handlePhotoResult(isSaved: Boolean) {
        val uri = pendingImageUri
        if (isSaved && uri != null) {
            setFragmentResult("selectionRequestKey", bundleOf("selectionBundleKey" to uri))
            // The new photo goes on to the crop screen like an image picked from the grid.
            findNavController().navigate(
                ImageGalleryFragmentDirections.actionSourceFragmentToDestinationImageCropFragment(uri)
            )
        }
    }

    /**
     * Returning false for other ids lets other menu providers or the activity handle them.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.album_menu_item -> {
                val intent = Intent().apply {
                    type = "image/*"
                    action = Intent.ACTION_GET_CONTENT
                }
                intentLauncher.launch(intent)
                true
            }
            else -> false
        }
    }
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_gallery, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // Menü öğelerini devre dışı bırakma veya etkinleştirme işlemleri burada yapılabilir.
    }

    override fun onMenuClosed(menu: Menu) {
        // Menü kapandığında yapılacak işlemler burada yapılabilir.
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentImageGalleryBinding.inflate(inflater, container, false)
    }

    /**
     * The cast throws ClassCastException if createBinding returns another binding type.
     */
    override fun initView(binding: ViewBinding, savedInstanceState: Bundle?) {
        val rowBinding = binding as FragmentImageGalleryBinding
        // Alt Bilgi Textinin Font Ayarlanması
        val text = getString(R.string.gallery_bottom_info)
        val spannableString = SpannableString(text)
        val typeface = ResourcesCompat.getFont(
            requireContext(),
            R.font.nunito_bold
        )

        val typefaceSpan = CustomTypefaceSpan(typeface)
        // Bolds characters 0 to 16 (end index 17 is exclusive); the string resource must have at
        // least 17 characters or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(
            typefaceSpan,
            DEFAULT_FLAG,
            17,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        rowBinding.textViewInfo.text = spannableString
        // RecyclerView'ı bağla

        val crossAxisCount = 2 // 2 sütunlu yapı
        val gridLayoutManager = GridLayoutManager(context, crossAxisCount)
        // Reads the base class's binding property, which must be set before initView runs or !!
        // throws.
        with((this.binding!! as FragmentImageGalleryBinding).recyclerView) {
            // The grid's size does not depend on its contents, so item changes do not relayout the
            // RecyclerView itself.
            setHasFixedSize(true)
            val spacing = resources.getDimensionPixelSize(R.dimen.dp12)
            addItemDecoration(GridSpacingItemDecoration(spacing))
            layoutManager = gridLayoutManager
            // The label is needed because inside with() a bare adapter means RecyclerView.adapter.
            adapter = this@ImageGalleryFragment.adapter
        }


        // Observe the ViewModel's images LiveData
        viewModel.images.observe(viewLifecycleOwner) { uris ->
            ImageListObserver(this).invoke(uris)
        }

        // Gets the same layout manager instance the RecyclerView uses.
        val loadMoreListener = LoadMoreScrollListener(gridLayoutManager, this)
        rowBinding.recyclerView.addOnScrollListener(loadMoreListener)
        // The camera tile opens the camera; an image opens the crop screen.
        adapter.itemClickListener = CameraResultHandler(this)
    }



    override fun onStart() {
        super.onStart()

        // Add MenuProvider
        activity?.addMenuProvider(this)

        // On API 33 and above only this result counts. On API 28 and below the write permission
        // must also be granted: with read granted and write denied, hasPermissions is false and
        // both are requested.
        val readGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            permissions[0]
        ) == PackageManager.PERMISSION_GRANTED
        // Yazma izni yalnızca Android 9 ve öncesinde ayrıca kontrol edilir
        val hasPermissions = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && readGranted) {
            ContextCompat.checkSelfPermission(
                requireContext(),
                permissions[1]
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            readGranted
        }

        // Each start without the permission requests it again; with it, images load only while the
        // LiveData has never been set.
        if (!hasPermissions) {
            // İzin yoksa iste
            permissionLauncher.launch(permissions)
        } else {
            // İzin varsa galeri öğelerini yükle
            if (viewModel.images.value == null) viewModel.loadImages(requireContext().contentResolver)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with addMenuProvider in onStart so repeated start/stop cycles do not pile up
        // providers on the activity.
        activity?.removeMenuProvider(this)
    }
}
