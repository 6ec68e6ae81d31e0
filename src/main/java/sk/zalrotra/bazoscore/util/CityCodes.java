/*
 * Maps place names, as exact strings, to short codes, and translates between listing type numbers
 * and labels. The name table holds Slovak and Czech place names, several Prague variants and the
 * two country names. It is built on the first cityCode call and then kept in a static field for
 * every later lookup. typeCode turns a label text into 0 or 1, and typeLabel turns 0 or 1 back
 * into a localized string.
 */
package sk.zalrotra.bazoscore.util;

import android.content.Context;

import sk.zalrotra.bazoscore.R;

public class CityCodes {
	
	/**
	 * Stays null until the first cityCode call, which is the only place that builds it.
	 */
	private static android.support.v4.util.ArrayMap<String, String>cityMap;

	/**
	 * Codes are not unique. "BN" is returned for both "Bánovce nad Bebravou" and "Benešov", and
	 * two spellings of Nové Mesto share "NM", so a code cannot be mapped back to a single name.
	 */
	@SuppressWarnings("serial")
	private static android.support.v4.util.ArrayMap<String, String> buildCityMap() {
		return new android.support.v4.util.ArrayMap<String, String>() {{
			put("Bánovce nad Bebravou", "BN");
			put("Banská Bystrica", "BB");
			put("Banská Štiavnica", "BS");
			put("Bardejov", "BJ");
			put("Bratislava", "BA");
			put("Brezno", "BR");
			put("Bytča", "BY");
			put("Čadca", "CA");
			put("Detva", "DT");
			put("Dolný Kubín", "DK");
			put("Dunajská Streda", "DS");
			put("Galanta", "GA");
			put("Gelnica", "GL");
			put("Hlohovec", "HC");
			put("Humenné", "HE");
			put("Ilava", "IL");
			put("Kežmarok", "KK");
			put("Komárno", "KN");
			put("Košice", "KE");
			put("Košice-okolie", "KS");
			put("Krupina", "KA");
			put("Kysucké Nové Mesto", "KM");
			put("Levice", "LV");
			put("Levoča", "LE");
			put("Liptovský Mikuláš", "LM");
			put("Lučenec", "LC");
			put("Malacky", "MA");
			put("Martin", "MT");
			put("Medzilaborce", "ML");
			put("Michalovce", "MI");
			put("Myjava", "MY");
			put("Námestovo", "NO");
			put("Nitra", "NR");
			put("Nové Mesto nad Váhom", "NM");
			put("Nové Mesto n.Váhom", "NM");
			put("Nové Zámky", "NZ");
			put("Partizánske", "PE");
			put("Pezinok", "PK");
			put("Piešťany", "PN");
			put("Poltár", "PT");
			put("Poprad", "PP");
			put("Považská Bystrica", "PB");
			put("Prešov", "PO");
			put("Prievidza", "PD");
			put("Púchov", "PU");
			put("Revúca", "RA");
			put("Rimavská Sobota", "RS");
			put("Rožňava", "RV");
			put("Ružomberok", "RK");
			put("Sabinov", "SB");
			put("Senec", "SC");
			put("Senica", "SE");
			put("Skalica", "SI");
			put("Snina", "SV");
			put("Sobrance", "SO");
			put("Spišská Nová Ves", "SN");
			put("Stará Ľubovňa", "SL");
			put("Stropkov", "SP");
			put("Svidník", "SK");
			put("Šaľa", "SA");
			put("Topoľčany", "TO");
			put("Trebišov", "TV");
			put("Trenčín", "TN");
			put("Trnava", "TT");
			put("Turčianske Teplice", "TR");
			put("Tvrdošín", "TS");
			put("Veľký Krtíš", "VK");
			put("Vranov nad Topľou", "VT");
			put("Zlaté Moravce", "ZM");
			put("Zvolen", "ZV");
			put("Žarnovica", "ZC");
			put("Žiar nad Hronom", "ZH");
			put("Žilina", "ZA");

			// Every Prague name, plain or numbered 1 to 10, gives the same "PHA".
			put("Praha", "PHA");
			put("Praha 1", "PHA");
			put("Praha 2", "PHA");
			put("Praha 3", "PHA");
			put("Praha 4", "PHA");
			put("Praha 5", "PHA");
			put("Praha 6", "PHA");
			put("Praha 7", "PHA");
			put("Praha 8", "PHA");
			put("Praha 9", "PHA");
			put("Praha 10", "PHA");
			put("Beroun", "BE");
			put("Blansko", "BK");
			put("Brno", "BM");
			put("Benešov", "BN");
			put("Brno-venkov", "BO");
			put("Bruntál", "BR");
			put("Břeclav", "BV");
			put("České Budějovice", "CB");
			put("Cheb", "CH");
			put("Český Krumlov", "CK");
			put("Česká Lípa", "CL");
			put("Chrudim", "CR");
			put("Chomutov", "CV");
			put("Děčín", "DC");
			put("Domažlice", "DO");
			put("Frýdek-Místek", "FM");
			put("Havlíčkův Brod", "HB");
			put("Hradec Králové", "HK");
			put("Hodonín", "HO");
			put("Jičín", "JC");
			put("Jeseník", "JE");
			put("Jindřichův Hradec", "JH");
			put("Jihlava", "JI");
			put("Jablonec nad Nisou", "JN");
			put("Kutná Hora", "KH");
			put("Karviná", "KI");
			put("Kladno", "KL");
			put("Kroměříž", "KM");
			put("Kolín", "KO");
			put("Klatovy", "KT");
			put("Karlovy Vary", "KV");
			put("Liberec", "LB");
			put("Louny", "LN");
			put("Litoměřice", "LT");
			put("Mladá Boleslav", "MB");
			put("Mělník", "ME");
			put("Most", "MO");
			put("Náchod", "NA");
			put("Nymburk", "NB");
			put("Nový Jičín", "NJ");
			put("Olomouc", "OL");
			put("Opava", "OP");
			put("Ostrava", "OV");
			put("Příbram", "PB");
			put("Pelhřimov", "PE");
			put("Praha-východ", "PH");
			put("Písek", "PI");
			put("Plzeň-jih", "PJ");
			put("Plzeň-město", "PM");
			put("Přerov", "PR");
			put("Plzeň-sever", "PS");
			put("Prachatice", "PT");
			put("Pardubice", "PU");
			put("Prostějov", "PV");
			put("Rakovník", "RA");
			put("Rychnov nad Kněžnou", "RK");
			put("Rokycany", "RO");
			put("Semily", "SM");
			put("Sokolov", "SO");
			put("Strakonice", "ST");
			put("Šumperk", "SU");
			put("Svitavy", "SY");
			put("Tábor", "TA");
			put("Tachov", "TC");
			put("Teplice", "TP");
			put("Třebíč", "TR");
			put("Trutnov", "TU");
			put("Uherské Hradiště", "UH");
			put("Ústí nad Labem", "UL");
			put("Ústí nad Orlicí", "UO");
			put("Vsetín", "VS");
			put("Vyškov", "VY");
			put("Zlín", "ZL");
			put("Znojmo", "ZN");
			put("Žďár nad Sázavou", "ZR");

			// The country names have their own codes, so a listing that gives only a country still
			// gets a code instead of "XX".
			put("Slovensko", "SR");
			put("Česká republika", "ČR");
		}};
	}


	/**
	 * Lookup is an exact, case-sensitive match. A name such as "bratislava", one with extra
	 * spaces, or an unknown name gives "XX". For example, "Košice" gives "KE", while
	 * "Košice-okolie" gives "KS".
	 */
	public static String cityCode(String cityName) {
		if (cityMap == null) {
			cityMap = buildCityMap();
		}
		String code;
		if ((code = cityMap.get(cityName)) == null) {
			code = "XX";
		}
		return code;
	}


    /**
     * Reverse of typeCode. 0 gives the offer string, 1 gives the demand string, and any other
     * number gives an empty string rather than an error.
     */
    public static String typeLabel(Context context, int typeCode) {
        switch(typeCode) {
            case 0: return context.getString(R.string.offer);
            case 1: return context.getString(R.string.demand);
            default: return "";
        }
    }

    /**
     * "Dopyt" or "Poptávka" gives 1. Every other value, including null and text in a different
     * case, gives 0, so an unrecognised label counts as an offer.
     */
    public static int typeCode(String typeLabel) {
        return "Dopyt".equals(typeLabel) || "Poptávka".equals(typeLabel) ? 1 : 0;
    }

}
