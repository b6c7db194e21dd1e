/*
 * Maps 81 slug keys to Turkish city display names in one static map, built once when the class
 * initializes. Each key is a city name in lowercase ASCII followed by "-etkinlikleri", the Turkish
 * word for events. Each value keeps the Turkish letters. For example, "sanliurfa-etkinlikleri"
 * gives "Şanlıurfa".
 */
package app.wellemex.common;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class CityEventRegistry {
    /**
     * Lookups need the exact slug, and an unknown key returns null from Map.get. Names can't be
     * rebuilt from the slug by capitalizing it: "istanbul-etkinlikleri" maps to "İstanbul" with a
     * dotted capital, but "igdir-etkinlikleri" maps to "Iğdır" with a plain one.
     */
    public static final Map<String, String> cityNames;

    static {
        // Entries follow Turkish alphabetical order of the display names, not ASCII order of the
        // keys: "kilis-etkinlikleri" comes after "kirsehir-etkinlikleri" because Kırşehir's ı
        // sorts before Kilis's i, and "sirnak-etkinlikleri" (Şırnak) follows "sivas-etkinlikleri"
        // because Ş sorts after S.
        Pair[] keyValuePairArr = {new Pair<>("adana-etkinlikleri", "Adana"), new Pair<>("adiyaman-etkinlikleri", "Adıyaman"), new Pair<>("afyonkarahisar-etkinlikleri", "Afyonkarahisar"), new Pair<>("agri-etkinlikleri", "Ağrı"), new Pair<>("aksaray-etkinlikleri", "Aksaray"), new Pair<>("amasya-etkinlikleri", "Amasya"), new Pair<>("ankara-etkinlikleri", "Ankara"), new Pair<>("antalya-etkinlikleri", "Antalya"), new Pair<>("ardahan-etkinlikleri", "Ardahan"), new Pair<>("artvin-etkinlikleri", "Artvin"), new Pair<>("aydin-etkinlikleri", "Aydın"), new Pair<>("balikesir-etkinlikleri", "Balıkesir"), new Pair<>("bartin-etkinlikleri", "Bartın"), new Pair<>("batman-etkinlikleri", "Batman"), new Pair<>("bayburt-etkinlikleri", "Bayburt"), new Pair<>("bilecik-etkinlikleri", "Bilecik"), new Pair<>("bingol-etkinlikleri", "Bingöl"), new Pair<>("bitlis-etkinlikleri", "Bitlis"), new Pair<>("bolu-etkinlikleri", "Bolu"), new Pair<>("burdur-etkinlikleri", "Burdur"), new Pair<>("bursa-etkinlikleri", "Bursa"), new Pair<>("canakkale-etkinlikleri", "Çanakkale"), new Pair<>("cankiri-etkinlikleri", "Çankırı"), new Pair<>("corum-etkinlikleri", "Çorum"), new Pair<>("denizli-etkinlikleri", "Denizli"), new Pair<>("diyarbakir-etkinlikleri", "Diyarbakır"), new Pair<>("duzce-etkinlikleri", "Düzce"), new Pair<>("edirne-etkinlikleri", "Edirne"), new Pair<>("elazig-etkinlikleri", "Elazığ"), new Pair<>("erzincan-etkinlikleri", "Erzincan"), new Pair<>("erzurum-etkinlikleri", "Erzurum"), new Pair<>("eskisehir-etkinlikleri", "Eskişehir"), new Pair<>("gaziantep-etkinlikleri", "Gaziantep"), new Pair<>("giresun-etkinlikleri", "Giresun"), new Pair<>("gumushane-etkinlikleri", "Gümüşhane"), new Pair<>("hakkari-etkinlikleri", "Hakkari"), new Pair<>("hatay-etkinlikleri", "Hatay"), new Pair<>("igdir-etkinlikleri", "Iğdır"), new Pair<>("isparta-etkinlikleri", "Isparta"), new Pair<>("istanbul-etkinlikleri", "İstanbul"), new Pair<>("izmir-etkinlikleri", "İzmir"), new Pair<>("kahramanmaras-etkinlikleri", "Kahramanmaraş"), new Pair<>("karabuk-etkinlikleri", "Karabük"), new Pair<>("karaman-etkinlikleri", "Karaman"), new Pair<>("kars-etkinlikleri", "Kars"), new Pair<>("kastamonu-etkinlikleri", "Kastamonu"), new Pair<>("kayseri-etkinlikleri", "Kayseri"), new Pair<>("kirikkale-etkinlikleri", "Kırıkkale"), new Pair<>("kirklareli-etkinlikleri", "Kırklareli"), new Pair<>("kirsehir-etkinlikleri", "Kırşehir"), new Pair<>("kilis-etkinlikleri", "Kilis"), new Pair<>("kocaeli-etkinlikleri", "Kocaeli"), new Pair<>("konya-etkinlikleri", "Konya"), new Pair<>("kutahya-etkinlikleri", "Kütahya"), new Pair<>("malatya-etkinlikleri", "Malatya"), new Pair<>("manisa-etkinlikleri", "Manisa"), new Pair<>("mardin-etkinlikleri", "Mardin"), new Pair<>("mersin-etkinlikleri", "Mersin"), new Pair<>("mugla-etkinlikleri", "Muğla"), new Pair<>("mus-etkinlikleri", "Muş"), new Pair<>("nevsehir-etkinlikleri", "Nevşehir"), new Pair<>("nigde-etkinlikleri", "Niğde"), new Pair<>("ordu-etkinlikleri", "Ordu"), new Pair<>("osmaniye-etkinlikleri", "Osmaniye"), new Pair<>("rize-etkinlikleri", "Rize"), new Pair<>("sakarya-etkinlikleri", "Sakarya"), new Pair<>("samsun-etkinlikleri", "Samsun"), new Pair<>("sanliurfa-etkinlikleri", "Şanlıurfa"), new Pair<>("siirt-etkinlikleri", "Siirt"), new Pair<>("sinop-etkinlikleri", "Sinop"), new Pair<>("sivas-etkinlikleri", "Sivas"), new Pair<>("sirnak-etkinlikleri", "Şırnak"), new Pair<>("tekirdag-etkinlikleri", "Tekirdağ"), new Pair<>("tokat-etkinlikleri", "Tokat"), new Pair<>("trabzon-etkinlikleri", "Trabzon"), new Pair<>("tunceli-etkinlikleri", "Tunceli"), new Pair<>("usak-etkinlikleri", "Uşak"), new Pair<>("van-etkinlikleri", "Van"), new Pair<>("yalova-etkinlikleri", "Yalova"), new Pair<>("yozgat-etkinlikleri", "Yozgat"), new Pair<>("zonguldak-etkinlikleri", "Zonguldak")};
        // Kotlin's mapOf with pairs keeps insertion order, so iterating cityNames yields the
        // cities in the array's order. If a key appeared twice, its later value would win.
        cityNames = MapsKt.mapOf(keyValuePairArr);
    }
}
