package cardsui;

/**
 * Member injection of the RegisteredCardsFragment the generated component was built for; the component implements it.
 */
public interface RegisteredCardsComponent {
    void inject();
}
