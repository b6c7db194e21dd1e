package app.wellemex.common;

import dn.e0_2;

import cn.i;

import java.util.Map;

/**
 * Maps event-listing slugs to Turkish display names for all 81 provinces.
 */
public final class CityEventRegistry {
    public static final Map<String, String> cityNames;

    static {
        // Keys are lowercase ASCII slugs with Turkish letters folded to plain ones, each ending in
        // "-etkinlikleri". Values keep the Turkish spelling and capitals. For example,
        // "canakkale-etkinlikleri" gives "Çanakkale", "igdir-etkinlikleri" gives "Iğdır" and
        // "istanbul-etkinlikleri" gives "İstanbul". A lookup must use the exact slug. A bare city
        // name, a key with Turkish letters or a differently cased key finds no entry. Every key is
        // distinct, so no pair replaces another. The list is mostly alphabetical by slug, but
        // "kilis" comes after "kirsehir".
        i[] keyValuePairArr = {new i("adana-etkinlikleri", "Adana"), new i("adiyaman-etkinlikleri", "Adıyaman"), new i("afyonkarahisar-etkinlikleri", "Afyonkarahisar"), new i("agri-etkinlikleri", "Ağrı"), new i("aksaray-etkinlikleri", "Aksaray"), new i("amasya-etkinlikleri", "Amasya"), new i("ankara-etkinlikleri", "Ankara"), new i("antalya-etkinlikleri", "Antalya"), new i("ardahan-etkinlikleri", "Ardahan"), new i("artvin-etkinlikleri", "Artvin"), new i("aydin-etkinlikleri", "Aydın"), new i("balikesir-etkinlikleri", "Balıkesir"), new i("bartin-etkinlikleri", "Bartın"), new i("batman-etkinlikleri", "Batman"), new i("bayburt-etkinlikleri", "Bayburt"), new i("bilecik-etkinlikleri", "Bilecik"), new i("bingol-etkinlikleri", "Bingöl"), new i("bitlis-etkinlikleri", "Bitlis"), new i("bolu-etkinlikleri", "Bolu"), new i("burdur-etkinlikleri", "Burdur"), new i("bursa-etkinlikleri", "Bursa"), new i("canakkale-etkinlikleri", "Çanakkale"), new i("cankiri-etkinlikleri", "Çankırı"), new i("corum-etkinlikleri", "Çorum"), new i("denizli-etkinlikleri", "Denizli"), new i("diyarbakir-etkinlikleri", "Diyarbakır"), new i("duzce-etkinlikleri", "Düzce"), new i("edirne-etkinlikleri", "Edirne"), new i("elazig-etkinlikleri", "Elazığ"), new i("erzincan-etkinlikleri", "Erzincan"), new i("erzurum-etkinlikleri", "Erzurum"), new i("eskisehir-etkinlikleri", "Eskişehir"), new i("gaziantep-etkinlikleri", "Gaziantep"), new i("giresun-etkinlikleri", "Giresun"), new i("gumushane-etkinlikleri", "Gümüşhane"), new i("hakkari-etkinlikleri", "Hakkari"), new i("hatay-etkinlikleri", "Hatay"), new i("igdir-etkinlikleri", "Iğdır"), new i("isparta-etkinlikleri", "Isparta"), new i("istanbul-etkinlikleri", "İstanbul"), new i("izmir-etkinlikleri", "İzmir"), new i("kahramanmaras-etkinlikleri", "Kahramanmaraş"), new i("karabuk-etkinlikleri", "Karabük"), new i("karaman-etkinlikleri", "Karaman"), new i("kars-etkinlikleri", "Kars"), new i("kastamonu-etkinlikleri", "Kastamonu"), new i("kayseri-etkinlikleri", "Kayseri"), new i("kirikkale-etkinlikleri", "Kırıkkale"), new i("kirklareli-etkinlikleri", "Kırklareli"), new i("kirsehir-etkinlikleri", "Kırşehir"), new i("kilis-etkinlikleri", "Kilis"), new i("kocaeli-etkinlikleri", "Kocaeli"), new i("konya-etkinlikleri", "Konya"), new i("kutahya-etkinlikleri", "Kütahya"), new i("malatya-etkinlikleri", "Malatya"), new i("manisa-etkinlikleri", "Manisa"), new i("mardin-etkinlikleri", "Mardin"), new i("mersin-etkinlikleri", "Mersin"), new i("mugla-etkinlikleri", "Muğla"), new i("mus-etkinlikleri", "Muş"), new i("nevsehir-etkinlikleri", "Nevşehir"), new i("nigde-etkinlikleri", "Niğde"), new i("ordu-etkinlikleri", "Ordu"), new i("osmaniye-etkinlikleri", "Osmaniye"), new i("rize-etkinlikleri", "Rize"), new i("sakarya-etkinlikleri", "Sakarya"), new i("samsun-etkinlikleri", "Samsun"), new i("sanliurfa-etkinlikleri", "Şanlıurfa"), new i("siirt-etkinlikleri", "Siirt"), new i("sinop-etkinlikleri", "Sinop"), new i("sivas-etkinlikleri", "Sivas"), new i("sirnak-etkinlikleri", "Şırnak"), new i("tekirdag-etkinlikleri", "Tekirdağ"), new i("tokat-etkinlikleri", "Tokat"), new i("trabzon-etkinlikleri", "Trabzon"), new i("tunceli-etkinlikleri", "Tunceli"), new i("usak-etkinlikleri", "Uşak"), new i("van-etkinlikleri", "Van"), new i("yalova-etkinlikleri", "Yalova"), new i("yozgat-etkinlikleri", "Yozgat"), new i("zonguldak-etkinlikleri", "Zonguldak")};
        // Built once when the class loads and shared by every caller.
        cityNames = e0_2.b1(keyValuePairArr);
    }
}
