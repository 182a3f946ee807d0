/*
 * Copies a collection into an array by walking its iterator, so the result is right even when the
 * number of elements yielded differs from the size reported at the start. Fewer elements trim the
 * array, and more elements grow it by about half each time. toTypedArray follows the
 * java.util.Collection.toArray(T[]) rule: it fills the caller's array when that fits and marks the
 * end with null.
 */
package vellaro

import java.util.Arrays

object CollectionArrays {
    /**
     * Shared result for every empty input, so callers get the same instance each time.
     */
    private val EMPTY_ARRAY: Array<Any?> = arrayOf()

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            return EMPTY_ARRAY
        } else {
            val iterator = collection.iterator()
            // Covers a collection whose size was non-zero but whose iterator is already empty.
            if (!iterator.hasNext()) {
                return EMPTY_ARRAY
            } else {
                var array = arrayOfNulls<Any>(size)
                var index = 0

                while (true) {
                    val count: Int
                    val element: Any?
                    count = index + 1
                    element = iterator.next()
                    array[index] = element
                    // Only when the array is full does the loop check for extra elements.
                    if (count >= array.size) {
                        if (iterator.hasNext()) {
                            // The collection yields more elements than its size reported: grow by half
                            var newSize = count * 3 + 1 ushr 1
                            // (count * 3 + 1) ushr 1 gives 15 for count 10; once the product
                            // passes 32 bits the result is no larger than count and falls to this
                            // clamp.
                            if (newSize <= count) {
                                if (count >= 2147483645) {
                                    throw OutOfMemoryError()
                                }

                                newSize = 2147483645
                            }

                            array = Arrays.copyOf(array, newSize)
                        } else {
                            break
                        }
                    } else if (!iterator.hasNext()) {
                        // Iterator ended early: for size 5 but 3 elements, the result is a copy of
                        // length 3.
                        return Arrays.copyOf(array, count)
                    }

                    index = count
                }

                // Reached only by the break, when the last element exactly filled the array.
                return array
            }
        }
    }

    @JvmStatic
    fun toTypedArray(collection: Collection<Any?>, typedArray: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            // The caller's array gets a null at index 0 to mark that no elements were written.
            if (typedArray.isNotEmpty()) {
                typedArray[0] = null
            }

            return typedArray
        } else {
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (typedArray.isNotEmpty()) {
                    typedArray[0] = null
                }

                return typedArray
            } else {
                var array: Array<Any?> = if (size > typedArray.size)
                    // The new array has the same component type as the caller's.
                    java.lang.reflect.Array.newInstance(typedArray.javaClass.componentType, size) as Array<Any?>
                else
                    typedArray
                var index = 0

                while (true) {
                    val count: Int
                    val element: Any?
                    count = index + 1
                    element = iterator.next()
                     array[index] = element
                    if (count >= array.size) {
                        if (iterator.hasNext()) {
                            // The collection yields more elements than its size reported: grow by half
                            var newSize = count * 3 + 1 ushr 1
                            if (newSize <= count) {
                                if (count >= 2147483645) {
                                    throw OutOfMemoryError()
                                }

                                newSize = 2147483645
                            }

                            array = Arrays.copyOf(array, newSize)
                        } else {
                            break
                        }
                    } else if (!iterator.hasNext()) {
                        if (array === typedArray) {
                            // count is below the array length here, so for a length-5 array and 3
                            // elements, index 3 becomes null after the elements at 0 to 2.
                            typedArray[count] = null
                            return typedArray
                        }

                        // Arrays.copyOf keeps the runtime component type of a grown array.
                        return Arrays.copyOf(array, count)
                    }

                    index = count
                }

                return array
            }
        }
    }
}
