// Host stand-in: copied from the build recipe so Fresco 1.3.0 finds this hidden framework interface when it starts.
package com.android.internal.util;

/**
 * Test-only copy of a hidden framework interface that Fresco 1.3.0 uses
 * (gone from android-all since API 26, so Robolectric's SDK 35 lacks it).
 */
public interface Predicate<T> {
    boolean apply(T t);
}
