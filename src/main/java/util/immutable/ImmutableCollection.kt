/*
 * Gives immutable collections shared copy and conversion logic, while subclasses supply iteration,
 * size and, when backed by an array, its bounds. asImmutableList is built on copyInto, so a
 * subclass that overrides copyInto also changes how it is converted.
 */
package util.immutable

/**
 * Base of the immutable collections: a read-only collection, so every mutation throws
 * UnsupportedOperationException. Array-backed subclasses expose their backing array and the range
 * of it they cover.
 */
abstract class ImmutableCollection<E> : AbstractCollection<E>() {

    /**
     * Copies the elements, in iteration order, into [os] starting at index 0; [os] must have room
     * for [size] elements.
     */
    open fun copyInto(os: Array<Any?>) {
        // Writes from index 0 whatever the array's length, so an array shorter than size throws
        // ArrayIndexOutOfBoundsException partway, after the earlier slots are already written.
        var i = 0
        for (element in this) {
            os[i++] = element
        }
    }

    /**
     * An immutable list of the same elements in iteration order.
     */
    @Suppress("UNCHECKED_CAST")
    open fun asImmutableList(): ImmutableList<E> {
        // Every empty collection returns the one shared EMPTY list instead of allocating a new
        // one.
        if (isEmpty()) return RegularImmutableList.EMPTY as ImmutableList<E>
        // The array is sized from size, so size must equal the number of elements that iteration
        // yields.
        val elements = arrayOfNulls<Any?>(size)
        copyInto(elements)
        // The new list is given the freshly filled array, which nothing else refers to.
        return RegularImmutableList(elements, elements.size)
    }

    /**
     * An iterator that does not support remove.
     */
    abstract fun unmodifiableIterator(): Iterator<E>

    /**
     * The backing array, or null when the collection is not backed by one.
     */
    open fun getArray(): Array<Any?>? = null

    /**
     * First index of the backing array that belongs to this collection.
     */
    open fun getOffset(): Int = throw UnsupportedOperationException()

    /**
     * Index just after the last element of the backing array that belongs to this collection.
     */
    open fun getEndOffset(): Int = throw UnsupportedOperationException()

    /**
     * Whether this collection is a view over part of a larger one.
     */
    abstract fun isPartialView(): Boolean
}
