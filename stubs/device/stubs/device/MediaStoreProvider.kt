/*
 * Keeps an in-memory image table over files in the Pictures folder, seeded in onCreate with three
 * drawn PNGs; ids are one above the largest so far.
 */
package stubs.device

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.Images.Media
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * Stand-in for the device's media store (the MediaStore provider, authority "media"), which Robolectric doesn't
 * have: the photo library of the start command's device. Own code. It starts with a few placeholder pictures
 * (plain coloured PNGs drawn here into the device's Pictures folder: photo-1.png, photo-2.png, photo-3.png) and
 * answers what the app asks of MediaStore.Images: a query of the images (newest first when asked "DESC"; other
 * tables, such as thumbnails, are empty),
 * opening an image to read or write, and inserting a new one. A test or the start command registers it with
 * `Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")`.
 */
class MediaStoreProvider : ContentProvider() {

    private class Image(val id: Long, val file: File, val mime: String, val added: Long)

    private val images = ArrayList<Image>()

    private val pictures get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }

    override fun onCreate(): Boolean {
        listOf(Color(0x2E7D32), Color(0x1565C0), Color(0xEF6C00)).forEachIndexed { i, color ->
            val picture = BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB)
            picture.createGraphics().apply { this.color = color; fillRect(0, 0, 640, 480); this.color = Color.WHITE; fillOval(220, 140, 200, 200) }
            val file = File(pictures, "photo-${i + 1}.png").also { ImageIO.write(picture, "png", it) }
            add(file, System.currentTimeMillis() / 1000 - 3600L * (3 - i))
        }
        return true
    }

    /** Puts a file on the device (a copy in its Pictures folder, unless it is there already); its content URI. */
    fun add(file: File, added: Long = System.currentTimeMillis() / 1000): Uri {
        val onDevice = if (file.parentFile == pictures) file else file.copyTo(File(pictures, file.name), true)
        val mime = if (file.extension.lowercase() == "png") "image/png" else "image/jpeg"
        val image = Image((images.maxOfOrNull { it.id } ?: 0) + 1, onDevice, mime, added).also { images += it }
        return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, image.id)
    }

    /** The content URI of the device's picture with this file name, if there is one. */
    fun find(name: String): Uri? =
        images.lastOrNull { it.file.name == name }?.let { ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, it.id) }

    private fun image(uri: Uri): Image? = uri.lastPathSegment?.toLongOrNull()?.let { id -> images.firstOrNull { it.id == id } }

    /**
     * Unlike MediaStore, selection and its arguments are ignored, and any sort order other than
     * one containing DESC gives date-added ascending order.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(Media._ID, Media.DATA, Media.DISPLAY_NAME, Media.MIME_TYPE, Media.DATE_ADDED)
        // only the images table is kept (no thumbnails: Glide then reads the picture itself)
        val rows = if ("images/media" !in uri.path.orEmpty()) emptyList() else (image(uri)?.let { listOf(it) } ?: images).sortedBy { it.added }
        return MatrixCursor(columns).apply {
            (if (sortOrder?.contains("DESC", true) == true) rows.reversed() else rows).forEach { image ->
                addRow(columns.map { column ->
                    when (column) {
                        Media._ID -> image.id
                        Media.DATA -> image.file.path
                        Media.DISPLAY_NAME -> image.file.name
                        Media.MIME_TYPE -> image.mime
                        Media.DATE_ADDED -> image.added
                        else -> null
                    }
                })
            }
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val name = values?.getAsString(Media.DISPLAY_NAME) ?: "IMG_${System.currentTimeMillis()}.jpg"
        return add(File(pictures, name).apply { createNewFile() })
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(image(uri)?.file ?: throw java.io.FileNotFoundException(uri.toString()), ParcelFileDescriptor.parseMode(mode))

    override fun getType(uri: Uri): String? = image(uri)?.mime ?: "vnd.android.cursor.dir/image"

    /**
     * Updates and deletes change nothing and report zero rows, where MediaStore applies them.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int = 0
}
