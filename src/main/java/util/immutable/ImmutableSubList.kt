/*
 * Maps every index into the parent by adding offset, after checking it against length.
 */
package util.immutable

import com.google.common.base.Preconditions

/**
 * View of [length] elements of [parent] starting at [offset]; it shares the parent's storage.
 */
class ImmutableSubList<E>(
    @JvmField @Transient val parent: ImmutableList<E>,
    @JvmField @Transient val offset: Int,
    @JvmField @Transient val length: Int
) : ImmutableList<E>() {

    override val size: Int
        get() = length

    override fun get(index: Int): E {
        Preconditions.checkElementIndex(index, length)
        // With offset 2, index 0 reads parent[2]. The index check against length keeps reads
        // inside the view even when the parent is longer.
        return parent[index + offset]
    }

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, length)
        // Nested sublists go back to the parent: with offset 2, subList(1, 3) asks the parent for
        // 3 to 5, so views are not chained.
        return parent.subList(fromIndex + offset, toIndex + offset)
    }

    override fun getArray(): Array<Any?>? = parent.getArray()

    override fun getOffset(): Int = parent.getOffset() + offset

    /**
     * With a parent offset of 1, an offset of 2 and a length of 3, this view covers backing
     * indices 3 to 6. Both offsets throw when the parent has no backing array.
     */
    override fun getEndOffset(): Int = parent.getOffset() + offset + length

    override fun isPartialView(): Boolean = true
}
