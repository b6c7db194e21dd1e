package util.immutable

import com.google.common.base.Preconditions

/**
 * Implementation of [ImmutableList] backed by an [Array].
 *
 * @param elements backing array of the list
 * @param count number of elements of [elements] that belong to the list
 */
@Suppress("UNCHECKED_CAST")
class RegularImmutableList<E>(
    @JvmField @Transient val elements: Array<Any?>,
    @JvmField @Transient val count: Int
) : ImmutableList<E>() {
    companion object {
        @JvmField
        val EMPTY: RegularImmutableList<Any?> = RegularImmutableList(emptyArray<Any?>(), 0)
    }

    override fun copyInto(os: Array<Any?>) {
        // Only the first count slots are copied, because slots from count onward are not part of
        // the list.
        elements.copyInto(os, 0, 0, count)
    }

    override fun get(index: Int): E {
        Preconditions.checkElementIndex(index, count)
        // The !! throws NullPointerException for a null slot, so slots below count must hold
        // non-null values.
        return elements[index]!! as E;
    }

    override val size: Int
        get() = count

    override fun getEndOffset(): Int {
        return count
    }

    /**
     * The list covers the array from offset 0 up to count, so it is not a partial view.
     */
    override fun getOffset(): Int {
        return 0
    }

    override fun isPartialView(): Boolean {
        return false
    }

    override fun getArray(): Array<Any?> {
        return elements
    }
}
