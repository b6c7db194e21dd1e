/*
 * Provides the read-only List behaviour shared by immutable lists, built only on size and
 * positional get. Searching, equality, hashing, copying and sub-listing all walk indices through
 * get. Iterators are ImmutableListIterator objects over this list, with one shared iterator for
 * every empty list. subList returns this, the shared empty list or an ImmutableSubList view.
 */
package util.immutable

import com.google.common.base.Preconditions
import java.util.RandomAccess

/**
 * Immutable implementation of [List] with random access.
 *
 * 모든 변경 연산에 대해 UnsupportedOperationException |throw|하는 변경 불가능 목록 구현
 */
abstract class ImmutableList<E> : ImmutableCollection<E>(), List<E>,
    RandomAccess {

    final override fun contains(element: E): Boolean {
        return indexOf(element) >= 0
    }

    /**
     * Copies the elements of this list, in order, into [os] starting at index 0.
     * The caller must make sure that [os] has room for [size] elements.
     *
     * @param os : (out) target array to |copy| values.
     */
    override fun copyInto(os: Array<Any?>) {
        val size = size
        for (i in 0 until size) {
            os[i] = this[i]
        }
    }

    final override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is List<*>) {
            return false
        }
        val size = size
        if (size != other.size) {
            return false
        }
        // RandomAccess lists are compared by index, and other lists are walked with iterators;
        // leftover elements on either side make the lists unequal.
        if (other is RandomAccess) {
            for (i in 0 until size) {
                if (this[i] != other[i]) {
                    return false
                }
            }
            return true
        } else {
            val thisIterator = this.listIterator()
            val otherIterator = other.iterator()
            while (thisIterator.hasNext()) {
                if (!otherIterator.hasNext() || thisIterator.next() != otherIterator.next()) {
                    return false
                }
            }
            return !otherIterator.hasNext()
        }
    }

    final override fun hashCode(): Int {
        val size = size
        var result = 1
        // Same formula as List.hashCode, so equal lists hash alike; for [a, b] it gives (31 +
        // h(a)) * 31 + h(b).
        for (i in 0 until size) result = result * 31 + this[i].hashCode()
        return result
    }

    final override fun indexOf(element: E): Int {
        // A null element is never reported as found, so contains(null) is false even if a null
        // were stored.
        if (element == null) return -1
        val size = size
        for (i in 0 until size) {
            if (element == this[i]) return i
        }
        return -1
    }

    final override fun iterator(): Iterator<E> {
        return listIterator(0)
    }

    @Deprecated("Always returns this list.")
    final override fun asImmutableList(): ImmutableList<E> {
        return this
    }

    /**
     * @effect 역순 순회 이므로 주의가 필요
     */
    final override fun lastIndexOf(element: E): Int {
        if (element == null) return -1
        for (i in size - 1 downTo 0) {
            if (element == this[i]) return i
        }
        return -1
    }

    final override fun listIterator(): ListIterator<E> {
        return listIterator( 0)
    }

    final override fun unmodifiableIterator():ImmutableListIterator<E>{
        return listIterator(0)
    }

    @Suppress("UNCHECKED_CAST")
    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
        // Example: on a list of size 5, subList(0, 5) returns this, subList(2, 2) the shared empty
        // list and subList(2, 5) a view of 3 elements starting at index 2; an empty list always
        // returns this, because length 0 matches size first.
        Preconditions.checkPositionIndexes(fromIndex, toIndex, this.size)
        val length = toIndex - fromIndex
        return when (length) {
            this.size -> this
            0 -> RegularImmutableList.EMPTY as ImmutableList<E>
            else -> ImmutableSubList(this, fromIndex, length)
        }
    }

    @Suppress("UNCHECKED_CAST")
    final override fun listIterator(index: Int): ImmutableListIterator<E>{
        val size = this.size
        // An index equal to size is allowed and places the iterator after the last element;
        // anything outside 0..size throws IndexOutOfBoundsException from checkPositionIndex.
        if (index !in 0..size) {
            Preconditions.checkPositionIndex(index, size, "index")
        }
        return if (this.isEmpty()) empty as ImmutableListIterator<E> else ImmutableListIterator(this, index)
    }

    companion object {
        // Shared iterator returned for every empty list
        @JvmField
        val empty: ImmutableListIterator<Any?> = ImmutableListIterator(RegularImmutableList.EMPTY, 0)
    }
}
