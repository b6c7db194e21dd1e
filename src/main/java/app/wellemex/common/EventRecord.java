/*
 * Exposes a count alongside a first and a second MessageUiState.
 */
package app.wellemex.common;

public interface EventRecord {
    MessageUiState getFirstMessage();

    int getCount();

    MessageUiState getSecondMessage();
}
