/*
 * Describes the Slovak Bazoš site for the shared Domain model: the site label and code passed up
 * to the superclass, a search path, a euro sign, the full category tree, six price options and a
 * fixed reordering of the categories. createCategories builds one array: the "all" entry at index
 * 0, then twenty real categories. filterCategories depends on those index positions, so adding,
 * removing or moving a category in createCategories changes what each hard-coded index picks. The
 * isParent flag only switches the leading placeholder labels between "all …" wording and short
 * field captions. The two Parcel methods write no state of this object.
 */
package sk.zalrotra.bazoscore.model;

import android.os.Parcel;

import sk.zalrotra.bazoscore.R;

/**
 * Slovak subclass of Domain. It has no fields of its own; everything it provides is rebuilt from
 * literals each time one of its methods is called. For example, every call to createCategories
 * allocates new Category, Type and Subcategory objects. State held by Domain is set through the
 * constructor only.
 */
public class DomainSk extends Domain {

    /**
     * isParent is passed to Domain unchanged. In this class the same name also drives
     * createCategories: true picks the "Všetky …" ("all …") captions for the placeholder rows,
     * false picks short captions such as "Typ" or "Kategória". Which value a caller needs depends
     * on how Domain and its users read the flag.
     */
    public DomainSk(boolean isParent) {
        // The three arguments are a human-readable site label with a diacritic, the lowercase code
        // "sk" and the caller's flag. The code matches the value getSearchPath returns. Anything
        // in the superclass that compares one with the other relies on both literals being edited
        // together.
        super("Bazoš.sk", "sk", isParent);
    }

    /**
     * Overrides the Domain hook with a constant. It does not depend on isParent or on any state,
     * so every instance returns the same value.
     */
    @Override
    public String getSearchPath() {
        // Same two-letter literal as the code given to the superclass constructor. Changing only
        // one of them leaves the two out of step.
        return "sk";
    }

    /**
     * Despite the method name, this returns the currency symbol, not the "Bazoš.sk" label given to
     * the constructor. Code that shows this value to users gets the single character "€". It is a
     * constant, independent of isParent.
     */
    @Override
    public String getDisplayName() {
        // One-character string. Any caller that joins it to a number, such as a price of 150,
        // produces text like "150 €" or "€150" depending on its own formatting. The order is not
        // decided here.
        return "€";
    }

