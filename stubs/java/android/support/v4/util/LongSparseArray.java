// Stand-in for the support library's android.support.v4.util.LongSparseArray (not in the served support-v4 r7 jar):
// the platform's LongSparseArray under the support name.
package android.support.v4.util;

public class LongSparseArray<E> extends android.util.LongSparseArray<E> {
}
