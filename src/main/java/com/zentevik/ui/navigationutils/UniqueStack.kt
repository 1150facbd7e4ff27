/*
 * Keeps a stack of Int values with the top at the end of the list. push moves a value that is
 * already present to the top instead of adding a second copy. peek and pop return null when the
 * stack is empty. Parceling writes the count and then each value from bottom to top, and CREATOR
 * reads them back in the same order.
 */
package com.zentevik.ui.navigationutils

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UniqueStack(
    private val elements: MutableList<Int> = mutableListOf()
) : Parcelable {
    val size: Int
        get() = elements.size

    fun clear() = elements.clear()

    fun isEmpty() = elements.isEmpty()

    fun peek() =
        if (!isEmpty()) {
            elements[elements.size - 1]
        } else {
            null
        }

    fun pop() =
        if (!isEmpty()) {
            elements.removeAt(elements.size - 1)
        } else {
            null
        }

    fun push(element: Int) {
        // Example: pushing 2 onto [1, 2, 3] removes the 2 and appends it, giving [1, 3, 2].
        elements.remove(element)
        elements.add(element)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(elements.size)
        elements.forEach { out.writeInt(it) }
    }

    companion object CREATOR : Parcelable.Creator<UniqueStack> {
        override fun createFromParcel(parcel: Parcel): UniqueStack {
            val size = parcel.readInt()
            // The count must be read first, because the list builder then reads exactly that many
            // ints in order.
            return UniqueStack(MutableList(size) { parcel.readInt() })
        }

        override fun newArray(size: Int): Array<UniqueStack?> = arrayOfNulls(size)
    }
}
