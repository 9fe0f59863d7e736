/*
 * Draws a square tile bitmap, either a ring gauge or a filled disc with centred text, depending on
 * the flag given to the constructor. The constructor reads the tile side from resources and, in
 * gauge mode, builds the four stroke paints and the arc geometry once; in disc mode it only sets
 * default colours. drawBitmap dispatches on the flag, which cannot change afterwards. In gauge
 * mode setTuileConsoValues should run before drawBitmap for the coloured arc to appear, and in
 * disc mode setCircleText must run first because the text is measured while drawing.
 */
package com.allano.mcare.debug.Widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import X1.b_2;
import X1.c_2;

public class TuileManager{

    public Context context;

    private boolean isConso;
    /**
     * Side length in pixels of the square bitmap, used for both width and height and for the
     * centre and radius.
     */
    private int hight;
    private float cx;
    private float cy;
    private int labelCol;
    private int circleCol;
    private String circleText;
    /**
     * -1 marks "not set": each arc in drawBitmapConso is skipped while its angle is still -1.
     */
    private double sweepAngleFr = -1;
    private double sweepAngleEurDom = -1;

    private Paint paintFullArc;
    private Paint paintArcFr;
    private Paint paintArcEurDom;
    private Paint paintArcStart;
    private RectF centerArc;
    private float radius;
    private float density;
    private Resources res;

    /**
     * Constructeur
     */
    public TuileManager(Context c, boolean isConso) {
        this.context = c;
        this.res = context.getResources();
        this.density = context.getResources().getDisplayMetrics().density;
        // getDimension already returns pixels for the current density; the cast truncates the
        // fraction.
        hight = (int) res.getDimension(c_2.a);
        this.isConso = isConso;
        // The paints and centerArc are created only in gauge mode, so they stay null otherwise and
        // setTuileConsoValues must only be used on a gauge-mode instance.
        if(isConso) {
            initTuileConso();
        }else {
            initFullcircle();
        }
    }

    /**
     * Tuile forfait
     */
    private Bitmap drawBitmapConso() {
        Bitmap bitmap = Bitmap.createBitmap(this.hight,this.hight, Bitmap.Config.ARGB_8888);
        Canvas canvas  = new Canvas(bitmap);
        // Layering matters: the grey-style background ring goes first, then the first arc, then
        // the second arc on top, then the start marker over both.
        canvas.drawCircle(cx, cy, radius, paintFullArc);
        // -90 degrees is 12 o'clock and Canvas sweeps clockwise, so forfait 30 of total 120 gives
        // 90 degrees, a quarter ring from the top to 3 o'clock.
        if(sweepAngleFr != -1) canvas.drawArc(centerArc, -90, (float)sweepAngleFr, false, paintArcFr);
        if(sweepAngleEurDom != -1) canvas.drawArc(centerArc, -90, (float)sweepAngleEurDom, false, paintArcEurDom);
        // A 0.09 degree arc with a round cap and half the stroke width renders as a small dot just
        // left of 12 o'clock, marking where the arcs start.
        if(sweepAngleFr != -1 || sweepAngleEurDom != -1) canvas.drawArc(centerArc, -91, new Float(0.09), false, paintArcStart);
        return bitmap;
    }

    /**
     * Tuile numéro
     */
    private Bitmap drawBitmapFullCircle() {
        Bitmap bitmap = Bitmap.createBitmap(this.hight,this.hight, Bitmap.Config.ARGB_8888);
        Canvas canvas  = new Canvas(bitmap);
        // Centre and radius are recomputed on each draw with a fixed 10 px margin; a side of 200
        // gives centre 100,100 and radius 90.
        cx = cy = (float) (hight / 2f);
        radius = (float) ((hight / 2f) - 10);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(circleCol);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(labelCol);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(res.getDimension(c_2.b));
        paint.setFakeBoldText(true);
        Rect r = new Rect();
        // The measured text height is used to push the baseline down by half of it so the text
        // sits vertically centred; the division is integer, so an odd height drops half a pixel.
        paint.getTextBounds(circleText, 0, circleText.length(), r);
        canvas.drawText(circleText, cx, cy+r.height()/2, paint);
        return bitmap;
    }

