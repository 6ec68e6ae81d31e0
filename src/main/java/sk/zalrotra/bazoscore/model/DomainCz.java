/*
 * Supplies the Czech-site configuration for the Domain model: a fixed label and code handed to the
 * base class, a search path, a currency string, the full category tree with its listing types and
 * subcategories, the price options, and the order in which categories are shown. Every list is
 * built from literals each time its method runs, and this class declares no fields, so the only
 * state is whatever the Domain constructor keeps. The allOptions flag changes only the wording of
 * the placeholder entry at the top of each list. createCategories and filterCategories are coupled
 * through array positions, so they must be edited together.
 */
package sk.zalrotra.bazoscore.model;

import android.os.Parcel;

import sk.zalrotra.bazoscore.R;

/**
 * Concrete Domain whose data comes entirely from overriding the base-class hooks: two public
 * getters returning constants, three protected factory or reordering methods, and the two
 * Parcelable methods. Because every value is a literal, a maintainer changes behaviour by editing
 * these tables. The one cross-method rule to keep is the index layout. createCategories puts each
 * category at a fixed position, and filterCategories reads those same positions by number. Adding,
 * removing or moving a category in one place without updating the other makes the display order
 * point at the wrong category or go out of bounds.
 */
public class DomainCz extends Domain {
    /**
     * Takes the flag that picks placeholder wording and passes it straight to the Domain
     * constructor; this class keeps no copy of it. With true, the top entries read "Všechny typy",
     * "Všechny kategorie" and "Všechny podkategorie". With false, they read "Typ", "Kategorie" and
     * "Podkategorie". Only the labels change: the empty slug and zero number of those placeholders
     * stay the same either way. Nothing else in the class depends on the flag, and
     * createCategories receives its own copy as a parameter.
     */
    public DomainCz(boolean allOptions) {
        // Passes the site label "Bazoš.cz", the code "cz" and the flag to the base constructor.
        // The code "cz" is the same literal that getSearchPath returns. If one is changed, the
        // other should match, or the base class and callers of getSearchPath will see different
        // codes for the same domain. The label with the accented "š" is kept as written, and it is
        // not what getDisplayName returns.
        super("Bazoš.cz", "cz", allOptions);
    }

    /**
     * Public override that callers use to get the path segment for this site's searches. It
     * ignores allOptions and any other state, so every instance returns the same value. It
     * allocates nothing: the result is a string literal, which Java interns, so repeated calls
     * return an identical reference.
     */
    @Override
    public String getSearchPath() {
        // Returns "cz", the same code given to the superclass constructor. A caller building a
        // search location from this domain gets "cz" whether the instance was made with allOptions
        // true or false.
        return "cz";
    }

    /**
     * Public override whose result, despite the method's name, is the currency abbreviation of the
     * Czech koruna rather than the "Bazoš.cz" label passed to the base constructor. Code that
     * shows this value next to prices gets "Kč". Code that expects the site name here would get
     * the currency instead, so the value is best read by what it returns.
     */
    @Override
    public String getDisplayName() {
        // Constant "Kč" with a háček on the "c". It is returned as a Java string literal, so its
        // encoding depends on how the source is compiled, not on runtime state.
        return "Kč";
    }


