package brividex.listeners

import android.os.Bundle
import android.view.View
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoFragment
import app.binding.BriviDexTwoBinding
import app.api.NetworkResult
import kotlin.jvm.internal.Ref

class MasaResponseHandler(
    private val masaIdHolder: Ref.ObjectRef<String>,
    private val extras: Bundle?,
    private val fragment: BriviDexTwoFragment,
    private val binding: BriviDexTwoBinding,
    private val rulesHolder: Ref.ObjectRef<List<String?>?>
) : Function1<Any, Unit> {
    /**
     * Only success results are handled; any other result leaves the screen unchanged.
     */
    override fun invoke(result: Any) {
        if (result is NetworkResult.SuccessResult) {
            val data = result.data as MasaModel
            // A null id is stored as an empty string, so the holder never receives null.
            masaIdHolder.element = data.getId() ?: ""

            val urlExtra = extras?.getStringArrayList("IMAGE_RESPONSE_EXTRA_KEY")

            val image = fragment
            // ----------------------  IMAGE HANDLING  ----------------------
            val binding = binding

            val adapter = image.imageAdapter

            adapter.addImage(emptyList()) // clear

            val imageList = image.selectedImages
            // Image sources are tried in priority order: newly selected images, then the extras
            // list, then the Masa's media, then selectedText as a single URL. Only the first
            // non-empty source is shown.
            if (!imageList.isEmpty()) {
                adapter.addImage(imageList)
                adapter.notifyDataSetChanged()
                (image.binding!! as BriviDexTwoBinding).imagesToggle.isChecked = true
                binding.imagesContainer.visibility = View.VISIBLE
            }
            // No newly selected images: use the images passed in the extras
            else if (urlExtra != null && !urlExtra.isEmpty()) {
                adapter.addImage(urlExtra)
                adapter.notifyDataSetChanged()
                (image.binding!! as BriviDexTwoBinding).imagesToggle.isChecked = true
                binding.imagesContainer.visibility = View.VISIBLE
            }
            // Otherwise use the images stored on the Masa
            else if (!data.getMedia().isNullOrEmpty()) {
                adapter.addImage(data.getMedia()!!)
                adapter.notifyDataSetChanged()
                (image.binding!! as BriviDexTwoBinding).imagesToggle.isChecked = true
                binding.imagesContainer.visibility = View.VISIBLE
            }
            // Otherwise fall back to the fragment's selected text
            else if (!image.selectedText.isBlank()) {
                // Only this branch hides the image placeholder.
                adapter.addImageUrl(image.selectedText)
                adapter.notifyDataSetChanged()
                (image.binding!! as BriviDexTwoBinding).imagesToggle.isChecked = true
                (image.binding!! as BriviDexTwoBinding).imagePlaceholder.visibility = View.GONE
                (image.binding!! as BriviDexTwoBinding).imagesContainer.visibility = View.VISIBLE
            }

            // ----------------------  DESCRIPTION / GUESTS / RULES  ----------------------

            // Description text
            val description = data.getDescription()
            // A null or blank description leaves the input and its toggle as they were.
            if (description != null && !description.isBlank()) {
                binding.descriptionInput.setText(data.getDescription())
                binding.descriptionToggle.isChecked = true
            }


            // Masa simple fields
            binding.guestsPicker.setGuests(data.getGuests())

            val rules = data.getRules()
            // When there are no rules, rulesHolder keeps its previous value and no checkboxes are
            // populated.
            if (!rules.isNullOrEmpty()) {
                rulesHolder.element = (data.getRules())
                binding.rulesToggle.isChecked = true
                BriviDexTwoFragment.populateCheckBoxes(image, data.getRules()!!)
            }
        }
    }
}
