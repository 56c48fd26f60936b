/*
 * Holds a fixed table of per-country mobile number rules and offers two ways to find the rule for
 * a number. When the class loads, the static block first indexes every table entry in one
 * string-keyed map, then builds a digit tree from each entry's calling code. The map keys are the
 * country name, calling code and ISO code, plus the area code for area-code entries. getParser is
 * a direct key lookup in the map. findParserWithPrefix walks the tree with a dialled number and
 * turns the matched node's stored calling code back into a map lookup, so it depends on the map
 * already holding calling-code keys.
 */
package app.phone;

import app.peltedex.DigitException;
import app.peltedex.DigitNode;
import app.peltedex.DigitParser;
import java.util.HashMap;
import java.util.Properties;

/**
 * All state and methods are static, so the registry is shared across the whole process and built
 * once per class loading.
 */
public class CountryMobileParsers {
	
	/**
	 * Root of the calling-code digit tree. buildPrefixTree assigns it a fresh node before adding
	 * anything, so it is non-null after class initialisation even if tree building failed part
	 * way. It is public and non-final, and findParserWithPrefix reads whatever it currently points
	 * to.
	 */
	public static DigitNode rootNode;	
	
    /**
     * Array order matters in two places. registerAll walks the array front to back, so when two
     * entries share a name, calling code, ISO code or area code, the later one keeps the map slot.
     * buildPrefixTree also inserts calling codes into the tree in this order. Most entries are
     * plain PhoneMetadata built from a country name, ISO code, calling code, two optional strings
     * and a regular expression; a few are subclasses with their own rules. The array reference is
     * final but its slots are not.
     */
    public static final PhoneMetadata[] parsers =
    {
        new KoreaPhoneNumber(),
        new ChinaPhoneNumber(),
        new PhoneMetadata("Australia", "AU", "61", null, "0", "^04\\d{8}$"),
        new PhoneMetadata("Japan", "JP", "81", null, "0", "^0[789]0[1-9]\\d{7}$"),
        
        new NanpPhoneRule(),
        
        new PhoneMetadata("Philippines", "PH", "63", "0", null, "^(81[37]|90[05-9]|9[12][0-35-9]|93\\d|94[02346-9]|97[134789]|98[09]|99[46789])\\d{7}$"),
        new PhoneMetadata("Vietnam", "VN", "84", null, "0", "^0(9\\d{8}|1\\d{9})$"),
        
        new PhoneMetadata("New Zealand", "NZ", "64", null, "0", "^02(0\\d{7}|102[2-9]\\d{5}|10[3-7]\\d{5}|108\\d{6}|1[12]\\d{6}|1[3-9]\\d{5}|[27]\\d{7}|8\\d{8})$"),
        
        new PhoneMetadata("United Kingdom", "GB", "44", null, "0", "^07([45]\\d{8}|624\\d{6}|[789]\\d{8}|911[28]\\d{5})$"),
        new PhoneMetadata("Germany", "DE", "49", null, "0", "^01(5\\d{9}|609\\d{7}|6\\d{8}|76\\d{8}|7\\d{8})$"),
        new PhoneMetadata("Thailand", "TH", "66", null, "0", "^0[89]\\d{8}$"),
        new PhoneMetadata("Singapore", "SG", "65", "0", null, "^(8[1-9]|9[0-46-8])\\d{6}$"),
        new PhoneMetadata("Taiwan", "TW", "886", null, "0", "^09[0-35-8]\\d{7}$"),
        new PhoneMetadata("Indonesia", "ID", "62", null, "0", "^08\\d{8,10}$"),
        new PhoneMetadata("France", "FR", "33", null, "0", "^0((6[0-9]|7[3-8])\\d{7}|700\\d{6})$"),
        new PhoneMetadata("India", "IN", "91", "0", null, "^[789]\\d{9}$"),
        new PhoneMetadata("Russia", "RU", "7", "8", null, "^(7[047]|9[0-689])\\d{8}$"),
        new PhoneMetadata("Hongkong", "HK", "852", null, null, "^[569]\\d{7}$"),
        new PhoneMetadata("Malaysia", "MY", "60", null, "0", "^01([02346789]\\d{7}|1\\d{8})$"),
        new PhoneMetadata("Brazil", "BR", "55", "0", null, "^[1-9][1-9]([5678]\\d{7}|9\\d{7,8})$"),
        new PhoneMetadata("Arab Emirates", "AE", "971", null, "0", "^05[0256]\\d{7}$"),
        new PhoneMetadata("Italy", "IT", "39", null, null, "^3\\d{9}$"),

        new MexicoPhoneValidator(),

        new PhoneMetadata("Spain", "ES", "34", null, null, "^(6\\d{8}|7[1-9]\\d{7})$"),
        new PhoneMetadata("South Africa", "ZA", "27", null, "0", "^0(60[3-9]\\d{6}|61[0-4]\\d{6}|71[0124-7]\\d{6}|7[234689]\\d{7}|81[014678]\\d{6}|8[2-9]\\d{7})$"),
        new PhoneMetadata("Rep. of Ireland", "IE", "353", null, "0", "^08[35679]\\d{7}$"),
        new PhoneMetadata("Turkey", "TR", "90", "0", null, "^5[0345]\\d{8}$"),
        new PhoneMetadata("Netherlands", "NL", "31", null, "0", "^06[123458]\\d{7}$"),
        new PhoneMetadata("Argentina", "AR", "54", "9", null, "^[1-8]\\d{9}$"),

        new PhoneMetadata("Saudi Arabia", "SA", "966", null, "0", "^05[013-9]\\d{7}$"),
        new PhoneMetadata("Poland", "PL", "48", null, null, "^(5[0137]|6[069]|7[2389]|88)\\d{7}"),

        new PhoneMetadata("Pakistan", "PK", "92", null, "0", "^0(30[0-9]|31[1-5]|32[1-4]|33[1-6]|34[1-7]|355|364)\\d{7}$"),
        new PhoneMetadata("Cambodia", "KH", "855", null, "0", "^0((1[0-35-8]|6[016-9]|7[078]|8[013-79]|9[023589])[1-9]\\d{5}|(12|3[18]|76|88|9[67])[1-9]\\d{6})$"),

        new PhoneMetadata("Austria", "AT", "43", null, "0", "^06((5[0-3579]|6[013-9])\\d{4,10}|[789]\\d{5,11})$"),
        new PhoneMetadata("Switzerland", "CH", "41", null, "0", "^07[5-9]\\d{7}$"),

        new PhoneMetadata("Guatemala", "GT", "502", null, null, "^[345]\\d{7}$"),

        new PhoneMetadata("Macao", "MO", "853", null, null, "^6\\d{7}$"),

        new PhoneMetadata("Czech Republic", "CZ", "420", null, null, "^(60[1-8]\\d{6}|7[2379]\\d{7}|91\\d{7})$"),

        new PhoneMetadata("Sweden", "SE", "46", null, "0", "^07[0236]\\d{7}$"),

        new PhoneMetadata("Qatar", "QA", "974", null, null, "^[3567]\\d{7}$"),

        new PhoneMetadata("Belgium", "BE", "32", null, "0", "04(68\\d{6}|[789]\\d{7})$"),
        new PhoneMetadata("Hungary", "HU", "36", "06", null, "^(20|30|31|70)\\d{7}$"),
        new PhoneMetadata("Belarus", "BY", "375", "8", null, "^(25|29|33|44)\\d{7}$"),
        new PhoneMetadata("Israel", "IL", "972", null, "0", "^05[02-9]\\d{7}$"),
        new PhoneMetadata("Azerbaijan", "AZ", "994", "8", null, "^(40|5[015]|7[07])\\d{7}$"),
        new PhoneMetadata("Paraguay", "PY", "595", "0", null, "^9(6[13]|7[12356]|8[1-5]|9[1-5])\\d{6}$"),
        new PhoneMetadata("Cameroon", "CM", "237", null, null, "^(7(4[5-9]|[57][0-9])|9(4[0-4]|[679][0-9]))\\d{5}$"),
        new PhoneMetadata("Slovakia", "SK", "421", null, "0", "^0(90[1-8]|91[0124-8]|94[0489])\\d{6}$"),
        new PhoneMetadata("Chile", "CL", "56", "0", "9", "^9[56789]\\d{7}$"),
        new PhoneMetadata("Bangladesh", "BD", "880", null, "0", "^01[15-9]\\d{8}"),
        new PhoneMetadata("Egypt", "EG", "20", null, "0", "^01[012]\\d{8}$"),
        new PhoneMetadata("Finland", "FI", "358", null, "0", "^0(4\\d{8}|457\\d{7}|50\\d{7})$"),
        new PhoneMetadata("Colombia", "CO", "57", "03", null, "^3(0[0-5]|1[0-9]|2[01]|5[01])\\d{7}$"),
        new PhoneMetadata("Romania", "RO", "40", null, "0", "^07[1-8]\\d{7}$"),
        new PhoneMetadata("Norway", "NO", "47", "0", null, "^(4\\d{7}|9\\d{7}|58\\d{10}|59\\d{6})$"),
        new PhoneMetadata("Morocco", "MA", "212", null, "0", "^06([1-7]\\d{7}|(0[0-8]|8[01]|9[4-9])\\d{6})$"),
        new PhoneMetadata("Ukraine", "UA", "380", null, "0", "^0(39|50|6[3678]|9[135-9])\\d{7}$"),


        new PhoneMetadata("Ecuador", "EC", "593", "0", null, "^9?[89]\\d{7}"),
        new PhoneMetadata("Costa Rica", "CR", "506", null, null, "^([3678]\\d{7}|50[0-4]\\d{5}|57[01]\\d{5})$"),
        new PhoneMetadata("Mongolia", "MN", "976", null, null, "^(70|8[89]|9[13-689])\\d{6}$"),
        new PhoneMetadata("Greece", "GR", "30", null, null, "^69[0345789]\\d{7}$"),        
        new PhoneMetadata("Denmark", "DK", "45", null, null, "^(2[0-9]|31|4[012]|5[0-3]|6[01]|[78]1|9[1-9])\\d{6}$"),        
        new PhoneMetadata("Malta", "MT", "356", null, null, "^(7[79]|9[89])\\d{6}$"),
        new PhoneMetadata("Laos", "LA", "856", null, "0", "^020\\d{8}$"),
        new PhoneMetadata("Jordan", "JO", "962", null, "0", "^07[789]\\d{7}$"),
        new PhoneMetadata("Uzbekistan", "UZ", "998", null, null, "^9[0347]\\d{7}$"),
        new AreaCodePhoneNumber("Guam", "GU", "671"),
        new PhoneMetadata("Peru", "PE", "51", null, null, "^9\\d{8}$"),
        new PhoneMetadata("Botswana", "BW", "267", null, null, "^7\\d{7}$"),
        new PhoneMetadata("Portugal", "PT", "351", null, null, "^9\\d{8}$"),
        new PhoneMetadata("Bulgaria", "BG", "359", null, "0", "^0(48\\d{7}|8[789]\\d{7}|988\\d{6})$"),
        new PhoneMetadata("Iran", "IR", "98", null, "0", "^09[0-3]\\d{8}$"),
        new PhoneMetadata("Uganda", "UG", "256", null, null, "^7\\d{8}$"),
        new PhoneMetadata("Kuwait", "KW", "965", null, null, "^[569]\\d{7}$"),
        new PhoneMetadata("Nepal", "NP", "977", null, null, "^98\\d{8}$"),        
        new PhoneMetadata("Venezuela", "VE", "58", null, "0", "^04[12]\\d{8}$"),
        new PhoneMetadata("Sri Lanka", "LK", "94", null, "0", "^07[125-8]\\d{7}$"),
        new PhoneMetadata("Algeria", "DZ", "213", null, "0", "^0[567]\\d{8}$"),
        new PhoneMetadata("Tunisia", "TN", "216", null, null, "^[2459]\\d{7}$"),
        new PhoneMetadata("Libya", "LY", "218", null, "0", "^09[12]\\d{7}$"),
        new PhoneMetadata("Ethiopia", "ET", "251", null, "0", "^09[123]\\d{7}$"),
        new PhoneMetadata("Kenya", "KE", "254", null, "0", "^07[0123578]\\d{7}$"),
        new PhoneMetadata("Iraq", "IQ", "964", null, "0", "^07[3-9]\\d{8}$"),
        new PhoneMetadata("Oman", "OM", "968", null, null, "^9(1\\d{5}|[2-9]\\d{6})$$"),
        new PhoneMetadata("Myanmar", "MM", "95", null, "0", "^09\\d{9}$"),
        new PhoneMetadata("Ghana", "GH", "233", null, "0", "^0(2[034678]|5[047])\\d{7}$"),
        new PhoneMetadata("Nigeria", "NG", "234", null, "0", "^0(702[5-9]\\d{6}|70[1-9]\\d{7}|80[2-9]\\d{7}|81\\d{8}|90[39]\\d{7})$"),
        new PhoneMetadata("Zaire", "ZR", "243", null, null, "^(22|78|8[145689]|9[04-9])\\d{7}$"),
        new PhoneMetadata("Tanzania", "TZ", "255", "0", null, "^(6[158]|7[1-9])\\d{7}$"),
        new PhoneMetadata("Zimbabwe", "ZW", "263", null, null, "^7[137]\\d{7}$"),
        
        new PhoneMetadata("Moldova", "MD", "373", null, "0", "^0(6[05789]|7[89])\\d{6}$"),
        new PhoneMetadata("El Salvador", "SV", "503", null, null, "^[67]\\d{7}$"),
        new PhoneMetadata("Bolivia", "BO", "591", null, null, "^[67]\\d{7}$"),
        new PhoneMetadata("Fiji Islands", "FJ", "679", null, null, "^[789]\\d{6}$"),
        
        new PhoneMetadata("Senegal", "SN", "221", "9", null, "^7[067]\\d{7}$"),
        new PhoneMetadata("Togo", "TG", "228", null, null, "^9\\d{7}$"),
        new PhoneMetadata("Mauritius", "MU", "230", null, null, "^5?[24789]\\d{6}$"),
        new PhoneMetadata("Equatorial Guinea", "GQ", "240", null, null, "^(222|551)\\d{6}$"),
        new PhoneMetadata("Mozambique", "MZ", "258", null, null, "^8[1-79]\\d{7}$"),
        new PhoneMetadata("Zambia", "ZM", "260", null, "0", "^09[567]\\d{7}$"),
        new PhoneMetadata("Lithuania", "LT", "370", null, null, "^6\\d{7}$"),
        new PhoneMetadata("Monaco", "MC", "377", null, null, "^[46]\\d{7}$"),
        new PhoneMetadata("Honduras", "HN", "504", null, null, "^[3789]\\d{7}$"),
        new PhoneMetadata("Nicaragua", "NI", "505", null, null, "^[578]\\d{7}$"),
        new PhoneMetadata("Panama", "PA", "507", null, null, "^6\\d{7}$"),
        new PhoneMetadata("Uruguay", "UY", "598", null, "0", "^09[13-9]\\d{6}$"),
        new PhoneMetadata("Brunei", "BN", "673", null, null, "^[78]\\d{6}$"),
        new PhoneMetadata("Marshall Island", "MH", "692", null, null, "^((235|329|455|456)\\d{4}|545[1-4]\\d{3})$"),
        new PhoneMetadata("Lebanon", "LB", "961", null, "0", "^0(3\\d{6}|7\\d{7})$"),
        new PhoneMetadata("Syria", "SY", "963", null, "0", "^09[345689]\\d{7}$"),
        new PhoneMetadata("Bahrain", "BH", "973", null, null, "^3[2346789]\\d{6}$"),
        new PhoneMetadata("Tajikistan", "TJ", "992", "8", null, "^9\\d{8}$"),
        new PhoneMetadata("Kyrgyzstan", "KG", "996", null, "0", "^0(5[124567]|7[07])\\d{7}$"),

        new AreaCodePhoneNumber("Dominica", "DO", "809"),
        new PhoneMetadata("Latvia", "LV", "371", null, null, "^2\\d{7}$"),
        new PhoneMetadata("East Timor", "TL", "670", null, null, "^77\\d{6}$"),        
        new PhoneMetadata("Luxembourg", "LU", "352", null, null, "^6([269]1\\d{6}|021\\d{8})$"),
        new PhoneMetadata("Sierra Leone", "SL", "232", null, "0", "^0(76|78|30|33|77|88|44|56|55|25)[1-9]\\d{5}$"),

        new PhoneMetadata("Central African Rep.", "CF", "236", null, null, "^7[0257]\\d{6}$"),
        new PhoneMetadata("Congo", "CG", "242", null, "0", "^0[1456]\\d{7}$"),
        new PhoneMetadata("Comoros", "KM", "269", null, null, "^3[234]\\d{5}$"),
        new PhoneMetadata("Slovenia", "SI", "386", null, "0", "^0(3[01]|4[01]|51|6[48]|7[01])\\d{6}$"),
        new PhoneMetadata("Liberia", "LR", "231", null, null, "^((4[67]|5[0-9]|6[45])\\d{5}|7\\d{7})$"),        
        new PhoneMetadata("Cuba", "CU", "53", null, null, "^5\\d{7}$"),        
        new PhoneMetadata("North Korea", "KP", "850", null, "0", "^019[1-3]\\d{7}$"),        
        new PhoneMetadata("Liechtenstein", "LI", "423", null, null, "^7[5-9]\\d{7}$"),        
        new PhoneMetadata("Namibia", "NA", "264", null, "0", "^0(60|08[135])\\d{6}$"),
        new PhoneMetadata("Gambia", "GM", "220", null, null, "^[36789]\\d{6}$"),
        new PhoneMetadata("Mauritania", "MR", "222", null, null, "^((22|33|44)\\d{6}|(270|36[1236]|37[123]|46[04-9]|47[4-9])\\d{5})$"),
        new PhoneMetadata("Guinea", "GN", "224", null, null, "^6((02[0-35-9]|03[3467]|05[245789]|26[679]|310|335|340)\\d{4}|4\\d{6})$"),
        new PhoneMetadata("Ivory Coast", "CI", "225", null, null, "^(0[1-9]|4[04-9]|5[05-9]|6[067])\\d{6}$"),
        new PhoneMetadata("Burkina Faso", "BF", "226", null, null, "^(60\\d{6}|(61[236789]|650|66[89]|68[0123]|77[4569]|899)\\d{5}|798[49]\\d{4})$"),
        new PhoneMetadata("Chad", "TD", "235", null, null, "^(6[35][0-4]\\d{5}|(66|99)\\d{6})$"),
        new PhoneMetadata("Cape Verde", "CV", "238", null, null, "^(9\\d{6}|59\\d{5})$"),
        new PhoneMetadata("Sao Tome", "ST", "239", null, null, "^9[89]\\d{5}$"),
        new PhoneMetadata("Gabon", "GA", "241", null, "0", "^0[2-7]\\d{6}$"),
        new PhoneMetadata("Angola", "AO", "244", null, null, "^9[12]\\d{7}$"),
        new PhoneMetadata("Guinea-Bissau", "GW", "245", null, null, "^[567]\\d{6}$"),
        new PhoneMetadata("Diego Garcia", "DG", "246", null, null, "^38\\d{5}$"),

        new PhoneMetadata("Ascension Island", "AC", "247", null, null, "^[0589]\\d{5}$"),
        new PhoneMetadata("Seychelles", "SC", "248", null, null, "^2[57]\\d{5}$"),
        new PhoneMetadata("Sudan", "SD", "249", null, "0", "09[12569]\\d{7}$"),
        new PhoneMetadata("Rwanda", "RW", "250", null, null, "^7[2358]\\d{7}$"),
        new PhoneMetadata("Somalia", "SO", "252", null, null, "^(9[013-9]\\d{6}|707\\d{6})$"),
        new PhoneMetadata("Djibouti", "DJ", "253", null, null, "^[5-8]\\d{5}$"),
        new PhoneMetadata("Burundi", "BI", "257", null, null, "^((29|7[4-9])\\d{6}|71[123]\\d{5})$"),
        new PhoneMetadata("Madagascar", "MG", "261", null, null, "^3[49]\\d{7}$"),
        new PhoneMetadata("Mayotte and Reunion", "RE", "262", null, null, "^639(2\\d{5}|6[5-9]\\d{4})$"),
        new PhoneMetadata("Malawi", "MW", "265", null, null, "^(77|88|99)\\d{7}$"),
        new PhoneMetadata("Lesotho", "LS", "266", null, null, "^((27|5[2789])\\d{6}|6\\d{7})$"),
        new PhoneMetadata("Swaziland", "SZ", "268", null, null, "^7[678]\\d{6}$"),
        new PhoneMetadata("Mayotte", "YT", "2696", null, null, "^639\\d{6}$"),
        new PhoneMetadata("Saint Helena", "SH", "290", null, "0", "^05\\d{4}$"),        
        new PhoneMetadata("Eritrea", "ER", "291", null, "0", "^0[78]\\d{6}$"),
        new PhoneMetadata("Aruba", "AW", "297", null, null, "^(96\\d{5}|567\\d{4})$"),
        new PhoneMetadata("Faroe Islands", "FO", "298", null, null, "^([279][1-9]\\d{4}|5\\d{5})$"),
        new PhoneMetadata("Greenland", "GL", "299", null, null, "^(49|5[2-9])\\d{4}$"),
        new PhoneMetadata("Gibraltar", "GI", "350", null, null, "^5[4678]\\d{6}$"),
        new PhoneMetadata("Iceland", "IS", "354", null, null, "^[678]\\d{6}$"),
        new PhoneMetadata("Albania", "AL", "355", null, "0", "^06[1-9]\\d{7}$"),
        new PhoneMetadata("Cyprus", "CY", "357", null, null, "^99[2456]\\d{5}$"),
        new PhoneMetadata("Estonia", "EE", "372", null, null, "^(5\\d{6,7}|8[123]\\d{6})$"),
        new PhoneMetadata("Armenia", "AM", "374", null, "0", "^0(4[139]|55|77|9[1345689])\\d{6}$"),
        new PhoneMetadata("Andorra", "AD", "376", null, null, "^[346]\\d{5}$"),
        new PhoneMetadata("San Marino", "SM", "378", null, null, "^3\\d{9}$"),
        new PhoneMetadata("Vatican City", "VA", "379", null, null, "^3\\d{9}$"),    
        new PhoneMetadata("Serbia", "RS", "381", null, "0", "06(14\\d{5}|[23]\\d{6,7}|[45]\\d{7}|6[3-7]\\d{5}|[79]\\d{6})$"),
        new PhoneMetadata("Croatia", "HR", "385", null, "0", "^09[125789]\\d{5,7}$"),
        new PhoneMetadata("Bosnia-Herzegovina", "BA", "387", null, "0", "^06[16]\\d{5,6}$"),
        new PhoneMetadata("Macedonia", "MK", "389", null, "0", "^07[0-35-8]\\d{6}$"),
        new PhoneMetadata("Falkland Islands", "FK", "500", null, null, "^[56]\\d{4}$"),
        new PhoneMetadata("Belize", "BZ", "501", null, null, "^6[01267]\\d{5}$"),
        new PhoneMetadata("Saint Pierre", "PM", "508", null, null, "^\\d{6}$"),        
        new PhoneMetadata("Haiti", "HT", "509", null, null, "^(3[2-9]\\d{6}|4\\d{7})$"),
        new PhoneMetadata("Guadeloupe", "GP", "590", null, null, "^690\\d{6}$"),        
        new PhoneMetadata("Guyana", "GY", "592", null, null, "^(6[124]\\d{5}|(609|63[8-9]|65[0-8])\\d{4})$"),
        new PhoneMetadata("French Guiana", "GF", "594", null, null, "^694\\d{6}$"),        
        new PhoneMetadata("Martinique", "MQ", "596", null, null, "^696\\d{6}$"),
        new PhoneMetadata("Suriname", "SR", "597", null, "0", "^0(68|7[12357]|8[1-9])\\d{5}$"),
        new PhoneMetadata("Netherlands Antilles", "AN", "599", null, null, "^((318[1456]|416[15-8])\\d{3}|(52[0-467]|58[016])\\d{4}|(55|7[89])\\d{5}|(95[12456]|96[678])\\d{5})$"),
        new PhoneMetadata("Antarctica", "AQ", "672", null, "0", "^01[0-4]\\d{4}$"),        
        new PhoneMetadata("Norfolk Island", "NF", "6723", null, null, "^5\\d{4}"),        
        new PhoneMetadata("Nauru", "NR", "674", null, null, "^66[5-9]\\d{4}$"),
        new PhoneMetadata("Papua New Guinea", "PG", "675", null, null, "^7[0-3679]\\d{6}$"),
        new PhoneMetadata("Tonga", "TO", "676", null, null, "^((1[123]|59|63|74|84)\\d{3}|(67[0-4]|68[1-4])\\d{2}|(7[78]|8[789])\\d{5})$"),
        new PhoneMetadata("Solomon Islands", "SB", "677", null, null, "^7[45]\\d{5}$"),
        new PhoneMetadata("Vanuatu", "VU", "678", null, null, "^(5[3-79]|7[013-7])\\d{5}$"),
        new PhoneMetadata("Palau", "PW", "680", null, null, "^(6[234689]0\\d{4}|77\\d{5})$"),
        new PhoneMetadata("Wallis and Futuna", "WF", "681", null, null, "^\\d{6}$"),
        new PhoneMetadata("Cook Islands", "CK", "682", null, null, "^(5[0-68]\\d{3}|7\\d{4})$"),
        new PhoneMetadata("Niue", "NU", "683", null, null, "^\\d{4}$"),
        new AreaCodePhoneNumber("American Samoa", "AS", "684"),
        new PhoneMetadata("Western Samoa", "WS", "685", null, null, "^7\\d{6}$"),
        new PhoneMetadata("Kiribati", "KI", "686", null, "0", "^0((29|50)\\d{3}|[69]\\d{4})$"),
        new PhoneMetadata("New Caledonia", "NC", "687", null, null, "^(7[3-9]\\d{4}|[89]\\d{5})$"),
        new PhoneMetadata("Tuvalu", "TV", "688", null, null, "^90\\d{4}$"),
        new PhoneMetadata("French Polynesia", "PF", "689", null, null, "^[237]\\d{5}|89\\d{6}$"),
        new PhoneMetadata("Tokelau", "TK", "690", null, null, "^[1-9]\\d{3}$"),
        new PhoneMetadata("Micronesia", "FM", "691", null, "1", "^19\\d{6}$"),
        new PhoneMetadata("Afghanistan", "AF", "93", null, "0", "^(070[0-8]|077[1-9]|078[6-9]|079[5-9])\\d{6}$"),
        new PhoneMetadata("Maldives", "MV", "960", null, null, "^(7[36-9]|9[16-9])\\d{5}$"),
        new PhoneMetadata("Yemen", "YE", "967", null, "0", "^07[01379]\\d{7}$"),
        new PhoneMetadata("Palestine", "PS", "970", null, "0", "^05(6[289]|9[25789])\\d{6}$"),
        new PhoneMetadata("Bhutan", "BT", "975", null, null, "^17\\d{6}$"),
        new PhoneMetadata("Georgia", "GE", "995", null, "0", "^0(514|55[1578]|568|57[0147]|59[1235-9]|79[01])\\d{6}"),
        new PhoneMetadata("Mali", "ML", "223", null, "0", "^0((6[569]|76)\\d{6}|(7[08][1-9]|7[3579][0-4]|74[014-7])\\d{5})$"),
        new PhoneMetadata("Niger", "NE", "227", null, null, "^9[346]\\d{6}$"),
        new PhoneMetadata("Benin", "BJ", "229", null, null, "^(4[024]|6[0489]|8[79]|9[0-35-8])\\d{6}$"),
    };