    /**
     * Builds and returns the whole category tree as a new array of 21 Category objects on every
     * call, so callers never share instances between calls. Position 0 is always the catch-all
     * AllCategory. Positions 1 to 20 hold the real categories from Auto to Ostatní in the order
     * written here. filterCategories relies on exactly this order. The allOptions parameter only
     * chooses placeholder labels, so calling it with true and then false yields trees that differ
     * only in those top-entry strings.
     */
    @Override
    protected Category[] createCategories(boolean allOptions) {
        // One Type array, created once per call and handed as the same object to AllCategory and
        // seventeen categories. Only Práce and Reality get their own arrays. Each Type has a
        // label, a slug and a number. The placeholder has an empty slug and 0, offer is "prodam"
        // with 1, and demand is "koupim" with 2. Because the array is shared, any change made
        // through one category's reference would appear in all the others that were given it. Work
        // categories use "nabidka"/"poptavka" instead, so this shared array must not be reused
        // there.
        Type[] types = {
                new Type(allOptions ? "Všechny typy" : "Typ", "", 0),
                new Type("Nabídka", "prodam", 1),
                new Type("Poptávka", "koupim", 2)};

        // Each Category takes a label, a drawable id, a slug such as "auto", a two-letter code
        // such as "AU", its types and its subcategories. AllCategory has no slug or code, and its
        // only subcategory uses the two-argument constructor. Every other subcategory list starts
        // with a placeholder of slug "" and number 0, and numbers are not in label order. Labels
        // can repeat inside a list: Auto has "Náhradní díly" at 99 "nahradnidily" and at 105
        // "nahradnidilyuzitkova", so match by slug or number, not label. Reality has five types,
        // for example "Nabídka - pronájem" as "pronajmu" with 3.
        return new Category[] {
                new AllCategory(allOptions ? "Všechny kategorie" : "Kategorie", R.drawable.ic_all, types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "")}),
                // AUTO
                new Category("Auto", R.drawable.ic_car, "auto", "AU", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Alfa Romeo", "alfa", 443),
                        new Subcategory("Audi", "audi", 80),
                        new Subcategory("BMW", "bmw", 81),
                        new Subcategory("Citroën", "citroen", 82),
                        new Subcategory("Fiat", "fiat", 83),
                        new Subcategory("Ford", "ford", 84),
                        new Subcategory("Honda", "honda", 395),
                        new Subcategory("Hyundai", "hyundai", 85),

                        new Subcategory("Chevrolet", "chevrolet", 396),
                        new Subcategory("Kia", "kia", 397),
                        new Subcategory("Mazda", "mazda", 86),
                        new Subcategory("Mercedes-Benz", "mercedes", 87),
                        new Subcategory("Mitsubishi", "mitsubishi", 445),
                        new Subcategory("Nissan", "nissan", 88),
                        new Subcategory("Opel", "opel", 89),
                        new Subcategory("Peugeot", "peugeot", 90),
                        new Subcategory("Renault", "renault", 91),
                        new Subcategory("Seat", "seat", 92),
                        new Subcategory("Suzuki", "suzuki", 398),
                        new Subcategory("Škoda", "skoda", 93),
                        new Subcategory("Toyota", "toyota", 94),
                        new Subcategory("Volkswagen", "volkswagen", 95),
                        new Subcategory("Volvo", "volvo", 96),
                        new Subcategory("Ostatní značky", "ostatni", 97),
                        new Subcategory("Havarovaná auta", "havarovana", 98),
                        new Subcategory("Náhradní díly", "nahradnidily", 99),
                        new Subcategory("Pneumatiky, kola", "pneumatiky", 106),
                        new Subcategory("Příslušenství", "prislusenstvi", 428),
                        new Subcategory("Tuning", "tuning", 107),
                        new Subcategory("Veteráni", "veterani", 108),
                        new Subcategory("Autobusy", "autobusy", 109),
                        new Subcategory("Dodávky", "dodavka", 101),
                        new Subcategory("Mikrobusy", "mikrobus", 102),
                        new Subcategory("Karavany, vozíky", "karavany", 110),
                        new Subcategory("Nákladní auta", "nakladni", 111),
                        new Subcategory("Pick-up", "pickup", 100),
                        new Subcategory("Ostatní", "ostatniuzitkova", 103),
                        new Subcategory("Havarovaná", "havarovanauzitkova", 104),
                        new Subcategory("Náhradní díly", "nahradnidilyuzitkova", 105)}),
                // DĚTI
                new Category("Děti", R.drawable.ic_baby, "deti", "DE", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Autosedačky", "autosedacky", 117),
                        new Subcategory("Baby monitory, chůvičky", "chuvicky", 118),
                        new Subcategory("Hračky", "hracky", 119),
                        new Subcategory("Chodítka a hopsadla", "choditka", 120),
                        new Subcategory("Kočárky", "kocarky", 121),
                        new Subcategory("Kojenecké potřeby", "kojenecke", 122),
                        new Subcategory("Nábytek pro děti", "nabytek", 123),
                        new Subcategory("Nosítka", "nositka", 124),
                        new Subcategory("Odrážedla", "odrazedla", 127),
                        new Subcategory("Sedačky na kolo", "sedacky", 128),
                        new Subcategory("Sportovní potřeby", "sportovni", 129),
                        new Subcategory("Školní potřeby", "skolni", 130),
                        new Subcategory("Ostatní", "ostatni", 132),
                        new Subcategory("Body, dupačky a overaly", "dupacky", 133),
                        new Subcategory("Bundy a kabátky", "bundy", 134),
                        new Subcategory("Čepice a kloboučky", "cepice", 135),
                        new Subcategory("Kalhoty, kraťasy a tepláky", "kalhoty", 136),
                        new Subcategory("Kombinézy", "kombinezy", 137),
                        new Subcategory("Komplety", "komplety", 442),
                        new Subcategory("Mikiny a svetry", "mikiny", 138),
                        new Subcategory("Obuv", "obuv", 126),
                        new Subcategory("Plavky", "plavky", 139),
                        new Subcategory("Ponožky a punčocháče", "ponozky", 140),
                        new Subcategory("Pyžámka a župánky", "pyzamka", 141),
                        new Subcategory("Rukavice a šály", "rukavice", 142),
                        new Subcategory("Spodní prádlo", "pradlo", 143),
                        new Subcategory("Sukýnky a šatičky", "sukynky", 144),
                        new Subcategory("Těhotenské oblečení", "tehotenske", 131),
                        new Subcategory("Trička a košile", "tricka", 145),
                        new Subcategory("Ostatní oblečení", "obleceni", 125)
                }),
                // DŮM A ZAHRADA
                new Category("Dům a zahrada", R.drawable.ic_house, "dum", "DU", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Bazény", "bazeny", 302),
                        new Subcategory("Čerpadla", "cerpadla", 303),
                        new Subcategory("Dveře, vrata", "dvere", 451),
                        new Subcategory("Klimatizace", "klimatizace", 304),
                        new Subcategory("Kotle, Kamna, Bojlery", "kotle", 305),
                        new Subcategory("Malotraktory, Kultivátory", "malotraktory", 306),
                        new Subcategory("Míchačky", "michacky", 307),
                        new Subcategory("Nářadí", "naradi", 308),
                        new Subcategory("Okna", "okna", 452),
                        new Subcategory("Pily", "pily", 453),
                        new Subcategory("Radiátory", "radiatory", 309),
                        new Subcategory("Rostliny", "rostliny", 310),
                        new Subcategory("Sekačky", "sekacky", 311),
                        new Subcategory("Sněžná technika", "snezna", 312),
                        new Subcategory("Stavební materiál", "stavebni", 313),
                        new Subcategory("Vybavení dílen", "dilny", 314),
                        new Subcategory("Vysavače/Foukače", "vysavace", 315),
                        new Subcategory("Zahradní grily", "grily", 316),
                        new Subcategory("Zahradní technika", "technika", 318),
                        new Subcategory("Ostatní", "ostatni", 319)
                }),
                // ELEKTRO
                new Category("Elektro", R.drawable.ic_appliance, "elektro", "EL", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Digestoře", "digestore", 361),
                        new Subcategory("Ledničky", "lednicky", 363),
                        new Subcategory("Mikrovlnné trouby", "mikrovlnky", 364),
                        new Subcategory("Mrazáky", "mrazaky", 365),
                        new Subcategory("Myčky", "mycky", 366),
                        new Subcategory("Pračky", "pracky", 367),
                        new Subcategory("Sporáky", "sporaky", 368),
                        new Subcategory("Sušičky", "susicky", 369),
                        new Subcategory("Ostatní - bílá", "ostatnibila", 370),
                        new Subcategory("Autorádia", "autoradia", 371),
                        new Subcategory("Diskmany", "diskmany", 372),
                        new Subcategory("Domácí kina", "kina", 373),
                        new Subcategory("Hifi systémy, Rádia", "hifi", 374),
                        new Subcategory("Projektory", "projektory", 376),
                        new Subcategory("Repro soustavy", "repro", 377),
                        new Subcategory("Televizory", "televizory", 378),
                        new Subcategory("Video, DVD přehrávače", "dvd", 379),
                        new Subcategory("Zesilovače", "zesilovace", 380),
                        new Subcategory("Ostatní audio video", "ostatniav", 381),
                        new Subcategory("Epilátory, Depilátory", "epilatory", 382),
                        new Subcategory("Fény, Kulmy", "feny", 383),
                        new Subcategory("Holící strojky", "holici", 384),
                        new Subcategory("Kávovary", "kavovary", 385),
                        new Subcategory("Nabíječky baterií", "nabijecky", 386),
                        new Subcategory("Ruční šlehače, Mixéry", "slehace", 387),
                        new Subcategory("Svítidla, Lampy", "lampy", 388),
                        new Subcategory("Šicí stroje", "sicistroje", 389),
                        new Subcategory("Vysavače", "vysavace", 390),
                        new Subcategory("Vysílačky", "vysilacky", 391),
                        new Subcategory("Zvlhčovače vzduchu", "zvlhcovace", 392),
                        new Subcategory("Žehličky", "zehlicky", 393),
                        new Subcategory("Ostatní drobné", "nastroje", 394)
                }),
                // FOTO
                new Category("Foto", R.drawable.ic_camera, "foto", "FO", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Digitální fotoaparáty", "digitalni", 146),
                        new Subcategory("Zrcadlovky", "zrcadlovky", 147),
                        new Subcategory("Videokamery", "videokamery", 148),
                        new Subcategory("Kinofilm", "kinofilm", 447),
                        new Subcategory("Baterie", "baterie", 149),
                        new Subcategory("Blesky a osvětlení", "blesky", 446),
                        new Subcategory("Brašny a pouzdra", "brasny", 150),
                        new Subcategory("Datové kabely", "kabely", 151),
                        new Subcategory("Filtry", "filtry", 152),
                        new Subcategory("Nabíječky baterií", "nabijecky", 153),
                        new Subcategory("Objektivy", "objektivy", 154),
                        new Subcategory("Paměťové karty", "karty", 155),
                        new Subcategory("Stativy", "stativy", 156),
                        new Subcategory("Ostatní", "ostatni", 157)
                }),
                // HUDBA
                new Category("Hudba", R.drawable.ic_music, "hudba", "HU", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Bicí nástroje", "bici", 158),
                        new Subcategory("Dechové nástroje", "dechove", 159),
                        new Subcategory("Klávesové nástroje", "klavesove", 160),
                        new Subcategory("Smyčcové nástroje", "smyccove", 161),
                        new Subcategory("Strunné nástroje", "strunne", 162),
                        new Subcategory("Ostatní nástroje", "nastroje", 163),
                        new Subcategory("DVD, CD, MC, LP", "nahravky", 164),
                        new Subcategory("Hudebníci a skupiny", "skupiny", 165),
                        new Subcategory("Koncerty", "koncerty", 166),
                        new Subcategory("Noty, texty", "noty", 168),
                        new Subcategory("Světelná technika", "svetelna", 169),
                        new Subcategory("Zkušebny", "zkusebny", 171),
                        new Subcategory("Zvuková technika", "zvukova", 172),
                        new Subcategory("Ostatní", "ostatni", 173)
                }),
                // KNIHY
                new Category("Knihy", R.drawable.ic_books, "knihy", "KN", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Beletrie", "beletrie", 320),
                        new Subcategory("Cizojazyčná literatura", "cizojazycna", 342),
                        new Subcategory("Časopisy", "casopisy", 321),
                        new Subcategory("Detektivky", "detektivky", 322),
                        new Subcategory("Dětská literatura", "detska", 323),
                        new Subcategory("Drama", "drama", 324),
                        new Subcategory("Encyklopedie", "encyklopedie", 325),
                        new Subcategory("Esoterika", "esoterika", 326),
                        new Subcategory("Historické romány", "historicke", 327),
                        new Subcategory("Hobby, odborné knihy", "hobby", 328),
                        new Subcategory("Kuchařky", "kucharky", 329),
                        new Subcategory("Mapy, cestovní průvodci", "mapy", 330),
                        new Subcategory("Počítačová literatura", "pocitacova", 332),
                        new Subcategory("Pro mládež", "mladez", 333),
                        new Subcategory("Romány pro ženy", "zeny", 334),
                        new Subcategory("Sci-fi, Fantasy", "scifi", 335),
                        new Subcategory("Učebnice, skripta - ZŠ", "ucebnicezs", 340),
                        new Subcategory("Učebnice, skripta - SŠ", "ucebnice", 337),
                        new Subcategory("Učebnice, skripta - VŠ", "skripta", 336),
                        new Subcategory("Učebnice, skripta - Jazykové", "ucebnicejazykove", 341),
                        new Subcategory("Zábavná", "zabavna", 338),
                        new Subcategory("Zdravý životní styl", "zdravi", 339),
                        new Subcategory("Ostatní", "ostatni", 331)
                }),
                // MOBILY
                new Category("Mobily", R.drawable.ic_phone, "mobil", "MO", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Apple", "apple", 439),
                        new Subcategory("HTC", "htc", 440),
                        new Subcategory("Huawei", "huawei", 347),
                        new Subcategory("LG", "lg", 343),
                        new Subcategory("Microsoft, Nokia", "nokia", 345),
                        new Subcategory("Motorola, Lenovo", "motorola", 344),
                        new Subcategory("Samsung", "samsung", 346),
                        new Subcategory("Sony Ericsson", "ericsson", 348),
                        new Subcategory("Ostatní značky", "mobily", 349),
                        new Subcategory("Baterie", "baterie", 353),
                        new Subcategory("Bezdrátové telefony", "bezdratove", 350),
                        new Subcategory("Datové kabely", "kabely", 354),
                        new Subcategory("Faxy", "faxy", 351),
                        new Subcategory("Headsety", "headsety", 355),
                        new Subcategory("HF Sady do auta", "hf", 356),
                        new Subcategory("Chytré hodinky", "smartwatch", 454),
                        new Subcategory("Kryty", "kryty", 444),
                        new Subcategory("Nabíječky", "nabijecky", 357),
                        new Subcategory("Paměťové karty", "karty", 358),
                        new Subcategory("SIM karty", "sim", 359),
                        new Subcategory("Stolní telefony", "telefony", 352),
                        new Subcategory("Ostatní", "ostatni", 360)
                }),
                // MOTORKY
                new Category("Motorky", R.drawable.ic_motorbike, "motorky", "MT", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Cestovní motocykly", "cestovni", 191),
                        new Subcategory("Čtyřkolky", "ctyrkolky", 192),
                        new Subcategory("Chopper", "chopper", 193),
                        new Subcategory("Enduro", "enduro", 194),
                        new Subcategory("Minibike", "minibike", 195),
                        new Subcategory("Mopedy", "mopedy", 196),
                        new Subcategory("Silniční motocykly", "silnicni", 197),
                        new Subcategory("Skútry", "skutry", 198),
                        new Subcategory("Skútry vodní", "vodni", 199),
                        new Subcategory("Skútry sněžné", "snezne", 200),
                        new Subcategory("Tříkolky", "trikolky", 201),
                        new Subcategory("Veteráni", "veterani", 202),
                        new Subcategory("Náhradní díly", "dily", 203),
                        new Subcategory("Oblečení, obuv, helmy", "helmy", 204),
                        new Subcategory("Ostatní", "ostatni", 205)
                }),
                // NÁBYTEK
                new Category("Nábytek", R.drawable.ic_furniture, "nabytek", "NA", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Jídelní kouty", "jidelni", 206),
                        new Subcategory("Knihovny", "knihovny", 207),
                        new Subcategory("Koberce a podlah. krytina", "koberce", 208),
                        new Subcategory("Koupelny", "koupelny", 209),
                        new Subcategory("Křesla a gauče", "kresla", 210),
                        new Subcategory("Kuchyně", "kuchyne", 211),
                        new Subcategory("Lampy, osvětlení", "lampy", 212),
                        new Subcategory("Ložnice", "loznice", 213),
                        new Subcategory("Matrace", "matrace", 214),
                        new Subcategory("Obývací stěny", "obyvaky", 215),
                        new Subcategory("Postele", "postele", 216),
                        new Subcategory("Sedací soupravy", "sedacky", 217),
                        new Subcategory("Skříně", "skrine", 218),
                        new Subcategory("Stoly", "stoly", 219),
                        new Subcategory("Zahradní nábytek", "zahradni", 220),
                        new Subcategory("Židle", "zidle", 221),
                        new Subcategory("Doplňky", "doplnky", 429),
                        new Subcategory("Ostatní nábytek", "ostatni", 222)
                }),
                // OBLEČENÍ
                new Category("Oblečení", R.drawable.ic_clothes, "obleceni", "OB", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Bundy a Kabáty", "bundy", 426),
                        new Subcategory("Čepice a Šátky", "cepice", 399),
                        new Subcategory("Džíny", "dziny", 400),
                        new Subcategory("Halenky", "halenky", 401),
                        new Subcategory("Kalhoty", "kalhoty", 402),
                        new Subcategory("Košile", "kosile", 403),
                        new Subcategory("Kožené oděvy", "kozene", 404),
                        new Subcategory("Mikiny", "mikiny", 405),
                        new Subcategory("Obleky a Saka", "obleky", 406),
                        new Subcategory("Plavky", "plavky", 407),
                        new Subcategory("Rukavice a Šály", "rukavice", 408),
                        new Subcategory("Spodní prádlo", "pradlo", 409),
                        new Subcategory("Sportovní oblečení", "sportovni", 410),
                        new Subcategory("Sukně", "sukne", 411),
                        new Subcategory("Svatební šaty", "svatebni", 412),
                        new Subcategory("Svetry", "svetry", 413),
                        new Subcategory("Šaty, Kostýmky", "saty", 414),
                        new Subcategory("Šortky", "sortky", 415),
                        new Subcategory("Těhotenské oblečení", "tehotenske", 416),
                        new Subcategory("Termo prádlo", "termo", 417),
                        new Subcategory("Trička, Tílka", "tricka", 418),
                        new Subcategory("Batohy, Kufry", "batohy", 419),
                        new Subcategory("Boty", "boty", 420),
                        new Subcategory("Doplňky", "doplnky", 421),
                        new Subcategory("Hodinky", "hodinky", 422),
                        new Subcategory("Kabelky", "kabelky", 423),
                        new Subcategory("Šperky", "sperky", 424),
                        new Subcategory("Ostatní", "ostatni", 425)
                }),
                // PC
                new Category("PC", R.drawable.ic_computer, "pc", "PC", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("DVD, Blu-ray mechaniky", "cd", 1),
                        new Subcategory("GPS navigace", "gps", 32),
                        new Subcategory("Grafické karty", "graficka", 4),
                        new Subcategory("Hard disky", "hdd", 5),
                        new Subcategory("Herní konzole", "playstation", 25),
                        new Subcategory("Herní zařízení", "volanty", 29),
                        new Subcategory("Hry", "hry", 30),
                        new Subcategory("Chladiče", "chladic", 27),
                        new Subcategory("Klávesnice, myši", "mys", 6),
                        new Subcategory("Kopírovací stroje", "kopirka", 7),
                        new Subcategory("LCD monitory", "monitor", 9),
                        new Subcategory("Modemy", "modem", 2),
                        new Subcategory("MP3 přehrávače", "mp3", 26),
                        new Subcategory("Notebooky", "notebook", 10),
                        new Subcategory("Paměti", "pamet", 11),
                        new Subcategory("PC, Počítače", "pc", 12),
                        new Subcategory("Procesory", "procesor", 13),
                        new Subcategory("Síťové prvky", "sit", 14),
                        new Subcategory("Scanery", "scaner", 15),
                        new Subcategory("Skříně, zdroje", "case", 16),
                        new Subcategory("Software", "software", 17),
                        new Subcategory("Spotřební materiál", "spotrebni", 31),
                        new Subcategory("Tablety, E-čtečky", "tablet", 24),
                        new Subcategory("Tiskárny", "tiskarna", 18),
                        new Subcategory("Wireless, WiFi", "wifi", 28),
                        new Subcategory("Základní desky", "motherboard", 19),
                        new Subcategory("Záložní zdroje", "ups", 20),
                        new Subcategory("Zvukové karty", "sound", 21),
                        new Subcategory("Ostatní", "ostatni", 22)}),
                // PRÁCE
                new Category("Práce", R.drawable.ic_work, "prace", "PR",
                        new Type[] {
                                new Type(allOptions ? "Všechny typy" : "Typ", "", 0),
                                new Type("Nabídka", "nabidka", 1),
                                new Type("Poptávka", "poptavka", 2)},
                        new Subcategory[] {
                                new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                                new Subcategory("Administrativa", "administrativa", 277),
                                new Subcategory("Chemie a potravinářství", "potravinarstvi", 278),
                                new Subcategory("Doprava a logistika", "logistika", 279),
                                new Subcategory("Finance a ekonomika", "finance", 280),
                                new Subcategory("IT a telekomunikace", "it", 281),
                                new Subcategory("Marketing a reklama", "marketing", 282),
                                new Subcategory("Management", "management", 283),
                                new Subcategory("Obchod a prodej", "obchod", 284),
                                new Subcategory("Obrana a bezpečnost", "bezpecnost", 285),
                                new Subcategory("Pohostinství a ubytování", "ubytovani", 286),
                                new Subcategory("Práce v domácnosti", "domacnost", 287),
                                new Subcategory("Právo, legislativa", "pravo", 288),
                                new Subcategory("Průmysl a výroba", "prumysl", 289),
                                new Subcategory("Řemeslné práce", "remeslo", 290),
                                new Subcategory("Servis a služby", "sluzby", 291),
                                new Subcategory("Stavebnictví", "stavebnictvi", 293),
                                new Subcategory("Technika a energetika", "technika", 294),
                                new Subcategory("Tisk a polygrafie", "tisk", 295),
                                new Subcategory("Výzkum a vývoj", "vyzkum", 296),
                                new Subcategory("Vzdělávání a personalistika", "personalistika", 297),
                                new Subcategory("Zdravotnictví", "zdravotnictvi", 298),
                                new Subcategory("Zemědělství", "zemedelstvi", 299),
                                new Subcategory("Brigády", "brigada", 300),
                                new Subcategory("Ostatní", "ostatni", 301)}),
                // REALITY
                new Category("Reality", R.drawable.ic_building, "reality", "RE",
                        new Type[] {
                                new Type(allOptions ? "Všechny typy" : "Typ", "", 0),
                                new Type("Nabídka - prodej", "prodam", 1),
                                new Type("Poptávka - prodej", "koupim", 2),
                                new Type("Nabídka - pronájem", "pronajmu", 3),
                                new Type("Poptávka - projnájem", "shanim", 4)},
                        new Subcategory[] {
                                new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                                new Subcategory("Garsoniéry", "garsoniera", 62),
                                new Subcategory("Byty 1+1 nebo kk", "byt-1-1", 63),
                                new Subcategory("Byty 2+1 nebo kk", "byt-2-1", 64),
                                new Subcategory("Byty 3+1 nebo kk", "byt-3-1", 65),
                                new Subcategory("Byty 4+1 nebo kk", "byt-4-1", 66),
                                new Subcategory("Byty 5+1 a větší", "byt-5-1", 67),
                                new Subcategory("Podnájem, spolubydlící", "podnajem", 69),
                                new Subcategory("Nové projekty", "projekty", 77),
                                new Subcategory("Domy", "dum", 68),
                                new Subcategory("Garáže", "garaz", 73),
                                new Subcategory("Hotely, penziony, restaurace", "restaurace", 78),
                                new Subcategory("Chalupy, Chaty", "chata", 70),
                                new Subcategory("Kanceláře", "kancelar", 74),
                                new Subcategory("Obchodní prostory", "prostory", 79),
                                new Subcategory("Pozemky", "pozemek", 71),
                                new Subcategory("Sklady", "sklad", 75),
                                new Subcategory("Zahrady", "zahrada", 72),
                                new Subcategory("Ostatní", "ostatni", 76)}),
                // SLUŽBY
                new Category("Služby", R.drawable.ic_services, "sluzby", "SL", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Auto Moto", "automoto", 430),
                        new Subcategory("Cestování", "cestovani", 223),
                        new Subcategory("Domácí práce", "domaci", 224),
                        new Subcategory("Esoterika", "esoterika", 431),
                        new Subcategory("Hlídání dětí", "hlidani", 227),
                        new Subcategory("IT, webdesign", "it", 228),
                        new Subcategory("Koně - služby", "ustajeni", 441),
                        new Subcategory("Kurzy a školení", "skoleni", 229),
                        new Subcategory("Opravy, servis", "opravy", 432),
                        new Subcategory("Pořádání akcí", "akce", 433),
                        new Subcategory("Právo a bezpečnost", "pravni", 434),
                        new Subcategory("Překladatelství", "prekladatelstvi", 230),
                        new Subcategory("Přeprava a Stěhování", "stehovani", 231),
                        new Subcategory("Půjčovny", "pujcovny", 435),
                        new Subcategory("Realitní služby", "realitni", 436),
                        new Subcategory("Reklama na auto", "reklama", 239),
                        new Subcategory("Reklamní plochy ostatní", "reklamni", 240),
                        new Subcategory("Řemeslné a stavební práce", "remesla", 232),
                        new Subcategory("Služby pro zvířata", "zvirata", 54),
                        new Subcategory("Tvůrčí služby", "tvurci", 438),
                        new Subcategory("Ubytování", "ubytovani", 234),
                        new Subcategory("Účetnictví, poradenství", "financni", 226),
                        new Subcategory("Úklid", "uklid", 235),
                        new Subcategory("Výroba", "vyroba", 437),
                        new Subcategory("Výuka, doučování", "doucovani", 225),
                        new Subcategory("Výuka hudby", "vyuka", 241),
                        new Subcategory("Zdraví a krása", "zdravi", 238),
                        new Subcategory("Zprostředkovatelské služby", "zprostredkovani", 236),
                        new Subcategory("Ostatní", "ostatni", 237)}),
                // SPORT
                new Category("Sport", R.drawable.ic_sport, "sport", "SP", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Fitness, jogging", "fitness", 243),
                        new Subcategory("Golf", "golf", 244),
                        new Subcategory("Fotbal", "fotbal", 245),
                        new Subcategory("In-lines, Skateboarding", "brusle", 246),
                        new Subcategory("Kempink", "kempink", 242),
                        new Subcategory("Letectví", "letectvi", 448),
                        new Subcategory("Míčové hry", "micove", 247),
                        new Subcategory("Myslivost, lov", "lov", 248),
                        new Subcategory("Paintball", "paintball", 249),
                        new Subcategory("Rybaření", "rybareni", 250),
                        new Subcategory("Společenské hry", "hry", 251),
                        new Subcategory("Tenis, squash, badminton", "tenis", 252),
                        new Subcategory("Turistika, horolezectví", "turistika", 253),
                        new Subcategory("Vodní sporty, potápění", "vodni", 254),
                        new Subcategory("Vše ostatní", "ostatni", 255),
                        new Subcategory("Koloběžky", "kolobezky", 450),
                        new Subcategory("Horská kola", "horska", 256),
                        new Subcategory("Silniční kola", "silnicni", 257),
                        new Subcategory("Součástky a díly", "soucastky", 258),
                        new Subcategory("Ostatní cyklistika", "cyklistika", 259),
                        new Subcategory("Běžkování", "bezky", 449),
                        new Subcategory("Lyžování", "lyze", 260),
                        new Subcategory("Snowboarding", "snowboard", 261),
                        new Subcategory("Hokej, bruslení", "hokej", 262),
                        new Subcategory("Ostatní zimní", "zimni", 263)}),
                // STROJE
                new Category("Stroje", R.drawable.ic_machine, "stroje", "ST", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Čerpadla", "cerpadla", 174),
                        new Subcategory("Čistící stroje", "cistici", 175),
                        new Subcategory("Dřevoobráběcí stroje", "drevoobrabeci", 176),
                        new Subcategory("Generátory", "generatory", 177),
                        new Subcategory("Historické stroje", "historicke", 178),
                        new Subcategory("Kovoobráběcí stroje", "kovoobrabeci", 179),
                        new Subcategory("Motory", "motory", 180),
                        new Subcategory("Potravinářské stroje", "potravinarske", 181),
                        new Subcategory("Skladová technika", "skladova", 182),
                        new Subcategory("Stavební stroje", "stavebni", 183),
                        new Subcategory("Textilní stroje", "textilni", 184),
                        new Subcategory("Tiskařské stroje", "tiskarske", 185),
                        new Subcategory("Vybavení provozoven", "provozovny", 186),
                        new Subcategory("Výrobní linky", "vyrobni", 187),
                        new Subcategory("Zemědělská technika", "zemedelska", 188),
                        new Subcategory("Náhradní díly", "nahradni", 189),
                        new Subcategory("Ostatní", "ostatni", 190)}),
                // VSTUPENKY
                new Category("Vstupenky", R.drawable.ic_tickets, "vstupenky", "VS", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Dálniční známky", "dalnicni", 268),
                        new Subcategory("Dárkové poukazy", "darkove", 269),
                        new Subcategory("Jízdenky", "jizdenky", 276),
                        new Subcategory("Letenky", "letenky", 264),
                        new Subcategory("Permanentky", "permanentky", 274),
                        new Subcategory("Divadlo", "divadlo", 265),
                        new Subcategory("Festivaly", "festivaly", 266),
                        new Subcategory("Hudba, Koncerty", "hudba", 267),
                        new Subcategory("Pro děti", "deti", 270),
                        new Subcategory("Společenské akce", "spolecenske", 271),
                        new Subcategory("Sport", "sport", 272),
                        new Subcategory("Výstavy", "vystavy", 273),
                        new Subcategory("Ostatní", "ostatni", 275)}),
                // ZVÍŘATA
                new Category("Zvířata", R.drawable.ic_animal, "zvirata", "ZV", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Akvarijní ryby", "ryba", 44),
                        new Subcategory("Drobní savci", "savec", 45),
                        new Subcategory("Kočky", "kocka", 47),
                        new Subcategory("Koně", "kun", 46),
                        new Subcategory("Koně - potřeby", "kone-potreby", 61),
                        new Subcategory("Psi", "pes", 48),
                        new Subcategory("Ptactvo", "ptak", 49),
                        new Subcategory("Terarijní zvířata", "zvire", 50),
                        new Subcategory("Ostatní domácí", "ostatnidomaci", 51),
                        new Subcategory("Krytí", "kryti", 53),
                        new Subcategory("Ztraceni a nalezeni", "ztraceni", 427),
                        new Subcategory("Chovatelské potřeby", "potreby", 52),
                        new Subcategory("Drůbež", "drubez", 55),
                        new Subcategory("Králíci", "kralik", 56),
                        new Subcategory("Ovce a kozy", "koza", 57),
                        new Subcategory("Prasata", "prase", 58),
                        new Subcategory("Skot", "skot", 59),
                        new Subcategory("Ostatní hospodářská", "ostatnihospodarska", 60)}),
                // OSTATNÍ
                new Category("Ostatní", R.drawable.ic_others, "ostatni", "OS", types, new Subcategory[] {
                        new Subcategory(allOptions ? "Všechny podkategorie" : "Podkategorie", "", 0),
                        new Subcategory("Potraviny", "potraviny", 36),
                        new Subcategory("Sběratelství", "sberatelstvi", 37),
                        new Subcategory("Sklo, keramika", "sklo", 38),
                        new Subcategory("Starožitnosti", "starozitnosti", 39),
                        new Subcategory("Umělecké předměty", "umelecke", 41),
                        new Subcategory("Zdraví a krása", "zdravi", 42),
                        new Subcategory("Ostatní", "ostatni", 43)})
        };
    }

    /**
     * Returns a new array of six PriceOption entries each call, each pairing a Czech label with a
     * code. The codes are the strings "1" to "6" in the order listed, for example "Dohodou" gives
     * "2" and "Zdarma" gives "6". Unlike the category lists, there is no empty-code placeholder
     * here and no allOptions parameter, so the wording never changes. Any entry that needs a
     * particular code must keep its string value, not its position. Reordering the entries changes
     * list order but not the code each label sends.
     */
    @Override
    protected PriceOption[] createPriceOptions() {
        // The codes are strings, not ints, so anything comparing them must use string equality.
        // Inserting a new option in the middle without renumbering would leave codes out of step
        // with their position, which is harmless only if nothing relies on position.
        return new PriceOption[]{
                new PriceOption("Možnost", "1"),
                new PriceOption("Dohodou", "2"),
                new PriceOption("Nabídnete", "3"),
                new PriceOption("Nerozhoduje", "4"),
                new PriceOption("V textu", "5"),
                new PriceOption("Zdarma", "6")
        };
    }

    /**
     * Returns a new 20-element array giving display order by picking entries from the input by
     * fixed index. Index 0, the AllCategory, is never picked, so it is absent from the result.
     * Each of indices 1 to 20 appears exactly once, so no category is lost or repeated. The input
     * must follow the createCategories layout and hold at least 21 entries; a shorter array throws
     * ArrayIndexOutOfBoundsException. For example, result[0] is categories[19], Zvířata, and
     * result[4] is categories[1], Auto. The result holds the same Category references as the
     * input, not copies.
     */
    @Override
    protected Category[] filterCategories(Category[] categories) {
        // Display order of the categories
        return new Category[] {
                categories[19], // ZVÍŘATA
                categories[2], // DĚTI
                categories[14], // REALITY
                categories[13], // PRÁCE
                categories[1], // AUTO
                categories[9], // MOTORKY
                categories[17], // STROJE
                categories[3], // DŮM A ZAHRADA
                categories[12], // PC
                categories[8], // MOBILY
                categories[5], // FOTO
                categories[4], // ELEKTRO
                categories[16], // SPORT
                categories[6], // HUDBA
                categories[18], // VSTUPENKY
                categories[7], // KNIHY
                categories[10], // NÁBYTEK
                categories[11], // OBLEČENÍ
                categories[15], // SLUŽBY
                categories[20] // OSTATNÍ
        };
    }

    /**
     * Part of Android's Parcelable contract: it reports which special kinds of object the
     * parcelled form contains. This class writes nothing to the parcel, so there is nothing
     * special such as a file descriptor to flag.
     */
    @Override
    public int describeContents() {
        // Zero means no content flags are set, in particular not CONTENTS_FILE_DESCRIPTOR.
        return 0;
    }

    /**
     * Writes nothing from this instance to the parcel and ignores the flags argument i. As a
     * result, the parcel carries no trace of the allOptions value given to the constructor, nor of
     * any category or price data. Those values exist only in the live object and in whatever the
     * base constructor holds.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        //Nothing to write
    }
}
