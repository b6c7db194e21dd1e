/*
 * Each constant carries a fixed string key, which can differ from its name, as LABEL uses "title".
 */
package app.ui.masa;

public enum MasaField {
    LABEL("title"),
    CATEGORY("category"),
    THEME("theme"),
    TAG("tags"),
    LOCATION("venue"),
    START_DATE("start"),
    END_DATE("end"),
    LIMIT("quota");
    
    public final String key;

    MasaField(String str) {
        this.key = str;
    }
}