    /**
     * Raw map from String key to PhoneMetadata, filled in this class only through register. Names,
     * calling codes, ISO codes and area codes all share this one key space. It must be declared
     * above the static block: static initialisers run in textual order, and registerAll would
     * otherwise see a null map (the same holds for the parsers array).
     */
    public static final HashMap parserMap = new HashMap();

    static {
        // Registration runs before the tree is built. The tree itself never reads the map, but
        // findParserWithPrefix needs both, and both are in place once class initialisation
        // returns.
        registerAll();
        try {
			// The map is already fully populated at this point, so a failure here affects only
			// prefix lookups, not getParser.
			buildPrefixTree();
		} catch (DigitException e) {
			// A DigitException is printed, not rethrown, so the class still loads. The tree then
			// holds only the codes inserted before the failure, and prefix lookups can miss the
			// remaining codes.
			e.printStackTrace();
		}
    }

    /**
     * Stores parser under key, replacing any earlier mapping. A duplicate key is reported on
     * standard error with both parsers' string forms but never rejected, so the last registration
     * wins; under registerAll that is the entry later in the parsers array. HashMap accepts a null
     * key, so a null getter result is stored like any other key.
     */
    public static void register(String key, PhoneMetadata parser) {
        PhoneMetadata prev = (PhoneMetadata) parserMap.get(key);
        if (prev != null) {
            System.err.format("** CountryMobileParser %s is duplicated\n   parser1: %s\n   parser2: %s\n\n", key, prev, parser);
        }
        // put overwrites the earlier value, so the earlier parser is no longer reachable through
        // this key, though it may still be reachable through its other keys.
        parserMap.put(key, parser);
    }

