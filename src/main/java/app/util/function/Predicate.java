/*
 * Single-method test taking any Object, so implementations cast inside test.
 */
package app.util.function;

/**
 * A test on one element, as used by ViewUtils.filterList.
 */
public interface Predicate {
    boolean test(Object object);
}
