package app.ids;

/**
 * Fields are not final, so each use reads the current value instead of a value inlined at compile
 * time.
 */
public abstract class ViewIds {
    public static int view1 = 2131362561;
    public static int view2 = 2131362562;
    public static int view3 = 2131362574;
    public static int view4 = 2131362575;
    public static int view5 = 2131362576;
    public static int view6 = 2131362577;
    public static int view7 = 2131362578;
    public static int view8 = 2131362591;
    public static int view9 = 2131362593;
    public static int view10 = 2131362595;
    public static int view11 = 2131362597;
    public static int view12 = 2131362600;
    public static int view13 = 2131362601;
    public static int view14 = 2131362602;
    public static int view15 = 2131362603;
    public static int view16 = 2131362604;
    public static int view17 = 2131362605;
    public static int view18 = 2131362608;
    public static int view19 = 2131362609;
    public static int view20 = 2131362610;
    public static int view21 = 2131362616;
    public static int view22 = 2131362620;

    /**
     * From here on the values sit below the ones above, so field number order does not follow
     * value order. Code must look ids up by field, never by position or range.
     */
    public static int view23 = 2131361930;
    public static int view24 = 2131361986;
    public static int view25 = 2131362191;
    public static int view26 = 2131362392;
    public static int view27 = 2131362393;
    public static int view28 = 2131362439;
    public static int view29 = 2131362492;
    public static int view30 = 2131362536;
    public static int view31 = 2131362537;
    public static int view32 = 2131362538;
    public static int view33 = 2131362539;
    public static int view34 = 2131362540;
    public static int view35 = 2131362542;
    public static int view36 = 2131362543;
    public static int view37 = 2131362544;
    public static int view38 = 2131362547;
    public static int view39 = 2131362548;
    public static int view40 = 2131362549;
    public static int view41 = 2131362551;
    public static int view42 = 2131362552;
    public static int view43 = 2131362553;
    public static int view44 = 2131362554;
    public static int view45 = 2131362555;
    public static int view46 = 2131362558;
    public static int view47 = 2131362559;
    public static int view48 = 2131362560;
}