    /**
     * Registers each parser under three keys taken from its own getters. An entry whose name,
     * calling code and ISO code are "Italy", "39" and "IT" becomes reachable by any of those three
     * strings. Calling this again re-puts the same entries and reports every key as a duplicate,
     * because each key is already present.
     */
    public static void registerAll() {
        for (PhoneMetadata parser : parsers) {
            register(parser.getCountryName(), parser);
            register(parser.getCountryCode(), parser);
            register(parser.getIsoCountryCode(), parser);

            // AreaCodePhoneNumber entries get a fourth key in addition to the other three. Area
            // codes and calling codes are both digit strings, so an area code equal to another
            // entry's calling code would take over that key, decided by array order.
            if (parser instanceof AreaCodePhoneNumber) {
                AreaCodePhoneNumber acp = (AreaCodePhoneNumber) parser;
                String areaCode = acp.getAreaCode();
                register(areaCode, parser);
            }
        }
    }
    
    // Builds a digit tree of country calling codes; the last node of each code carries the code as a property.
    public static void buildPrefixTree() throws DigitException {
    	// Starting from a new root discards any earlier tree, so repeated calls rebuild from
    	// scratch instead of layering paths onto the old tree.
    	rootNode = new DigitNode();
    	
    	for (PhoneMetadata parser: parsers) {
    		// Each entry gets its own Properties object. It holds the calling code string that
    		// findParserWithPrefix later uses as its parserMap key.
    		Properties props = new Properties();
    		props.setProperty("countryCode", parser.getCountryCode());
    		
    		// Each calling code's walk restarts at the root.
    		DigitNode node = rootNode;    		
    		
    		// DigitParser.tokenizePrefix splits the calling code, and each token becomes one level
    		// of the path below the root.
    		String prefixes[] = DigitParser.tokenizePrefix(parser.getCountryCode());
    		for (int i=0; i<prefixes.length; i++) {    			
    			// Only the node for the last token carries the properties; intermediate nodes get
    			// null. With a code that splits into three tokens, the first two nodes get null
    			// and the third gets props.
    			boolean isTherminal = (i == prefixes.length - 1);
				// node becomes whatever addChild returns, so the next token is attached under it
				// and the path deepens by one level per token.
				node = node.addChild(new DigitNode(prefixes[i], isTherminal? props : null));
    		}
    	}
    }
    
