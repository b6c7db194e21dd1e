package cardsui;

/**
 * Member injection of the CreditCardFragment the generated component was built for; the component implements it.
 */
public interface MessageData {
    void inject();
}