    /**
     * Builds a fresh 21-element category array on each call. Index 0 is the AllCategory. Indexes 1
     * to 20 are, in order: Auto, Deti, Dom a záhrada, Elektro, Foto, Hudba, Knihy, Mobily,
     * Motocykle, Nábytok, Oblečenie, PC, Práca, Reality, Služby, Stroje, Šport, Vstupenky,
     * Zvieratá, Ostatné. filterCategories addresses these slots by number, so this order is part
     * of its contract. isParent only affects the captions of the first Type and first Subcategory
     * of each list. It never changes keys, codes or ids.
     */
    @Override
    protected Category[] createCategories(boolean isParent) {
        // Shared ad-type list: a placeholder with empty key and id 0, then offer ("predam", 1) and
        // demand ("kupim", 2). With isParent true the placeholder reads "Všetky typy" (all types);
        // with false it reads "Typ". This one array object is handed to the AllCategory and to
        // eighteen of the twenty categories. Práca and Reality get their own arrays. Any change
        // here affects all categories that receive it.
        Type[] common = {new Type(isParent ? "Všetky typy" : "Typ", "", 0), new Type("Ponuka", "predam", 1), new Type("Dopyt", "kupim", 2)};

        // The AllCategory has no key or two-letter code in its constructor, unlike Category below.
        // It gets the shared types and a single subcategory. That subcategory uses the
        // two-argument constructor, without the numeric id that every other Subcategory here
        // passes. The split literal "Podkateg" + "ória" is a compile-time constant equal to
        // "Podkategória", so both branches produce plain strings. With isParent false the caption
        // is "Kategória", with true "Všetky kategórie".
        AllCategory all = new AllCategory(isParent ? "Všetky kategórie" : "Kategória", R.drawable.ic_all, common,
                new Subcategory[] {new Subcategory(isParent ? "Všetky podkategórie" : "Podkateg" +
                        "ória", "")});

        // Each Category gets a display name, a drawable resource, a lowercase key, a two-letter
        // code, a Type array and a Subcategory array. The twenty two-letter codes are all
        // distinct. Every subcategory list starts with a placeholder that has an empty key and id
        // 0. Ids within a list are not sorted; Auto begins 439, 79, 80. Labels are not unique
        // within a list either: Auto has "Havarované" and "Náhradné diely" twice each, told apart
        // only by key and id. Keys repeat across categories, such as "ostatne" or "vysavace". Keys
        // and ids, not labels, identify an entry.
        return new Category[] {
                all,
                new Category("Auto", R.drawable.ic_car, "auto", "AU", common, new Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Alfa Romeo", "alfa", 439),
                        new Subcategory("Audi", "audi", 79),
                        new Subcategory("BMW", "bmw", 80),
                        new Subcategory("Citroën", "citroen", 81),
                        new Subcategory("Fiat", "fiat", 82),
                        new Subcategory("Ford", "ford", 83),
                        new Subcategory("Honda", "honda", 116),
                        new Subcategory("Hyundai", "hyundai", 84),
                        new Subcategory("Chevrolet", "chevrolet", 117),
                        new Subcategory("Kia", "kia", 118),
                        new Subcategory("Mazda", "mazda", 85),
                        new Subcategory("Mercedes-Benz", "mercedes", 86),
                        new Subcategory("Mitsubishi", "mitsubishi", 441),
                        new Subcategory("Nissan", "nissan", 87),
                        new Subcategory("Opel", "opel", 88),
                        new Subcategory("Peugeot", "peugeot", 89),
                        new Subcategory("Renault", "renault", 90),
                        new Subcategory("Seat", "seat", 91),
                        new Subcategory("Suzuki", "suzuki", 119),
                        new Subcategory("Škoda", "skoda", 92),
                        new Subcategory("Toyota", "toyota", 93),
                        new Subcategory("Volkswagen", "volkswagen", 94),
                        new Subcategory("Volvo", "volvo", 95),
                        new Subcategory("Ostatné značky", "ostatni", 96),
                        new Subcategory("Havarované", "havarovana", 97),
                        new Subcategory("Náhradné diely", "nahradnidily", 98),
                        new Subcategory("Pneumatiky, kolesá", "pneumatiky", 115),
                        new Subcategory("Príslušenstvo", "prislusenstvo", 424),
                        new Subcategory("Tuning", "tuning", 113),
                        new Subcategory("Veterány", "veterany", 114),
                        new Subcategory("Autobusy", "autobusy", 107),
                        new Subcategory("Dodávky", "dodavka", 100),
                        new Subcategory("Mikrobusy", "mikrobus", 101),
                        new Subcategory("Karavany, vozíky", "karavany", 111),
                        new Subcategory("Nákladné autá", "nakladne", 112),
                        new Subcategory("Pick-up", "pickup", 99),
                        new Subcategory("Ostatné", "ostatniuzitkova", 102),
                        new Subcategory("Havarované", "havarovanauzitkova", 103),
                        new Subcategory("Náhradné diely", "nahradnidilyuzitkova", 104),
                }),
                new Category("Deti", R.drawable.ic_baby, "deti", "DE", common, new Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Autosedačky", "autosedacky", 120),
                        new Subcategory("Baby monitory", "baby", 121),
                        new Subcategory("Hračky", "hracky", 122),
                        new Subcategory("Chodítka a hopsadlá", "choditka", 123),
                        new Subcategory("Kočíky", "kociky", 124),
                        new Subcategory("Kojenecké potreby", "kojenecke", 126),
                        new Subcategory("Nábytok pre deti", "nabytok", 127),
                        new Subcategory("Nosítka", "nositka", 128),
                        new Subcategory("Odrážadlá", "odrazadla", 130),
                        new Subcategory("Sedačky na bicykel", "sedacky", 131),
                        new Subcategory("Športové potreby", "sportove", 132),
                        new Subcategory("Školské potreby", "skolske", 133),
                        new Subcategory("Ostatné", "ostatne", 135),
                        new Subcategory("Body, dupačky a overaly", "dupacky", 136),
                        new Subcategory("Bundy a kabátiky", "bundy", 137),
                        new Subcategory("Čiapky a klobúčiky", "ciapky", 138),
                        new Subcategory("Nohavice, kraťasy a tepláky", "nohavice", 139),
                        new Subcategory("Kombinézy", "kombinezy", 140),
                        new Subcategory("Komplety", "komplety", 438),
                        new Subcategory("Mikiny a svetre", "mikiny", 141),
                        new Subcategory("Obuv", "obuv", 129),
                        new Subcategory("Plavky", "plavky", 142),
                        new Subcategory("Ponožky a pančušky", "ponozky", 143),
                        new Subcategory("Pyžamká a župančeky", "pyzamka", 144),
                        new Subcategory("Rukavice a šály", "rukavice", 145),
                        new Subcategory("Spodná bielizeň", "bielizen", 146),
                        new Subcategory("Sukničky a šatočky", "suknicky", 147),
                        new Subcategory("Tehotenské oblečenie", "tehotenske", 134),
                        new Subcategory("Tričká a košieľky", "tricka", 148),
                        new Subcategory("Ostatné oblečenie", "oblecenie", 125),
                }),
                new Category("Dom a záhrada", R.drawable.ic_house, "dom", "DU", common, new Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Bazény", "bazeny", 238),
                        new Subcategory("Čerpadlá", "cerpadla", 239),
                        new Subcategory("Dvere, brány", "dvere", 447),
                        new Subcategory("Klimatizácie", "klimatizacie", 240),
                        new Subcategory("Kosačky", "kosacky", 247),
                        new Subcategory("Kotle, Kachle, Bojlery", "kotle", 241),
                        new Subcategory("Malotraktory, Kultivátory", "malotraktory", 242),
                        new Subcategory("Miešačky", "miesacky", 244),
                        new Subcategory("Náradie", "naradie", 245),
                        new Subcategory("Okná", "okna", 448),
                        new Subcategory("Píly", "pily", 449),
                        new Subcategory("Snežná technika", "snezna", 248),
                        new Subcategory("Stavebný materiál", "stavebny", 249),
                        new Subcategory("Radiátory", "radiatory", 246),
                        new Subcategory("Rastliny", "rastliny", 243),
                        new Subcategory("Vybavenie dielne", "vybavenie", 250),
                        new Subcategory("Vysávače/Fúkače", "vysavace", 251),
                        new Subcategory("Záhradné grily", "grily", 252),
                        new Subcategory("Záhradná technika", "technika", 253),
                        new Subcategory("Ostatné", "ostatne", 254),
                }),
                new Category("Elektro", R.drawable.ic_appliance, "elektro", "EL", common, new Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Digestory", "digestory", 389),
                        new Subcategory("Chladničky", "chladnicky", 390),
                        new Subcategory("Mikrovlnné rúry", "mikrovlnky", 391),
                        new Subcategory("Mrazničky", "mraznicky", 392),
                        new Subcategory("Práčky", "pracky", 394),
                        new Subcategory("Sporáky", "sporaky", 395),
                        new Subcategory("Sušičky", "susicky", 396),
                        new Subcategory("Umývačky riadu", "umyvacky", 393),
                        new Subcategory("Ostatné - biela", "ostatnebila", 397),
                        new Subcategory("Autorádiá", "autoradia", 398),
                        new Subcategory("Diskmany", "diskmany", 399),
                        new Subcategory("Domáce kiná", "kina", 400),
                        new Subcategory("Hifi systémy, Rádiá", "hifi", 402),
                        new Subcategory("Projektory", "projektory", 404),
                        new Subcategory("Repro sústavy", "repro", 405),
                        new Subcategory("Televízory", "televizory", 406),
                        new Subcategory("Video, DVD prehrávače", "dvd", 407),
                        new Subcategory("Zosilňovače", "zosilnovace", 409),
                        new Subcategory("Ostatné audio video", "ostatneav", 410),
                        new Subcategory("Epilátory, Depilátory", "depilatory", 411),
                        new Subcategory("Fény, Kulmy", "feny", 412),
                        new Subcategory("Holiace strojčeky", "holiace", 413),
                        new Subcategory("Kávovary", "kavovary", 414),
                        new Subcategory("Nabíjačky batérií", "nabijacky", 415),
                        new Subcategory("Ručné šľahače, Mixéry", "mixery", 421),
                        new Subcategory("Svietidlá, Lampy", "lampy", 416),
                        new Subcategory("Šijacie stroje", "sijacie", 417),
                        new Subcategory("Vysávače", "vysavace", 418),
                        new Subcategory("Vysielačky", "vysielacky", 419),
                        new Subcategory("Zvlhčovače vzduchu", "zvlhcovace", 420),
                        new Subcategory("Žehličky", "zehlicky", 422),
                        new Subcategory("Ostatné drobné", "ostatne", 423),
                }),
                new Category("Foto", R.drawable.ic_camera, "foto", "FO", common, new Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Digitálne fotoaparáty", "digitalne", 256),
                        new Subcategory("Zrkadlovky", "zrkadlovky", 257),
                        new Subcategory("Videokamery", "videokamery", 258),
                        new Subcategory("Kinofilm", "kinofilm", 443),
                        new Subcategory("Batérie", "baterie", 259),
                        new Subcategory("Blesky a osvetlenie", "blesky", 442),
                        new Subcategory("Brašne a púzdra", "brasne", 260),
                        new Subcategory("Dátové káble", "kable", 262),
                        new Subcategory("Filtre", "filtre", 263),
                        new Subcategory("Nabíjačky", "nabijacky", 264),
                        new Subcategory("Objektívy", "objektivy", 261),
                        new Subcategory("Pamäťové karty", "karty", 265),
                        new Subcategory("Statívy", "stativy", 266),
                        new Subcategory("Ostatné", "ostatne", 267),
                }),
                new Category("Hudba", R.drawable.ic_music, "hudba", "HU", common, new Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Bicie nástroje", "bicie", 285),
                        new Subcategory("Dychové nástroje", "dychove", 286),
                        new Subcategory("Klávesové nástroje", "klavesove", 287),
                        new Subcategory("Sláčikové nástroje", "slacikove", 288),
                        new Subcategory("Strunové nástroje", "strunove", 289),
                        new Subcategory("Ostatné nástroje", "nastroje", 290),
                        new Subcategory("DVD, CD, MC, LP", "nahravky", 291),
                        new Subcategory("Hudobníci a skupiny", "skupiny", 292),
                        new Subcategory("Koncerty", "koncerty", 293),
                        new Subcategory("Noty, texty", "noty", 295),
                        new Subcategory("Skúšobne", "skusobne", 296),
                        new Subcategory("Svetelná technika", "svetelna", 297),
                        new Subcategory("Zvuková technika", "zvukova", 299),
                        new Subcategory("Ostatné", "ostatne", 300),
                }),
                new Category("Knihy", R.drawable.ic_books, "knihy", "KN", common, new Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Beletria", "beletria", 366),
                        new Subcategory("Cudzojazyčná literatúra", "cudzojazycna", 388),
                        new Subcategory("Časopisy", "casopisy", 367),
                        new Subcategory("Detektívky", "detektivky", 368),
                        new Subcategory("Detská literatúra", "detska", 369),
                        new Subcategory("Dráma", "drama", 370),
                        new Subcategory("Encyklopédie", "encyklopedie", 371),
                        new Subcategory("Ezoterika", "ezoterika", 372),
                        new Subcategory("Historické romány", "historicke", 373),
                        new Subcategory("Hobby, odborné knihy", "hobby", 374),
                        new Subcategory("Kuchárky", "kucharky", 375),
                        new Subcategory("Mapy, cestovanie", "mapy", 376),
                        new Subcategory("Počítačová literatúra", "pocitacova", 378),
                        new Subcategory("Pre mládež", "mladez", 379),
                        new Subcategory("Romány pre ženy", "zeny", 380),
                        new Subcategory("Sci-fi, Fantasy", "scifi", 381),
                        new Subcategory("Učebnice, skriptá - ZŠ", "ucebnicezs", 386),
                        new Subcategory("Učebnice, skriptá - SŠ", "ucebnice", 383),
                        new Subcategory("Učebnice, skriptá - VŠ", "skripta", 382),
                        new Subcategory("Učebnice, skriptá - Jazykové", "ucebnicejazykove", 387),
                        new Subcategory("Zábavná literatúra", "zabavna", 384),
                        new Subcategory("Zdravý životný štýl", "zdravi", 385),
                        new Subcategory("Ostatné", "ostatne", 377),
                }),
                new Category("Mobily", R.drawable.ic_phone, "mobil", "MO", common, new Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Apple", "apple", 435),
                        new Subcategory("HTC", "htc", 436),
                        new Subcategory("Huawei", "huawei", 305),
                        new Subcategory("LG", "lg", 301),
                        new Subcategory("Motorola, Lenovo", "motorola", 302),
                        new Subcategory("Microsoft, Nokia", "nokia", 303),
                        new Subcategory("Samsung", "samsung", 304),
                        new Subcategory("Sony Ericsson", "ericsson", 306),
                        new Subcategory("Ostatné značky", "mobily", 307),
                        new Subcategory("Batérie", "baterie", 308),
                        new Subcategory("Bezdrôtové telefóny", "bezdrotove", 316),
                        new Subcategory("Dátové kabely", "kabely", 309),
                        new Subcategory("Faxy", "faxy", 317),
                        new Subcategory("Headsety", "headsety", 310),
                        new Subcategory("HF Sady do auta", "hf", 311),
                        new Subcategory("Chytré hodinky", "smartwatch", 450),
                        new Subcategory("Klasické telefóny", "telefony", 318),
                        new Subcategory("Kryty", "kryty", 440),
                        new Subcategory("Nabíjačky", "nabijacky", 312),
                        new Subcategory("Pamäťové karty", "karty", 313),
                        new Subcategory("SIM karty", "sim", 314),
                        new Subcategory("Ostatné", "ostatne", 315),
                }),
                new Category("Motocykle", R.drawable.ic_motorbike, "motocykle", "MT", common, new Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Cestné motocykle", "cestne", 186),
                        new Subcategory("Cestovné motocykle", "cestovne", 187),
                        new Subcategory("Enduro", "enduro", 188),
                        new Subcategory("Chopper", "chopper", 189),
                        new Subcategory("Minibike", "minibike", 190),
                        new Subcategory("Mopedy", "mopedy", 192),
                        new Subcategory("Skútre", "skutre", 193),
                        new Subcategory("Skútre vodné", "vodne", 194),
                        new Subcategory("Skútre snežné", "snezne", 191),
                        new Subcategory("Štvorkolky", "stvorkolky", 195),
                        new Subcategory("Trojkolky", "trojkolky", 196),
                        new Subcategory("Veterány", "veterany", 197),
                        new Subcategory("Náhradné diely", "diely", 198),
                        new Subcategory("Oblečenie, obuv, helmy", "helmy", 199),
                        new Subcategory("Ostatné", "ostatne", 200),
                }),
                new Category("Nábytok", R.drawable.ic_furniture, "nabytok", "NA", common, new Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Jedálenské kúty", "jedalenske", 268),
                        new Subcategory("Knižnice", "kniznice", 269),
                        new Subcategory("Koberce a podlahová krytina", "koberce", 270),
                        new Subcategory("Kreslá a gauče", "kresla", 271),
                        new Subcategory("Kuchyne", "kuchyne", 272),
                        new Subcategory("Kúpeľne", "kupelne", 274),
                        new Subcategory("Lampy, osvetlenie", "lampy", 275),
                        new Subcategory("Matrace", "matrace", 276),
                        new Subcategory("Obývacie steny", "obyvacie", 273),
                        new Subcategory("Postele", "postele", 277),
                        new Subcategory("Sedacie súpravy", "sedacie", 278),
                        new Subcategory("Skrine", "skrine", 279),
                        new Subcategory("Spálne", "spalne", 280),
                        new Subcategory("Stoličky", "stolicky", 281),
                        new Subcategory("Stoly", "stoly", 282),
                        new Subcategory("Záhradný nábytok", "zahradny", 283),
                        new Subcategory("Doplnky", "doplnky", 425),
                        new Subcategory("Ostatný nábytok", "nabytok", 284),
                }),
                new Category("Oblečenie", R.drawable.ic_clothes, "oblecenie", "OB", common, new
                        Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Blúzky", "bluzky", 51),
                        new Subcategory("Bundy a Kabáty", "bundy", 52),
                        new Subcategory("Čiapky, Šatky", "ciapky", 53),
                        new Subcategory("Džínsy", "dzinsy", 54),
                        new Subcategory("Funkčné prádlo", "pradlo", 55),
                        new Subcategory("Košele", "kosele", 56),
                        new Subcategory("Kožené oblečenie", "kozene", 57),
                        new Subcategory("Mikiny", "mikiny", 58),
                        new Subcategory("Nohavice", "nohavice", 59),
                        new Subcategory("Obleky, Saká", "obleky", 60),
                        new Subcategory("Plavky", "plavky", 61),
                        new Subcategory("Pre tehuľky", "tehulky", 62),
                        new Subcategory("Rukavice a Šály", "rukavice", 63),
                        new Subcategory("Spodná bielizeň", "bielizen", 64),
                        new Subcategory("Sukne", "sukne", 65),
                        new Subcategory("Svadobné šaty", "svadobne", 66),
                        new Subcategory("Svetre", "svetre", 67),
                        new Subcategory("Šaty, Kostýmy", "saty", 68),
                        new Subcategory("Šortky", "sortky", 69),
                        new Subcategory("Športové oblečenie", "sportove", 70),
                        new Subcategory("Tričká, roláky, tielka", "tricka", 71),
                        new Subcategory("Doplnky", "doplnky", 72),
                        new Subcategory("Hodinky", "hodinky", 73),
                        new Subcategory("Kabelky", "kabelky", 74),
                        new Subcategory("Plecniaky a kufre", "plecniaky", 75),
                        new Subcategory("Topánky, obuv", "obuv", 76),
                        new Subcategory("Šperky", "sperky", 77),
                        new Subcategory("Ostatné", "ostatne", 78),
                }),
                new Category("PC", R.drawable.ic_computer, "pc", "PC", common, new Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("DVD, Blu-ray mechaniky", "cd", 1),
                        new Subcategory("GPS navigácia", "gps", 32),
                        new Subcategory("Grafické karty", "graficka", 4),
                        new Subcategory("Hard disky", "hdd", 5),
                        new Subcategory("Herné konzoly", "playstation", 25),
                        new Subcategory("Herné zariadenia", "volanty", 29),
                        new Subcategory("Hry", "hry", 30),
                        new Subcategory("Chladiče", "chladic", 27),
                        new Subcategory("Klávesnice, myši", "mys", 6),
                        new Subcategory("Kopírovacie stroje", "kopirka", 7),
                        new Subcategory("Modemy", "modem", 2),
                        new Subcategory("LCD monitory", "monitor", 9),
                        new Subcategory("MP3 prehrávače", "mp3", 26),
                        new Subcategory("Notebooky", "notebook", 10),
                        new Subcategory("Pamäte", "pamet", 11),
                        new Subcategory("PC, Počítače", "pc", 12),
                        new Subcategory("Procesory", "procesor", 13),
                        new Subcategory("Sieťové komponenty", "sit", 14),
                        new Subcategory("Scanery", "scaner", 15),
                        new Subcategory("Skrine, zdroje", "case", 16),
                        new Subcategory("Software", "software", 17),
                        new Subcategory("Spotrebný materiál", "spotrebny", 31),
                        new Subcategory("Tablety, E-čítačky", "tablet", 24),
                        new Subcategory("Tlačiarne", "tlaciaren", 18),
                        new Subcategory("Wireless, WiFi", "wifi", 28),
                        new Subcategory("Základné dosky", "motherboard", 19),
                        new Subcategory("Záložné zdroje", "ups", 20),
                        new Subcategory("Zvukové karty", "sound", 21),
                        new Subcategory("Ostatné", "ostatni", 22),
                }),
                new Category("Práca", R.drawable.ic_work, "praca", "PR", new Type[] {
                        new Type(isParent ? "Všetky typy" : "Typ", "", 0),
                        new Type("Ponuka", "ponuka", 1),
                        new Type("Dopyt", "dopyt", 2),
                },
                        new Subcategory[] {
                                new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                                new Subcategory("Administratíva", "administrativa", 341),
                                new Subcategory("Chémia a potravinárstvo", "potravinarstvo", 342),
                                new Subcategory("Doprava a logistika", "logistika", 343),
                                new Subcategory("Financie a ekonomika", "financie", 344),
                                new Subcategory("IT a telekomunikácie", "it", 345),
                                new Subcategory("Marketing a reklama", "marketing", 346),
                                new Subcategory("Management", "management", 347),
                                new Subcategory("Obchod a predaj", "obchod", 348),
                                new Subcategory("Obrana a bezpečnosť", "bezpecnost", 349),
                                new Subcategory("Pohostinstvá a ubytovanie", "ubytovanie", 350),
                                new Subcategory("Práca v domácnosti", "domacnost", 351),
                                new Subcategory("Právo, legislatíva", "pravo", 352),
                                new Subcategory("Priemysel a výroba", "priemysel", 353),
                                new Subcategory("Remeselné práce", "remeslo", 354),
                                new Subcategory("Servis a služby", "sluzby", 355),
                                new Subcategory("Stavebníctvo", "stavebnictvo", 357),
                                new Subcategory("Technika a energetika", "technika", 358),
                                new Subcategory("Tlač a polygrafia", "tlac", 359),
                                new Subcategory("Výskum a vývoj", "vyskum", 360),
                                new Subcategory("Vzdelávanie a personalistika", "personalistika", 361),
                                new Subcategory("Zdravotníctvo", "zdravotnictvo", 362),
                                new Subcategory("Poľnohospodárstvo", "polnohospodarstvo", 363),
                                new Subcategory("Brigády", "brigada", 364),
                                new Subcategory("Ostatné", "ostatni", 365),
                        }),
                new Category("Reality", R.drawable.ic_building, "reality", "RE", new Type[] {
                        new Type(isParent ? "Všetky typy" : "Typ", "", 0),
                        new Type("Ponuka - Predaj", "predam", 1),
                        new Type("Dopyt - Predaj", "kupim", 2),
                        new Type("Ponuka - Prenájom", "prenajmu", 3),
                        new Type("Dopyt - Prenájom", "zhanam", 4),
                },
                        new Subcategory[] {
                                new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                                new Subcategory("Garzónka", "garsoniera", 149),
                                new Subcategory("1 izbový byt", "byt-1-1", 150),
                                new Subcategory("2 izbový byt", "byt-2-1", 151),
                                new Subcategory("3 izbový byt", "byt-3-1", 152),
                                new Subcategory("4 izbový byt", "byt-4-1", 153),
                                new Subcategory("5 izbový byt a väčší", "byt-5-1", 154),
                                new Subcategory("Podnájom, spolubývajúci", "podnajom", 156),
                                new Subcategory("Nové projekty", "projekty", 166),
                                new Subcategory("Domy", "dom", 155),
                                new Subcategory("Garáže", "garaz", 160),
                                new Subcategory("Hotely, reštaurácie", "restauracie", 165),
                                new Subcategory("Chalupy, Chaty", "chata", 157),
                                new Subcategory("Kancelárie", "kancelar", 161),
                                new Subcategory("Obchodné priestory", "priestory", 164),
                                new Subcategory("Pozemky", "pozemok", 158),
                                new Subcategory("Sklady", "sklad", 162),
                                new Subcategory("Záhrady", "zahrada", 159),
                                new Subcategory("Ostatné", "ostatni", 163),
                        }),
                new Category ("Služby", R.drawable.ic_services, "sluzby", "SL", common, new
                        Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Auto Moto", "automoto", 426),
                        new Subcategory("Cestovanie", "cestovanie", 167),
                        new Subcategory("Domáce práce", "domaca", 168),
                        new Subcategory("Ezoterika", "ezoterika", 427),
                        new Subcategory("IT, webdesign", "it", 171),
                        new Subcategory("Kone - služby", "ustajnenie", 437),
                        new Subcategory("Kurzy a školenia", "skolenia", 172),
                        new Subcategory("Opravy a servis", "opravy", 428),
                        new Subcategory("Organizovanie akcií", "organizovanie", 429),
                        new Subcategory("Požičovne", "pozicovne", 430),
                        new Subcategory("Právo a bezpečnosť", "pravo", 431),
                        new Subcategory("Prekladateľstvo", "prekladatelstvo", 173),
                        new Subcategory("Preprava a sťahovanie", "stahovanie", 174),
                        new Subcategory("Realitné služby", "realitne", 432),
                        new Subcategory("Reklama na auto", "reklama", 183),
                        new Subcategory("Reklamné plochy ostatné", "reklamne", 184),
                        new Subcategory("Remeselné a stavebné práce", "remesla", 175),
                        new Subcategory("Služby pre zvieratá", "zvierata", 43),
                        new Subcategory("Sprostredkovateľské služby", "sprostredkovatelske", 176),
                        new Subcategory("Stráženie detí", "strazenie", 178),
                        new Subcategory("Tvorivá práca", "tvoriva", 434),
                        new Subcategory("Ubytovanie", "ubytovanie", 179),
                        new Subcategory("Účtovníctvo, poradenstvo", "financne", 170),
                        new Subcategory("Upratovanie", "upratovanie", 180),
                        new Subcategory("Výroba", "vyroba", 433),
                        new Subcategory("Výuka, doučovanie", "doucovanie", 169),
                        new Subcategory("Výuka hudby", "vyuka", 185),
                        new Subcategory("Zdravie a krása", "zdravie", 182),
                        new Subcategory("Ostatné", "ostatne", 181),
                }),
                new Category("Stroje", R.drawable.ic_machine, "stroje", "ST", common, new Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Čerpadlá", "cerpadla", 208),
                        new Subcategory("Čistiace stroje", "cistiace", 209),
                        new Subcategory("Drevoobrábacie stroje", "drevoobrabacie", 210),
                        new Subcategory("Generátory", "generatory", 211),
                        new Subcategory("Historické stroje", "historicke", 212),
                        new Subcategory("Motory", "motory", 214),
                        new Subcategory("Kovoobrábacie stroje", "kovoobrabacie", 215),
                        new Subcategory("Poľnohospodárska technika", "polnohospodarska", 216),
                        new Subcategory("Potravinárske stroje", "potravinarske", 213),
                        new Subcategory("Skladová technika", "skladova", 217),
                        new Subcategory("Stavebné stroje", "stavebne", 218),
                        new Subcategory("Textilné stroje", "textilne", 219),
                        new Subcategory("Tlačiarenské stroje", "tlaciarenske", 220),
                        new Subcategory("Vybavenie prevádzkarne", "prevadzkarne", 221),
                        new Subcategory("Výrobná linka", "linka", 222),
                        new Subcategory("Náhradné diely", "diely", 223),
                        new Subcategory("Ostatné", "ostatne", 224),
                }),
                new Category("Šport", R.drawable.ic_sport, "sport", "SP", common, new Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Fitness, jogging", "fitness", 320),
                        new Subcategory("Golf", "golf", 321),
                        new Subcategory("Futbal", "futbal", 322),
                        new Subcategory("In-lines, Skateboarding", "korcule", 323),
                        new Subcategory("Kemping", "kemping", 319),
                        new Subcategory("Letectvo", "letectvo", 446),
                        new Subcategory("Loptové hry", "loptove", 324),
                        new Subcategory("Poľovníctvo, lov", "lov", 325),
                        new Subcategory("Paintball", "paintball", 326),
                        new Subcategory("Rybolov", "rybareni", 327),
                        new Subcategory("Spoločenské hry", "hry", 328),
                        new Subcategory("Tenis, squash, badminton", "tenis", 329),
                        new Subcategory("Turistika, horolezectvo", "turistika", 330),
                        new Subcategory("Vodné športy, potápanie", "vodni", 331),
                        new Subcategory("Všetko ostatné", "ostatni", 332),
                        new Subcategory("Kolobežky", "kolobezky", 444),
                        new Subcategory("Horské bicykle", "horska", 333),
                        new Subcategory("Cestné bicykle", "cestne", 334),
                        new Subcategory("Súčiastky a diely", "soucastky", 335),
                        new Subcategory("Ostatná cyklistika", "cyklistika", 336),
                        new Subcategory("Bežkovanie", "bezky", 445),
                        new Subcategory("Lyžovanie", "lyze", 337),
                        new Subcategory("Snowboarding", "snowboard", 338),
                        new Subcategory("Hokej, korčuľovanie", "hokej", 339),
                        new Subcategory("Ostatné zimné", "zimni", 340),
                }),
                new Category("Vstupenky", R.drawable.ic_tickets, "vstupenky", "VS", common, new
                        Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Darčekové poukážky", "poukazky", 231),
                        new Subcategory("Diaľničné známky", "znamky", 232),
                        new Subcategory("Cestovné lístky", "listky", 225),
                        new Subcategory("Letenky", "letenky", 226),
                        new Subcategory("Permanentky", "permanentky", 236),
                        new Subcategory("Divadlo", "divadlo", 227),
                        new Subcategory("Festivaly", "festivaly", 228),
                        new Subcategory("Hudba, Koncerty", "hudba", 229),
                        new Subcategory("Pre deti", "deti", 233),
                        new Subcategory("Spoločenské akcie", "spolocenske", 230),
                        new Subcategory("Šport", "sport", 234),
                        new Subcategory("Výstavy", "vystavy", 235),
                        new Subcategory("Ostatné", "ostatne", 237),
                }),
                new Category("Zvieratá", R.drawable.ic_animal, "zvierata", "ZV", common, new
                        Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Akvarijné rybičky", "ryba", 33),
                        new Subcategory("Drobné cicavce", "cicavec", 34),
                        new Subcategory("Kone", "kon", 35),
                        new Subcategory("Kone - potreby", "konepotreby", 50),
                        new Subcategory("Mačky", "macka", 36),
                        new Subcategory("Psy", "pes", 37),
                        new Subcategory("Vtáctvo", "vtak", 38),
                        new Subcategory("Terárijné zvieratá", "zviera", 39),
                        new Subcategory("Ostatné domáce", "ostatnidomaci", 40),
                        new Subcategory("Krytie", "kryti", 42),
                        new Subcategory("Stratení a nájdení", "strateni", 255),
                        new Subcategory("Chovateľské potreby", "potreby", 41),
                        new Subcategory("Hydina", "hydina", 44),
                        new Subcategory("Králiky", "kralik", 45),
                        new Subcategory("Ovce a kozy", "koza", 46),
                        new Subcategory("Prasatá", "prase", 47),
                        new Subcategory("Dobytok", "dobytok", 48),
                        new Subcategory("Ostatné hospodárske", "ostatnihospodarska", 49),
                }),
                new Category("Ostatné", R.drawable.ic_others, "ostatne", "OS", common, new Subcategory[] {
                        new Subcategory(isParent ? "Všetky podkategórie" : "Podkategória", "", 0),
                        new Subcategory("Potraviny", "potraviny", 201),
                        new Subcategory("Sklo, keramika", "sklo", 203),
                        new Subcategory("Starožitnosti", "starozitnosti", 202),
                        new Subcategory("Umelecké predmety", "umelecke", 204),
                        new Subcategory("Zberateľstvo", "zberatelstvo", 205),
                        new Subcategory("Zdravie a krása", "zdravie", 206),
                        new Subcategory("Ostatné", "ostatne", 207),
                }),
        };
    }

    /**
     * Returns a new array of six price choices each time. Each pairs a Slovak caption with a
     * numeric string code from "1" to "6", assigned in array order. Unlike Type and Subcategory
     * ids, these codes are Strings, so comparisons must use equals or matching string values, not
     * int arithmetic. The list does not depend on isParent.
     */
    @Override
    protected PriceOption[] createPriceOptions() {
        // Captions in order: option, by agreement, make an offer, doesn't matter, in text, free.
        // Each code equals its position plus one. For example, "Ponúknite" sits at index 2 and
        // carries "3". Inserting an entry in the middle without renumbering breaks that pattern.
        // The list has no placeholder row with an empty code, unlike the type and subcategory
        // lists.
        return new PriceOption[] {
                new PriceOption("Možnosť", "1"),
                new PriceOption("Dohodou", "2"),
                new PriceOption("Ponúknite", "3"),
                new PriceOption("Nerozhoduje", "4"),
                new PriceOption("V texte", "5"),
                new PriceOption("Zadarmo", "6")
        };
    }

    /**
     * Reorders the given categories by fixed positions and drops index 0. The input must have at
     * least 21 elements, or the read of categories[20] throws ArrayIndexOutOfBoundsException. A
     * null input throws NullPointerException. The method does not check what is stored at each
     * index, so it is only meaningful for an array laid out like the one createCategories returns.
     * The returned array is new, but its elements are the same Category references as in the
     * input.
     */
    @Override
    protected Category[] filterCategories(Category[] categories) {
        // Indexes 1 to 20 each appear exactly once, and index 0 never does, so the result has
        // twenty entries and no "all" entry. Traced against createCategories: result[0] is
        // categories[19], Zvieratá; result[1] is categories[2], Deti; result[4] is categories[1],
        // Auto; result[19] is categories[20], Ostatné. Moving a category in createCategories
        // silently moves it here too, with no compile-time error.
        return new Category[] {
                categories[19], categories[2], categories[14], categories[13],
                categories[1],  categories[9], categories[16], categories[3],
                categories[12], categories[8], categories[5],  categories[4],
                categories[17], categories[6], categories[18], categories[7],
                categories[10], categories[11], categories[15], categories[20],
        };
    }

    /**
     * Part of Android's Parcelable contract. Returning 0 declares that the parcel holds no special
     * objects such as file descriptors. That fits, since writeToParcel below adds nothing.
     */
    @Override
    public int describeContents() { return 0; }
    /**
     * Writes nothing into p and ignores flags. None of this object's state, including the flag or
     * values handed to the superclass, is stored in the parcel by this method. Whatever reads the
     * parcel back gets no data from this class.
     */
    @Override
    public void writeToParcel(Parcel p, int flags) {}
}