    /**
     * Maps a dialled number to its entry through the calling-code tree. The tree yields a node,
     * that node's countryCode property gives the calling code, and parserMap turns the code into
     * the PhoneMetadata registered last under it. Returns null when the tree yields no node.
     */
    public static PhoneMetadata findParserWithPrefix(String msisdn) {    	    
    	// Which node is chosen among matching paths is decided entirely by
    	// lookupChildNodesHavingDesc; this method only uses its result.
    	DigitNode node = rootNode.lookupChildNodesHavingDesc(msisdn);

    	if (node != null) {
    		Properties props = node.getProperties();
    		String countryCode = props.getProperty("countryCode");    		
    		// The result is whatever currently sits under the calling-code key. If a later entry
    		// or an area code took that key, that parser is returned, not the entry whose code
    		// built this tree path.
    		return (PhoneMetadata) parserMap.get(countryCode);
    	} else {
    		return null;
    	}
    }

    /**
     * Returns the shared static array itself, not a copy. Reassigning a slot through it changes
     * what later callers and later tree rebuilds see, but leaves parserMap unchanged.
     */
    public static PhoneMetadata[] getAvailableParsers() {
        return parsers;
    }
    
    /**
     * Root of the tree from the latest buildPrefixTree run, for callers that walk the tree
     * themselves.
     */
    public static DigitNode getCountryCodeRootNode() {
    	return rootNode;
    }

    /**
     * Looks up any registered key kind (country name, calling code, ISO code or area code) and
     * returns null for unknown keys. Matching is exact String equality, so case and spacing must
     * match what the entry's getters returned at registration.
     */
    public static PhoneMetadata getParser(String key) {
        return (PhoneMetadata) parserMap.get(key);
    }
}
