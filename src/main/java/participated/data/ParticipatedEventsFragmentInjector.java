/*
 * inject takes no argument and returns nothing; the implementing component supplies the target.
 */
package participated.data;

/**
 * Member injection of the participated events fragment the generated component was built for; the component implements it.
 */
public interface ParticipatedEventsFragmentInjector {
    void inject();
}
