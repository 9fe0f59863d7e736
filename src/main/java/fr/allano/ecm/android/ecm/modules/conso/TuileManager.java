package fr.allano.ecm.android.ecm.modules.conso;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import fr.allano.ecm.android.R;

/**
 * Cette classe instancie plusieurs composants permettant de dessiner un cercle
 * <p/>
 * Elle permet, suivants les besoins, de dessiner un cercle plein:
 * <p/>
 * - Pour un libelle souhaitez
 * - la mise en place d'un background de la couleur souhaité
 * <p/>
 * Elle permet également de dessiner un cercle représentant l'avancement d'une conso
 * <p/>
 * - mise en place d'un arc de cercle en fonction d'un pourcentage de conso donné
 */
public class TuileManager {

    private int hight;
    private int circleCol;
    private String circleText;
    private int labelCol;
    private boolean isConso;
    private float density;
    private double sweepAngleFr = -1;
    private double sweepAngleEurDom = -1;


    private float cx;
    private float cy;
    private float radius;

    //Background du parent cercle striké
    private Paint paintFullArc;
    //Strike représentant la Conso FR
    private Paint paintArcFr;
    //Strike représentant la Conso Euro
    private Paint paintArcEurDom;
    //Petit style pour mettre en avant le début de l'arc.
    private Paint paintArcStart;

    private RectF centerArc;


    private Resources res;


    /**
     * @param context
     * @param isTuileConso Si true, le cercle representera une conso. Dans le cas contraire, un cercle plein sera représenté
     */
    public TuileManager(Context context, boolean isTuileConso) {

        this.isConso = isTuileConso;
        res = context.getResources();
        //Initialisation du calcul de la densité. Ici on retrouve le facteur d'échelle. Plus il est bas, plus les valeurs seront mineur
        density = context.getResources().getDisplayMetrics().density;
        //Initialisation commune de toutes les valeurs
        hight = (int) res.getDimension(R.dimen.tuile_height);

        if (this.isConso) {
            initTuileConso();
        } else {
            initFullcircle();
        }
    }


    private Bitmap drawBitmapConso() {

        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        Bitmap bmp = Bitmap.createBitmap(hight, hight, conf);
        Canvas canvas = new Canvas(bmp);

        // cx, cy, radius and centerArc come from initTuileConso. This path must not run in
        // full-circle mode.
        canvas.drawCircle(cx, cy, radius, paintFullArc);

        // -1 means "not set". Angles are measured clockwise from 3 o'clock, so -90 starts at 12
        // o'clock.
        if (sweepAngleFr != -1) {
            canvas.drawArc(centerArc, -90, (float) sweepAngleFr, false, paintArcFr);
        }
        if (sweepAngleEurDom != -1) {
            canvas.drawArc(centerArc, -90, (float) sweepAngleEurDom, false, paintArcEurDom);
        }

        if ((sweepAngleFr != -1) || (sweepAngleEurDom != -1)) {
            // A near-zero sweep with a round cap draws a small mark at the arc start, one degree
            // before the top.
            canvas.drawArc(centerArc, -91, new Float(0.09f), false, paintArcStart);
        }

        return bmp;
    }

    private Bitmap drawBitmapFullCircle() {
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        Bitmap bmp = Bitmap.createBitmap(hight, hight, conf);
        Canvas canvas = new Canvas(bmp);

        // Full-circle mode computes its own geometry. The 10-pixel margin is not scaled by
        // density.
        cx = cy = hight / 2.0f;
        radius = (hight / 2.0f) - 10;

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(this.circleCol);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(this.labelCol);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(res.getDimension(R.dimen.tuile_text_size));
        paint.setFakeBoldText(true);

        Rect bounds = new Rect();
        paint.getTextBounds(this.circleText, 0, this.circleText.length(), bounds);
        // drawText takes the baseline, so half the text height is added to centre it vertically.
        // circleText must be set before drawing, or length() throws.
        canvas.drawText(this.circleText, cx, cy + (bounds.height() / 2), paint);
        return bmp;
    }

    /**
     * Methode dédiées à l'instanciation global des objets liés au cercle plein du Tableau de Bord et le rendu général du conso
     */
    private void initFullcircle() {
        // Defaults only; callers override them with setCircleCol and setLabelCol.
        circleCol = Color.parseColor("#ff0099");
        labelCol = Color.parseColor("#ffff66");
    }

