package res;

/**
 * The themes of the search component's type buttons: the first, the middle ones and the last.
 */
public final class ThemeResources {
    public static int radioButtonFirst = com.zalbetia.mxo.R.style.mxo_radioButtonFirst;
    public static int radioButtonMiddle = com.zalbetia.mxo.R.style.mxo_radioButtonMiddle;
    public static int radioButtonLast = com.zalbetia.mxo.R.style.mxo_radioButtonLast;
}