    private void initFullcircle(){
        // Defaults only: setCircleCol and setLabelCol replace them if called before drawBitmap.
        circleCol = Color.parseColor("#ff0099");
        labelCol = Color.parseColor("#ffff66");
    }

    /**
     * Init tuile forfait
     */
    private void initTuileConso() {
        this.paintFullArc = new Paint();
        this.paintFullArc.setStyle(Paint.Style.STROKE);
        this.paintFullArc.setColor(res.getColor(b_2.f));
        this.paintFullArc.setAntiAlias(true);
        this.paintFullArc.setFilterBitmap(true);

        this.paintArcFr = new Paint();
        this.paintArcFr.setStyle(Paint.Style.STROKE);
        this.paintArcFr.setStrokeCap(Paint.Cap.ROUND);
        this.paintArcFr.setColor(res.getColor(b_2.a));
        this.paintArcFr.setAntiAlias(true);
        this.paintArcFr.setFilterBitmap(true);

        this.paintArcStart = new Paint();
        this.paintArcStart.setStyle(Paint.Style.STROKE);
        this.paintArcStart.setStrokeCap(Paint.Cap.ROUND);
        this.paintArcStart.setColor(res.getColor(b_2.e));
        this.paintArcStart.setAntiAlias(true);
        this.paintArcStart.setFilterBitmap(true);

        this.paintArcEurDom = new Paint();
        this.paintArcEurDom.setStyle(Paint.Style.STROKE);
        this.paintArcEurDom.setStrokeCap(Paint.Cap.ROUND);
        this.paintArcEurDom.setColor(res.getColor(b_2.b));
        this.paintArcEurDom.setAntiAlias(true);
        this.paintArcEurDom.setFilterBitmap(true);

        // 10 density-independent units converted to pixels, e.g. density 2 gives a 20 px stroke.
        float strokeWidth = 10 * density;
        this.paintFullArc.setStrokeWidth(strokeWidth);
        this.paintArcFr.setStrokeWidth(strokeWidth);
        this.paintArcEurDom.setStrokeWidth(strokeWidth);
        this.paintArcStart.setStrokeWidth(strokeWidth/2);

        this.cx = this.cy = (float) (hight / 2f);
        // A stroke is centred on its path, so half the width lies outside the radius; insetting by
        // two thirds of the width keeps the ring inside the bitmap. Side 200, stroke 20: radius
        // 100 - 40/3 ≈ 86.67, outer edge ≈ 96.67.
        this.radius =	(float)((hight / 2f) - ((strokeWidth*2))/3);
        // Bounding box for drawArc, matching the circle drawn by drawCircle so arcs lie exactly on
        // the ring.
        this.centerArc = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    public Bitmap drawBitmap(){
        if (isConso){
            return drawBitmapConso();
        }else{
            return drawBitmapFullCircle();
        }
    }
    public void setCircleCol(int circleCol) {
        this.circleCol = circleCol;
    }

    public void setCircleText(String circleText) {
        this.circleText = circleText;
    }

    public void setLabelCol(int labelCol) {
        this.labelCol = labelCol;
    }

    /**
     * Initialisation des valeurs
     * @param forfait
     * @param total
     */
    public void setTuileConsoValues(double forfait,float total) {
        // Once usage exceeds the total, both the ring and the arc switch colour, and nothing in
        // this class switches them back for later calls.
        if (forfait > total) {
            this.paintFullArc.setColor(res.getColor(b_2.c));
            this.paintArcFr.setColor(res.getColor(b_2.c));
        }
        // Double division: total 0 yields Infinity or NaN without an exception, and forfait 150 of
        // total 100 gives 540, which drawArc renders as a full ring.
        this.sweepAngleFr = forfait / total * 360;
    }

}
