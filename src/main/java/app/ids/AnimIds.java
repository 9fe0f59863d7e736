package app.ids;

/**
 * The admin screen's transitions.
 */
public abstract class AnimIds {
    public static int ZeroShiftSlideInLeft = com.zalbetia.mxo.R.anim.mxo_zero_shift_slide_in_left;
    public static int SlideOutLeftShiftZero = com.zalbetia.mxo.R.anim.mxo_slide_out_left_shift_zero;
    public static int ZeroShiftSlideOutLeft = com.zalbetia.mxo.R.anim.mxo_zero_shift_slide_out_left;
}
