/*
 * Single-method contract that the activity component is cast to, so that inject can be called on
 * it.
 */
package app.sellatra;

public interface Injectable {
    void inject();
}
