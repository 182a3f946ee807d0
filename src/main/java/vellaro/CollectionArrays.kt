package vellaro

import java.util.Arrays

object CollectionArrays {
    private val EMPTY_ARRAY: Array<Any?> = arrayOf()

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val i = collection.size
        if (i == 0) {
            return EMPTY_ARRAY
        } else {
            val iterator0 = collection.iterator()
            if (!iterator0.hasNext()) {
                return EMPTY_ARRAY
            } else {
                var ao = arrayOfNulls<Any>(i)
                var j = 0

                while (true) {
                    val k: Int
                    val obj: Any?
                    k = j + 1
                    obj = iterator0.next()
                    ao[j] = obj
                    if (k >= ao.size) {
                        if (iterator0.hasNext()) {
                            // The collection yields more elements than its size reported: grow by half
                            var l = k * 3 + 1 ushr 1
                            if (l <= k) {
                                if (k >= 2147483645) {
                                    throw OutOfMemoryError()
                                }

                                l = 2147483645
                            }

                            ao = Arrays.copyOf(ao, l)
                        } else {
                            break
                        }
                    } else if (!iterator0.hasNext()) {
                        return Arrays.copyOf(ao, k)
                    }

                    j = k
                }

                return ao
            }
        }
    }

    @JvmStatic
    fun toTypedArray(collection: Collection<Any?>, typedArray: Array<Any?>): Array<Any?> {
        val i = collection.size
        if (i == 0) {
            if (typedArray.isNotEmpty()) {
                typedArray[0] = null
            }

            return typedArray
        } else {
            val iterator0 = collection.iterator()
            if (!iterator0.hasNext()) {
                if (typedArray.isNotEmpty()) {
                    typedArray[0] = null
                }

                return typedArray
            } else {
                var array: Array<Any?> = if (i > typedArray.size)
                    java.lang.reflect.Array.newInstance(typedArray.javaClass.componentType, i) as Array<Any?>
                else
                    typedArray
                var j = 0

                while (true) {
                    val k: Int
                    val obj: Any?
                    k = j + 1
                    obj = iterator0.next()
                     array[j] = obj
                    if (k >= array.size) {
                        if (iterator0.hasNext()) {
                            // The collection yields more elements than its size reported: grow by half
                            var l = k * 3 + 1 ushr 1
                            if (l <= k) {
                                if (k >= 2147483645) {
                                    throw OutOfMemoryError()
                                }

                                l = 2147483645
                            }

                            array = Arrays.copyOf(array, l)
                        } else {
                            break
                        }
                    } else if (!iterator0.hasNext()) {
                        if (array === typedArray) {
                            typedArray[k] = null
                            return typedArray
                        }

                        return Arrays.copyOf(array, k)
                    }

                    j = k
                }

                return array
            }
        }
    }
}
