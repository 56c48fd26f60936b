/*
 * Copies a collection's elements into an array and copes with a size that changes during
 * iteration: the array grows by about half when more elements appear and is trimmed when fewer do.
 * The two-argument form fills the caller's array when it is large enough, otherwise a new array of
 * that array's component type, and null-terminates any spare room. The one-argument form builds a
 * fresh Object array or returns one shared empty array.
 */
package app.util2

import java.util.Arrays

private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

fun toArray(collection: Collection<*>, a: Array<Any?>): Array<Any?> {
    val c = a.javaClass
    val size = collection.size
    var i = 0
    if(size == 0) {
        if(a.size > 0) {
            a[0] = null
        }
    } else {
        val it = collection.iterator()
        if(it.hasNext()) {
            // Example: an array a of length 2 and 5 elements give a new array of length 5 with a's
            // element type.
            val dest: Array<Any?> = if(size > a.size) {
                val componentType = c.componentType
                java.lang.reflect.Array.newInstance(componentType, size) as Array<Any?>
            } else {
                a
            }
            var es = dest

            while(true) {
                val count = i + 1

                es[i] = it.next()

                if(count >= es.size) {
                    if(!it.hasNext()) {
                        return es
                    }

                    // Grows by about half, e.g. count = 10 gives (31 ushr 1) = 15. If the product
                    // overflows, cap falls to or below count and is clamped near Integer.MAX_VALUE.
                    var cap = count * 3 + 1 ushr 1
                    if(cap <= count) {
                        cap = Integer.MAX_VALUE - 2

                        if(count >= cap) {
                            throw OutOfMemoryError()
                        }
                    }

                    es = Arrays.copyOf(es, cap)
                } else if(!it.hasNext()) {
                    // When there are fewer elements than a holds, for example a of length 5 and 3
                    // elements, a[3] is set to null to mark the end and a itself is returned.
                    if(es === a) {
                        a[count] = null
                        return a
                    }

                    return Arrays.copyOf(es, count)
                }

                i = count
            }
        }

        // Reached when size was nonzero but the iterator was already empty, which is treated like
        // an empty collection.
        if(a.size > 0) {
            a[0] = null
        }
    }

    return a
}

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size

    if(size == 0) {
        // The same zero-length instance is returned for every empty collection.
        return EMPTY_ARRAY
    } else {
        val it = collection.iterator()
        if(!it.hasNext()) {
            return EMPTY_ARRAY
        } else {
            val buffer = arrayOfNulls<Any>(size)
            var es: Array<Any?> = buffer
            var i = 0

            while(true) {
                val count = i + 1

                es[i] = it.next()

                if(count >= es.size) {
                    if(!it.hasNext()) {
                        return es
                    }

                    var cap = count * 3 + 1 ushr 1
                    if(cap <= count) {
                        cap = Integer.MAX_VALUE - 2

                        if(count >= cap) {
                            throw OutOfMemoryError()
                        }
                    }

                    es = Arrays.copyOf(es, cap)
                } else if(!it.hasNext()) {
                    return Arrays.copyOf(es, count)
                }

                i = count
            }
        }
    }
}
