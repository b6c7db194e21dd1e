/*
 * Fills the create form from a network result. On a success it records the Masa's id, loads images
 * from one source, then fills description, guests and rules; any other result is ignored. Images
 * come from the first non-empty source in this order: the fragment's selected images, the list in
 * the extras, the Masa's media, then the fragment's selected text. The id and the rules are
 * written into shared Ref holders, so code holding the same holders reads them after this runs.
 */
package brividex.listeners

import android.os.Bundle
import android.view.View
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoFragment
import databinding.FragmentCreateMasaTwoBinding
import app.api.NetworkResult
import kotlin.jvm.internal.Ref

class MasaResponseHandler(
    private val masaIdHolder: Ref.ObjectRef<String>,
    private val extras: Bundle?,
    private val fragment: BriviDexTwoFragment,
    private val binding: FragmentCreateMasaTwoBinding,
    private val rulesHolder: Ref.ObjectRef<List<String>?>
) : Function1<Any, Unit> {
    override fun invoke(result: Any) {
        if (result is NetworkResult.SuccessResult<*>) {
            // The cast throws ClassCastException if the success data is not a MasaModel.
            val data = result.data as MasaModel
            // A null id is stored as an empty string, so the holder is never left null after a
            // success.
            masaIdHolder.element = data.id ?: ""

            val urlExtra = extras?.getStringArrayList("IMAGE_RESPONSE_EXTRA_KEY")

            val image = fragment
            // ----------------------  IMAGE HANDLING  ----------------------
            val binding = binding

            val adapter = image.imageAdapter

            // Clearing first means that when no image source applies, the adapter ends up empty
            // and the recycler keeps its current visibility.
            adapter.setItems(emptyList()) // clear

            val imageList = image.selectedImages
            if (!imageList.isEmpty()) {
                adapter.setItems(imageList)
                adapter.notifyDataSetChanged()
                (image.binding!! as FragmentCreateMasaTwoBinding).briviDexGuideIndicatorLayoutImage.setChecked(true)
                binding.recyclerViewImages.visibility = View.VISIBLE
            }
            // No newly selected images: use the images passed in the extras
            else if (urlExtra != null && !urlExtra.isEmpty()) {
                adapter.setItems(urlExtra)
                adapter.notifyDataSetChanged()
                (image.binding!! as FragmentCreateMasaTwoBinding).briviDexGuideIndicatorLayoutImage.setChecked(true)
                binding.recyclerViewImages.visibility = View.VISIBLE
            }
            // Otherwise use the images stored on the Masa
            else if (!data.media.isNullOrEmpty()) {
                adapter.setItems(data.media!!)
                adapter.notifyDataSetChanged()
                (image.binding!! as FragmentCreateMasaTwoBinding).briviDexGuideIndicatorLayoutImage.setChecked(true)
                binding.recyclerViewImages.visibility = View.VISIBLE
            }
            // Otherwise fall back to the fragment's selected text
            else if (!image.selectedText.isBlank()) {
                // The adapter was just cleared, so it now holds only this text; only this branch
                // also hides the media error.
                adapter.addImage(image.selectedText)
                adapter.notifyDataSetChanged()
                (image.binding!! as FragmentCreateMasaTwoBinding).briviDexGuideIndicatorLayoutImage.setChecked(true)
                (image.binding!! as FragmentCreateMasaTwoBinding).textViewMediaError.visibility = View.GONE
                (image.binding!! as FragmentCreateMasaTwoBinding).recyclerViewImages.visibility = View.VISIBLE
            }

            // ----------------------  DESCRIPTION / GUESTS / RULES  ----------------------

            // Description text
            val description = data.description
            // A null or blank description leaves the field and its guide indicator untouched.
            if (description != null && !description.isBlank()) {
                binding.textInputEditTextMasaDesc.setText(data.description)
                binding.briviDexGuideIndicatorLayoutDesc.setChecked(true)
            }


            // Masa simple fields
            binding.guestView.setGuests(data.guests)

            val rules = data.rules
            if (!rules.isNullOrEmpty()) {
                // Setting isChecked to true calls the button's checked-change listener if it was
                // unchecked, and that happens before the checkboxes are populated.
                rulesHolder.element = (data.rules)
                binding.switchButtonRules.isChecked = true
                image.populateCheckBoxes(data.rules!!)
            }
        }
    }
}