    /**
     * Methode dédiées à l'instanciation global des objets liés au cercle de consommation
     * Doit être lancée en  premier afin de calculer les coordonnées fondamentales du centre et du rayon du cercle global
     */
    private void initTuileConso() {
        paintFullArc = new Paint();
        paintFullArc.setStyle(Paint.Style.STROKE);
        paintFullArc.setColor(res.getColor(R.color.w_4));
        paintFullArc.setAntiAlias(true);
        paintFullArc.setFilterBitmap(true);

        paintArcFr = new Paint();
        paintArcFr.setStyle(Paint.Style.STROKE);
        paintArcFr.setStrokeCap(Paint.Cap.ROUND); //Le type de finition de la ligne
        paintArcFr.setColor(res.getColor(R.color.c_1));
        paintArcFr.setAntiAlias(true);
        paintArcFr.setFilterBitmap(true);

        paintArcStart = new Paint();
        paintArcStart.setStyle(Paint.Style.STROKE);
        paintArcStart.setStrokeCap(Paint.Cap.ROUND); //Le type de finition de la ligne
        paintArcStart.setColor(res.getColor(R.color.w_11));
        paintArcStart.setAntiAlias(true);
        paintArcStart.setFilterBitmap(true);

        paintArcEurDom = new Paint();
        paintArcEurDom.setStyle(Paint.Style.STROKE);
        paintArcEurDom.setStrokeCap(Paint.Cap.ROUND); //Le type de finition de la ligne
        paintArcEurDom.setColor(res.getColor(R.color.g_1));
        paintArcEurDom.setAntiAlias(true);
        paintArcEurDom.setFilterBitmap(true);

        float strokeWidth = 10 * density;
        paintFullArc.setStrokeWidth(strokeWidth);
        paintArcFr.setStrokeWidth(strokeWidth);
        paintArcEurDom.setStrokeWidth(strokeWidth);

        paintArcStart.setStrokeWidth(strokeWidth / 2);

        //On intialise les paramettre de base
        // Calcul du pourcentage du Radius en fonction d'une épaisseur qui varie suivant les densités
        cx = cy = hight / 2.0f;
        // A stroke is centred on its path, so the outer edge sits at radius + s/2 = hight/2 - s/6,
        // inside the bitmap. Example: hight 200, density 2, stroke 20 gives radius 86.67 and outer
        // edge 96.67.
        radius = hight / 2.0f - 2 * strokeWidth / 3.0f;
        //Reférence du rectangle zone à dessiner (centerArc)
        centerArc = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
    }


    /**
     * Methode lancé après l'instanciation de l'objet *
     *
     * @return Un bitmap qui sera le tuile à afficher
     */
    public Bitmap drawBitmap() {
        if (this.isConso) {
            return drawBitmapConso();
        } else {
            return drawBitmapFullCircle();
        }
    }

    /**
     * Methode permettant la personanalisation de la couleur du cercle global
     * Ne doit être lancé que dans le cadre d'un cercle plein.
     *
     * @param color la couleur qui servira à dessiner le fond
     */
    public void setCircleCol(int color) {
        this.circleCol = color;
    }

    /**
     * Methode permettant la personanalisation du texte du label
     * Ne doit être lancé que dans le cadre d'un cercle plein.
     *
     * @param text la valeur à écrire
     */
    public void setCircleText(String text) {
        this.circleText = text;
    }

    /**
     * Methode permettant la personanalisation de la couleur du texte inscrit dans le cercle
     * Ne doit être lancé que dans le cadre d'un cercle plein.
     *
     * @param color la couleur du texte
     */
    public void setLabelCol(int color) {
        this.labelCol = color;
    }

    /**
     * Methode lancé après l'instanciation de l'objet dans le cadre d'un cercle d'usage
     *
     * @param min       la valeur d'usage à afficher
     * @param max       le maximum d'usage possible
     * @param euDomEur  la valeur en euro du surusage
     * @param franceEur la valeur en euro d'un usage en France
     */
    public void setTuileConsoValues(double min, float max, double euDomEur, double franceEur) {

        // Over quota, the track and French arc turn o_4, and the sweep goes past 360°. Example:
        // min 7, max 5 gives 504°. Call this only in conso mode, because the paints exist only
        // after initTuileConso.
        if (min > max) {
            paintFullArc.setColor(res.getColor(R.color.o_4));
            paintArcFr.setColor(res.getColor(R.color.o_4));
        }
        double minHorsEur = min;
        // The split applies only when both amounts are non-zero. Otherwise the French arc uses min
        // alone and the euro arc stays unset.
        if (euDomEur != 0 && franceEur != 0) {
            minHorsEur = euDomEur + franceEur;
            // Both arcs start at the top, so the euro arc drawn later covers the start of the
            // French arc. Example: euDom 1, france 2, max 6 gives French 180° and euro 60°.
            sweepAngleEurDom = new Double(euDomEur / max * 360.0);
        }
        // Sweep = share of max times 360. Example: min 2.5, max 5 gives 180°. max must be
        // non-zero.
        sweepAngleFr = new Double(minHorsEur / max * 360.0);
    }
}
