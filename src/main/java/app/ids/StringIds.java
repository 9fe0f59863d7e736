package app.ids;

/**
 * Fields are not final, so each use reads the current value instead of a value inlined at compile
 * time.
 */
public abstract class StringIds {
    public static int string1 = 2131952259;
    public static int string2 = 2131952268;
    public static int string3 = 2131952269;
    public static int string4 = 2131952276;
    public static int string5 = 2131952280;
    public static int string6 = 2131952281;
    public static int string7 = 2131952310;
    public static int string8 = 2131952311;
    public static int string9 = 2131952313;
    public static int string10 = 2131952321;
    public static int string11 = 2131952322;
    public static int string12 = 2131952324;
    public static int string13 = 2131952325;
    public static int string14 = 2131952326;
    public static int string15 = 2131952327;
    public static int string16 = 2131952328;
    public static int string17 = 2131952335;
    public static int string18 = 2131952341;
    public static int string19 = 2131952346;
    /**
     * Values from here on sit below string1 to string19, so field order does not match value
     * order. Never derive one id from another by arithmetic.
     */
    public static int string20 = 2131951970;
    public static int string21 = 2131951971;
    public static int string22 = 2131951980;
    public static int string23 = 2131951984;
    public static int string24 = 2131951988;
    public static int string25 = 2131951989;
    public static int string26 = 2131951990;
    public static int string27 = 2131951991;
    public static int string28 = 2131951995;
    public static int string29 = 2131951997;
    public static int string30 = 2131951998;
    public static int string31 = 2131952013;
    public static int string32 = 2131952016;
    public static int string33 = 2131952018;
    public static int string34 = 2131952024;
    public static int string35 = 2131952162;
    public static int string36 = 2131952164;
    public static int string37 = 2131952166;
    public static int string38 = 2131952169;
    public static int string39 = 2131952171;
    public static int string40 = 2131952174;
    public static int string41 = 2131952176;
    public static int string42 = 2131952179;
    public static int string43 = 2131952196;
    public static int string44 = 2131952211;
    public static int string45 = 2131952258;
}
