/*
 * Shows a bottom sheet with five lines of text about a masa's publish status, plus a button. In
 * each line, one phrase is set in a bold font. initView fills every text view through
 * buildBoldText, which looks up the bold phrase inside the full string and applies the font to
 * that range only. The button hands clicks to the shared MultiClickListener with the code 14. The
 * theme is chosen in onCreate, before the dialog is built.
 */
package app.masa.detail

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.dralerex.wellemex.R
import app.binding.MasaPublishStatusDialogBinding
import app.ui2.BaseBottomSheetFragment
import app.ui.listener.MultiClickListener

class MasaPublishStatusDialogFragment(
    val onDismissCallback: (() -> Unit)? = null,
) : BaseBottomSheetFragment<MasaPublishStatusDialogBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle must run before the dialog is created, so it comes before super.onCreate.
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme24)
        super.onCreate(savedInstanceState)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): MasaPublishStatusDialogBinding =
        MasaPublishStatusDialogBinding.bind(
            inflater.inflate(
                R.layout.fragment_masa_publish_status_dialog,
                container,
                false
            )
        )

    /**
     * Each content string is paired with a separate bold-phrase resource. That phrase should
     * appear word for word in the content, or the line stays plain.
     */
    override fun initView(binding: MasaPublishStatusDialogBinding, savedInstanceState: Bundle?) {
        binding.apply {
            textViewContent1.text = buildBoldText(
                root.context,
                R.string.masa_publish_status_content_1,
                R.string.masa_publish_status_content_1_bold
            )

            textViewContent2.text = buildBoldText(
                root.context,
                R.string.masa_publish_status_content_2,
                R.string.masa_publish_status_content_2_bold
            )

            textViewContent3.text = buildBoldText(
                root.context,
                R.string.masa_publish_status_content_3,
                R.string.masa_publish_status_content_3_bold
            )

            textViewContent4.text = buildBoldText(
                root.context,
                R.string.masa_publish_status_content_4,
                R.string.masa_publish_status_content_4_bold
            )

            textViewContent5.text = buildBoldText(
                root.context,
                R.string.masa_publish_status_content_5,
                R.string.masa_publish_status_content_5_bold
            )

            buttonHomePageCriteria.setOnClickListener(
                MultiClickListener(
                    this@MasaPublishStatusDialogFragment,
                    14
                )
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Only the first occurrence of the phrase is styled. For example, with content "Add a
         * photo to publish" and phrase "photo", indexOf returns 6 and endPos is 11, so characters
         * 6 to 10 use the font. If the phrase is not found, or the font cannot be loaded, the text
         * is returned with no span.
         */
        @JvmStatic
        fun buildBoldText(context: Context, contentStringRes: Int, boldStringRes: Int): SpannableString {
            // part of text that you want to be bold
            val originalStringContent: String = context.getString(contentStringRes)
            val stringToBeBolded: String = context.getString(boldStringRes)

            val sbc = SpannableString(originalStringContent)

            originalStringContent.indexOf(stringToBeBolded).takeIf { startPos ->
                startPos != -1
            }?.also { startPos ->
                val endPos: Int = startPos + stringToBeBolded.length

                // The font is loaded from resources on every call; a null result leaves the text
                // unstyled.
                val boldTypeFace: Typeface? = ResourcesCompat.getFont(context, R.font.nunito_bold)

                boldTypeFace?.also { typeFaceSpan ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val typeFace: TypefaceSpan = TypefaceSpan(typeFaceSpan)

                        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range
                        // does not take on the bold font.
                        sbc.setSpan(
                            typeFace,
                            startPos,
                            endPos,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    } else {
                        // Older platforms have no TypefaceSpan(Typeface), so apply the font manually
                        val boldSpan: MetricAffectingSpan = object : MetricAffectingSpan() {
                            override fun updateDrawState(tp: TextPaint) {
                                tp.typeface = typeFaceSpan
                                // The subpixel flag is ORed in, so flags already on the paint are
                                // kept.
                                tp.flags = tp.flags or Paint.SUBPIXEL_TEXT_FLAG
                            }

                            override fun updateMeasureState(p: TextPaint) {
                                p.typeface = typeFaceSpan
                                p.flags = p.flags or Paint.SUBPIXEL_TEXT_FLAG
                            }
                        }

                        sbc.setSpan(
                            boldSpan,
                            startPos,
                            endPos,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
                }
            }

            return sbc
        }
    }
}
