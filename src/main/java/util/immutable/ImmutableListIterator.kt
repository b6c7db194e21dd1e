/*
 * Walks the list by index, with position as a cursor between elements.
 */
package util.immutable

/**
 * List iterator over an [ImmutableList], starting before the element at [position]; it has no
 * mutating operations.
 */
class ImmutableListIterator<E>(private val list: ImmutableList<E>, private var position: Int) : ListIterator<E> {

    /**
     * Compares against the list's size on every call.
     */
    override fun hasNext(): Boolean = position < list.size

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        // next reads and then advances, while previous steps back and then reads, so calling next
        // and then previous returns the same element twice.
        return list[position++]
    }

    override fun nextIndex(): Int = position

    override fun hasPrevious(): Boolean = position > 0

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        return list[--position]
    }

    /**
     * Gives -1 at the start, because the cursor sits before index 0.
     */
    override fun previousIndex(): Int = position - 1
}
