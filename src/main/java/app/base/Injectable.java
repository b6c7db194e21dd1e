/*
 * Declares the single no-argument inject() call that InjectionListener makes on the generated
 * component.
 */
package app.base;

public interface Injectable  {
    void inject();


}
