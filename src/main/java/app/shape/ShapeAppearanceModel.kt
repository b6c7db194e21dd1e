/*
 * Describes a shape by four corner treatments, four corner sizes and four edge treatments, held in
 * an immutable model and edited through a mutable Builder. Builder(model) copies a model's parts,
 * changes are made on the builder, and build() or the Builder constructor produces a new model, as
 * withCornerSize does. createFromAttributeSet reads the shape style ids from view attributes and
 * passes them to createFromThemeStyles. That method resolves each corner's family and size through
 * per-corner, shared and default fallbacks. isRoundRect tells whether the shape is a plain rounded
 * rectangle for the given bounds.
 */
package app.shape

import android.content.Context
import android.content.res.TypedArray
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import com.google.android.material.R
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment

class ShapeAppearanceModel {
    @JvmField val bottomEdge: EdgeTreatment
    @JvmField val bottomLeftCorner: CornerTreatment
    @JvmField val bottomLeftCornerSize: CornerSize
    @JvmField val bottomRightCorner: CornerTreatment
    @JvmField val bottomRightCornerSize: CornerSize
    @JvmField val leftEdge: EdgeTreatment
    @JvmField val rightEdge: EdgeTreatment
    @JvmField val topEdge: EdgeTreatment
    @JvmField val topLeftCorner: CornerTreatment
    @JvmField val topLeftCornerSize: CornerSize
    @JvmField val topRightCorner: CornerTreatment
    @JvmField val topRightCornerSize: CornerSize

    class Builder {
        /**
         * These defaults match the model's no-argument constructor: rounded corners of zero
         * absolute size and plain edges.
         */
        @JvmField var topLeftCorner: CornerTreatment = RoundedCornerTreatment()
        @JvmField var topRightCorner: CornerTreatment = RoundedCornerTreatment()
        @JvmField var bottomRightCorner: CornerTreatment = RoundedCornerTreatment()
        @JvmField var bottomLeftCorner: CornerTreatment = RoundedCornerTreatment()
        @JvmField var topLeftCornerSize: CornerSize = AbsoluteCornerSize(0.0f)
        @JvmField var topRightCornerSize: CornerSize = AbsoluteCornerSize(0.0f)
        @JvmField var bottomRightCornerSize: CornerSize = AbsoluteCornerSize(0.0f)
        @JvmField var bottomLeftCornerSize: CornerSize = AbsoluteCornerSize(0.0f)
        @JvmField var topEdge: EdgeTreatment = EdgeTreatment()
        @JvmField var rightEdge: EdgeTreatment = EdgeTreatment()
        @JvmField var bottomEdge: EdgeTreatment = EdgeTreatment()
        @JvmField var leftEdge: EdgeTreatment = EdgeTreatment()

        constructor()

        /**
         * Takes the model's treatment and size objects by reference, so the builder and the model
         * share them until a field is reassigned.
         */
        constructor(shapeAppearanceModel: ShapeAppearanceModel) {
            this.topLeftCorner = shapeAppearanceModel.topLeftCorner
            this.topRightCorner = shapeAppearanceModel.topRightCorner
            this.bottomRightCorner = shapeAppearanceModel.bottomRightCorner
            this.bottomLeftCorner = shapeAppearanceModel.bottomLeftCorner
            this.topLeftCornerSize = shapeAppearanceModel.topLeftCornerSize
            this.topRightCornerSize = shapeAppearanceModel.topRightCornerSize
            this.bottomRightCornerSize = shapeAppearanceModel.bottomRightCornerSize
            this.bottomLeftCornerSize = shapeAppearanceModel.bottomLeftCornerSize
            this.topEdge = shapeAppearanceModel.topEdge
            this.rightEdge = shapeAppearanceModel.rightEdge
            this.bottomEdge = shapeAppearanceModel.bottomEdge
            this.leftEdge = shapeAppearanceModel.leftEdge
        }

        /**
         * The model takes the builder's current references, so reassigning builder fields after
         * build leaves the built model unchanged.
         */
        fun build(): ShapeAppearanceModel {
            return ShapeAppearanceModel(this)
        }

        /**
         * Each setter wraps the value as an absolute pixel size. A relative size has to be
         * assigned to the field directly.
         */
        fun setBottomLeftCornerSize(size: Float) {
            this.bottomLeftCornerSize = AbsoluteCornerSize(size)
        }

        fun setTopLeftCornerSize(size: Float) {
            this.topLeftCornerSize = AbsoluteCornerSize(size)
        }

        fun setTopRightCornerSize(size: Float) {
            this.topRightCornerSize = AbsoluteCornerSize(size)
        }

        companion object {
            // Returns the size carried by a rounded or cut treatment, or -1 for any other treatment.
            // Material keeps these sizes in package-private fields (radius, size), read here by name.
            @JvmStatic
            fun getTreatmentSize(cornerTreatment: CornerTreatment): Float {
                if (cornerTreatment is RoundedCornerTreatment) {
                    // The field lookup runs through reflection on every call. A treatment class
                    // without the named field throws NoSuchFieldException.
                    return RoundedCornerTreatment::class.java.getDeclaredField("radius").apply { isAccessible = true }.getFloat(cornerTreatment)
                }
                if (cornerTreatment is CutCornerTreatment) {
                    return CutCornerTreatment::class.java.getDeclaredField("size").apply { isAccessible = true }.getFloat(cornerTreatment)
                }
                return -1.0f
            }
        }
    }

