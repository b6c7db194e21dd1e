/*
 * Fee categories, each paired with a fixed string key.
 */
package filters;

public enum FeeCategory {
    FEE(""),
    AVERAGEAMOUNT("averageAmount"),
    TICKETCONTROL("ticketControl"),
    CANCELLATION("cancellationAndRefundPolicy");

    /**
     * Text key carried by each constant, set in its declaration.
     */
    public final String key;

    FeeCategory(String key) {
        this.key = key;
    }
}