    constructor(builder: Builder) {
        this.topLeftCorner = builder.topLeftCorner
        this.topRightCorner = builder.topRightCorner
        this.bottomRightCorner = builder.bottomRightCorner
        this.bottomLeftCorner = builder.bottomLeftCorner
        this.topLeftCornerSize = builder.topLeftCornerSize
        this.topRightCornerSize = builder.topRightCornerSize
        this.bottomRightCornerSize = builder.bottomRightCornerSize
        this.bottomLeftCornerSize = builder.bottomLeftCornerSize
        this.topEdge = builder.topEdge
        this.rightEdge = builder.rightEdge
        this.bottomEdge = builder.bottomEdge
        this.leftEdge = builder.leftEdge
    }

    /**
     * Builds the same parts that Builder() would, without creating a builder.
     */
    constructor() {
        this.topLeftCorner = RoundedCornerTreatment()
        this.topRightCorner = RoundedCornerTreatment()
        this.bottomRightCorner = RoundedCornerTreatment()
        this.bottomLeftCorner = RoundedCornerTreatment()
        this.topLeftCornerSize = AbsoluteCornerSize(0.0f)
        this.topRightCornerSize = AbsoluteCornerSize(0.0f)
        this.bottomRightCornerSize = AbsoluteCornerSize(0.0f)
        this.bottomLeftCornerSize = AbsoluteCornerSize(0.0f)
        this.topEdge = EdgeTreatment()
        this.rightEdge = EdgeTreatment()
        this.bottomEdge = EdgeTreatment()
        this.leftEdge = EdgeTreatment()
    }

    /**
     * Returns true only when every edge is exactly the base EdgeTreatment class, all four sizes
     * resolve to the same value for rectF, and every corner is a RoundedCornerTreatment. Edges are
     * matched by exact class, so an edge subclass fails. Corners are tested with is, so a subclass
     * of RoundedCornerTreatment passes.
     */
    fun isRoundRect(rectF: RectF): Boolean {
        val hasDefaultEdges = this.leftEdge.javaClass == EdgeTreatment::class.java &&
                this.rightEdge.javaClass == EdgeTreatment::class.java &&
                this.topEdge.javaClass == EdgeTreatment::class.java &&
                this.bottomEdge.javaClass == EdgeTreatment::class.java
        // Sizes are compared after resolving against rectF, so a relative size and an absolute
        // size that give the same pixels count as equal. Absolute sizes of 8, 8, 8 and 12 give
        // false.
        val cornerSize = this.topLeftCornerSize.getCornerSize(rectF)
        val hasEqualCornerSizes = this.topRightCornerSize.getCornerSize(rectF) == cornerSize &&
                this.bottomLeftCornerSize.getCornerSize(rectF) == cornerSize &&
                this.bottomRightCornerSize.getCornerSize(rectF) == cornerSize
        val hasRoundedCorners = this.topRightCorner is RoundedCornerTreatment &&
                this.topLeftCorner is RoundedCornerTreatment &&
                this.bottomRightCorner is RoundedCornerTreatment &&
                this.bottomLeftCorner is RoundedCornerTreatment
        return hasDefaultEdges && hasEqualCornerSizes && hasRoundedCorners
    }

    fun withCornerSize(cornerSize: Float): ShapeAppearanceModel {
        // Returns a new model. This model keeps its sizes, and the new one keeps the same corner
        // and edge treatments.
        val builder = Builder(this)
        builder.setTopLeftCornerSize(cornerSize)
        builder.setTopRightCornerSize(cornerSize)
        // Assigned directly as an AbsoluteCornerSize, which is the same result the other three
        // setters give.
        builder.bottomRightCornerSize = AbsoluteCornerSize(cornerSize)
        builder.setBottomLeftCornerSize(cornerSize)
        return ShapeAppearanceModel(builder)
    }

    companion object {
        @JvmField
        val HALF_RELATIVE_CORNER_SIZE = RelativeCornerSize(0.5f)

        @JvmStatic
        fun createFromThemeStyles(
            context: Context,
            shapeAppearanceResId: Int,
            shapeAppearanceOverlayResId: Int,
            defaultCornerSize: CornerSize
        ): Builder {
            // The overlay theme is layered over the base shape style, so its attributes take
            // precedence. An overlay id of 0 means no overlay.
            val contextThemeWrapper: Context = ContextThemeWrapper(context, shapeAppearanceResId)
            val styledContext: Context = if (shapeAppearanceOverlayResId != 0) {
                ContextThemeWrapper(contextThemeWrapper, shapeAppearanceOverlayResId)
            } else {
                contextThemeWrapper
            }
            // The TypedArray is recycled in finally, so it is released even when reading an
            // attribute throws.
            val obtainStyledAttributes = styledContext.obtainStyledAttributes(R.styleable.ShapeAppearance)
            try {
                // Each corner's family falls back to the shared value, which defaults to 0, and
                // createCornerTreatment turns 0 into a rounded corner. A style that sets only a
                // cut shared family therefore gives four cut corners.
                val cornerFamily = obtainStyledAttributes.getInt(0, 0)
                val topLeftFamily = obtainStyledAttributes.getInt(3, cornerFamily)
                val topRightFamily = obtainStyledAttributes.getInt(4, cornerFamily)
                val bottomRightFamily = obtainStyledAttributes.getInt(2, cornerFamily)
                val bottomLeftFamily = obtainStyledAttributes.getInt(1, cornerFamily)
                // Sizes fall back the same way: the per-corner value, then the shared size at
                // index 5, then defaultCornerSize. A shared 8dp at density 2 becomes
                // AbsoluteCornerSize(16) for every corner without its own size.
                val cornerSize = readCornerSize(obtainStyledAttributes, 5, defaultCornerSize)
                val topLeftSize = readCornerSize(obtainStyledAttributes, 8, cornerSize)
                val topRightSize = readCornerSize(obtainStyledAttributes, 9, cornerSize)
                val bottomRightSize = readCornerSize(obtainStyledAttributes, 7, cornerSize)
                val bottomLeftSize = readCornerSize(obtainStyledAttributes, 6, cornerSize)
                val builder = Builder()
                builder.topLeftCorner = createCornerTreatment(topLeftFamily)
                val topLeftTreatmentSize = Builder.getTreatmentSize(builder.topLeftCorner)
                if (topLeftTreatmentSize != -1.0f) {
                    builder.setTopLeftCornerSize(topLeftTreatmentSize)
                }
                // The builder keeps this attribute-resolved size for the corner. The same order
                // holds for the three corners below.
                builder.topLeftCornerSize = topLeftSize
                builder.topRightCorner = createCornerTreatment(topRightFamily)
                val topRightTreatmentSize = Builder.getTreatmentSize(builder.topRightCorner)
                if (topRightTreatmentSize != -1.0f) {
                    builder.setTopRightCornerSize(topRightTreatmentSize)
                }
                builder.topRightCornerSize = topRightSize
                builder.bottomRightCorner = createCornerTreatment(bottomRightFamily)
                val bottomRightTreatmentSize = Builder.getTreatmentSize(builder.bottomRightCorner)
                if (bottomRightTreatmentSize != -1.0f) {
                    builder.bottomRightCornerSize = AbsoluteCornerSize(bottomRightTreatmentSize)
                }
                builder.bottomRightCornerSize = bottomRightSize
                builder.bottomLeftCorner = createCornerTreatment(bottomLeftFamily)
                val bottomLeftTreatmentSize = Builder.getTreatmentSize(builder.bottomLeftCorner)
                if (bottomLeftTreatmentSize != -1.0f) {
                    builder.setBottomLeftCornerSize(bottomLeftTreatmentSize)
                }
                builder.bottomLeftCornerSize = bottomLeftSize
                // Returns the builder rather than a model, so callers can adjust parts before
                // calling build.
                return builder
            } finally {
                obtainStyledAttributes.recycle()
            }
        }

        @JvmStatic
        fun createFromAttributeSet(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): Builder {
            // Zero-pixel corners apply when neither a per-corner size nor a shared size is found.
            val defaultCornerSize = AbsoluteCornerSize(0.0f)
            val obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.MaterialShape, defStyleAttr, defStyleRes)
            // Only the two style ids are needed, so the array is recycled before resolving. A
            // missing id reads as 0.
            val resourceId = obtainStyledAttributes.getResourceId(0, 0)
            val overlayResourceId = obtainStyledAttributes.getResourceId(1, 0)
            obtainStyledAttributes.recycle()
            return createFromThemeStyles(context, resourceId, overlayResourceId, defaultCornerSize)
        }

        // Cut for CornerFamily.CUT, rounded for any other family (MaterialShapeUtils.createCornerTreatment,
        // which Material keeps package-private).
        @JvmStatic
        fun createCornerTreatment(cornerFamily: Int): CornerTreatment =
            if (cornerFamily == CornerFamily.CUT) CutCornerTreatment() else RoundedCornerTreatment()

        @JvmStatic
        fun readCornerSize(typedArray: TypedArray, index: Int, defaultCornerSize: CornerSize): CornerSize {
            // An attribute with no value returns the fallback unchanged.
            val peekValue = typedArray.peekValue(index) ?: return defaultCornerSize
            val type = peekValue.type
            // Type 5 is converted as a dimension to whole pixels for the current display metrics,
            // and a non-zero dimension gives at least 1 px.
            if (type == 5) {
                return AbsoluteCornerSize(
                    TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.resources.displayMetrics).toFloat()
                )
            }
            if (type == 6) {
                // Type 6 is read as a fraction with base and parent base both 1, so "50%" and
                // "50%p" each give RelativeCornerSize(0.5).
                return RelativeCornerSize(peekValue.getFraction(1.0f, 1.0f))
            }
            // Any other value type falls back to the default.
            return defaultCornerSize
        }
    }
}
