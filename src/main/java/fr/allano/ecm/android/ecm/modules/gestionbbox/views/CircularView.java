/*
 * Draws a map of network devices: a central box image inside four concentric coloured circles,
 * with each device shown as an icon and name on an invisible ring chosen by its signal strength.
 * Every onDraw clears the canvas and rebuilds the rings from the current size and ring count. It
 * then draws the main circles and, once the intro animation is done, places devices in list order
 * while recording a touch zone for each. The main circles grow one after another in a looping
 * chain driven by CanvasUtils.animate; change() supplies the devices and lets the loop end, after
 * which OnDeviceListener.onFinished fires. Touches hit-test the recorded zones, select the device
 * and report it to the listener.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;

import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxInfo;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.MapCircle;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.MapCircleAnimation;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.MapPoint;
import fr.allano.ecm.android.ecm.modules.gestionbbox.utils.CanvasUtils;

import java.util.ArrayList;
import java.util.List;

public class CircularView extends View implements View.OnTouchListener {
    /* *********************************************************************************************
     * ATTRIBUTES
     **********************************************************************************************/
    // Canvas
    private int cleanColor;
    private Resources resources;

    // Data
    private Context           context;
    /**
     * The list given to change(), placed in list order, so its order decides which ring each
     * device can reach.
     */
    private List<Equipment>   devices;
    /**
     * Selected device; its point is drawn with the selected icon and bold, band-coloured text.
     */
    private Equipment         device;
    private OnDeviceListener  listener;
    private Typeface          regular;
    private Typeface          bold;
    /**
     * Points drawn during the last onDraw, with their touch zones; cleared at the start of every
     * draw, so hit tests follow the latest layout.
     */
    private List<MapPoint>    points;
    /**
     * Both the number of devices placed so far and the index in devices of the next one to place.
     */
    private int               drawnPoints;
    /**
     * Rings rebuilt by setupScreen on every draw.
     */
    private List<MapCircle>   circles;

    // Screen
    private float            screenRadius;
    private float            radius;
    private float            boxSize;
    /**
     * Radial spacing between consecutive STRONG rings; zero when there is a single ring.
     */
    private float            unit;
    /**
     * Larger side of the selected blue icon, used for ring spacing and to lift names above icons.
     */
    private float            pointSize;
    /**
     * Number of STRONG rings, 1 to 4 from setCirclesNumbers; it is 3 until change() is first
     * called.
     */
    private int              circlesNumbers;
    private Pair<Float,Float>center;
    private Float[]          allRadius;

    // Animation
    private boolean  isAnimated;
    /**
     * Number of completed passes over all circle animations.
     */
    private int      animationNumber;
    /**
     * Null before the first draw and after detaching mid-animation; a null list makes
     * animateCircle stop.
     */
    private List<MapCircleAnimation> circleAnimations;

    // Paint
    private Paint drawPaint;
    private Paint circlePaint;
    private Paint bitmapPaint;
    private Paint textPaint;
    private Paint selectedTextPaint;
    private Paint rectPaint;

    // Bitmap
    private Bitmap box;
    private Bitmap blue;
    private Bitmap blueSelected;
    /**
     * Scratch field holding the icon chosen for the point being drawn.
     */
    private Bitmap bitmap;
    private Bitmap green;
    private Bitmap greenSelected;

    /* *********************************************************************************************
     * CONSTRUCTOR
     **********************************************************************************************/
    public CircularView(Context c, AttributeSet attrs) {
        super(c, attrs);

        center        = Pair.create(0F,0F);
        points        = new ArrayList<>();
        drawnPoints   = 0;
        circles       = new ArrayList<>();
        // Boxed entries stay null until setupScreen fills them, which onDraw always does before
        // drawMainCircles reads them.
        allRadius     = new Float[4];
        isAnimated    = true;
        animationNumber = 0;
        devices       = new ArrayList<>();
        setup(c);
    }

    /* *********************************************************************************************
     * PRIVATE METHODS
     **********************************************************************************************/
    private void animateCircle(final int number)
    {
        // Each step grows one circle over its own duration and, on completion, starts the next
        // index; past the last index a pass is complete.
        if (circleAnimations == null)
        {
            return;
        }

        if (number < circleAnimations.size())
        {
            final MapCircleAnimation animation = circleAnimations.get(number);

            CanvasUtils.animate(animation.getDuration(), (percent, isOneHundred) -> {
                if (isOneHundred)
                {
                    animateCircle(number + 1);
                }
                else
                {
                    animation.setNewRadiusWithPercent(percent);
                    invalidate();
                }
            });
        }
        else
        {
            // Counts finished passes: if change() runs during the first pass, the count is 1
            // afterwards and a second pass runs; after it the count is 2 and the loop stops.
            animationNumber++;
            // Looping continues until change() has cleared isAnimated and at least two passes have
            // completed; without change() it stops only when the view is detached.
            if (!isNotAnimated())
            {
                for (MapCircleAnimation circleAnimation : circleAnimations)
                {
                    // Shrinking every circle to zero makes each new pass replay the growth from
                    // nothing.
                    circleAnimation.setNewRadius(0f);
                }
                animateCircle(0);
            }
            else
            {
                for (MapCircleAnimation circleAnimation : circleAnimations)
                {
                    // Sets every circle to its full target before notifying, so the final frame
                    // shows complete circles whatever percentage was last applied.
                    circleAnimation.setNewRadius(circleAnimation.getRadius());
                }

                if (listener != null)
                {
                    listener.onFinished();
                }
            }
        }
    }

    private void clean(Canvas canvas)
    {
        if (canvas == null)
        {
            return;
        }
        // Painting the background erases the previous frame before anything is redrawn.
        canvas.drawColor(cleanColor);
    }

    private void drawMainCircles(Canvas canvas)
    {
        // The first draw builds the animations and starts the chain; later draws reuse them.
        if (circleAnimations == null)
        {
            initCircleAnimations();
            animateCircle(0);
        }
        else if (circleAnimations.get(2).getRadius() != allRadius[2])
        {
            initCircleAnimations();
        }

        for (MapCircleAnimation animation : circleAnimations)
        {
            drawPaint.setColor(animation.getColor());
            CanvasUtils.drawCircle(canvas, drawPaint, center, animation.getNewRadius());
        }

        // The box is drawn last so it sits on top of the circles.
        CanvasUtils.drawBitmap(canvas, box, center, bitmapPaint);
    }

    private void drawOtherCircles(Canvas canvas)
    {
        for (MapCircle circle : circles)
        {
            if ((drawnPoints >= CollectionUtils.size(devices)) || (circle == null)) //not enough devices to draw points
            {
                break;
            }

            // circlePaint is transparent, so rings are invisible and only their points show.
            CanvasUtils.drawCircle(canvas, circlePaint, center, circle.getRadius());
            drawPoints(canvas, circle);
        }
    }

    private void drawPoint(Canvas canvas, MapPoint point)
    {
        if (point == null)
        {
            return;
        }

        Paint paint;
        if (point.is(device))
        {
            // The selected point gets bold text coloured by band and the selected icon; other
            // points use regular text and the plain icon of their band.
            selectedTextPaint.setColor(ContextCompat.getColor(context, point.is5GHz() ? R.color.g_11 : R.color.c_1));
            paint  = selectedTextPaint;
            bitmap = point.is5GHz() ? greenSelected : blueSelected;
        }
        else
        {
            paint  = textPaint;
            bitmap = point.is5GHz() ? green : blue;
        }
        CanvasUtils.drawBitmap(canvas, bitmap, point.getPosition(), bitmapPaint);

        float textSize     = paint.getTextSize();
        float textWidth    = paint.measureText(point.getName()) / 2;

        float x = point.getX();
        float y = point.getY() - (pointSize / 2);
        // The touch zone spans the text width around x and runs from the text top to one icon
        // height below the baseline. For example, x 300, point y 200, pointSize 50, text size 30
        // and a name 80 wide give baseline 175 and a zone from 260,145 to 340 by 175 plus the icon
        // height.
        point.setZone(new Rect((int)(x - textWidth),(int) (y - textSize),(int) (x + textWidth),(int) (y + green.getHeight())));
        canvas.drawRect(point.getZone(), rectPaint);
        canvas.drawText(point.getName(), x, y, paint);

        // Recording the point makes it hit-testable, and the increment moves on to the next device
        // in the list.
        points.add(point);
        drawnPoints++;
    }

    private void drawPoints(Canvas canvas, MapCircle circle)
    {
        if ((canvas == null) && (circle == null))
        {
            return;
        }

        for (float angle: circle.getAngles())
        {
            if (drawnPoints >= CollectionUtils.size(devices)) //no more device to draw
            {
                break;
            }

            // Devices are taken strictly in list order, and one whose strength does not match this
            // ring ends the ring; drawOtherCircles then offers it to the next ring. The list must
            // therefore run STRONG, then MEDIUM, then the rest: with MEDIUM then STRONG, the first
            // device lands on the MEDIUM ring and the STRONG one fits no later ring, so it is
            // never drawn.
            Equipment device = devices.get(drawnPoints);
            switch (device.getSignalStrength())
            {
                case STRONG:
                    if (circle.getStrength() != BboxInfo.SignalStrength.STRONG) //not able to draw this point in this circle because of STRONG signal strength
                    {
                        return;
                    }
                    break;
                case MEDIUM:
                    if (circle.getStrength() != BboxInfo.SignalStrength.MEDIUM) //not able to draw this point in this circle because of MEDIUM signal strength
                    {
                        return;
                    }
                    break;
                // Every strength other than STRONG and MEDIUM goes to the LOW ring.
                default:
                    if (circle.getStrength() != BboxInfo.SignalStrength.LOW) //not able to draw this point in this circle because of LOW signal strength
                    {
                        return;
                    }
                    break;
            }

            MapPoint point = new MapPoint();
            point.setDevice(device);
            // Placed on the ring at this angle around the centre.
            point.setPosition(CanvasUtils.getPosition(center, circle.getRadius(), angle));
            drawPoint(canvas, point);
        }
    }

    /**
     * Returns the device of the first recorded point whose zone contains the position, so where
     * zones overlap the point drawn earlier wins; null when nothing was drawn or nothing matches.
     */
    private Equipment getDeviceAtPosition(int x, int y)
    {
        if (CollectionUtils.isNotEmpty(points))
        {
            for (MapPoint point : points)
            {
                if ((point != null) &&
                    (point.getZone() != null) && point.getZone().contains(x, y) && // contains position
                    (point.getDevice() != null))
                {
                    return point.getDevice();
                }
            }
        }

        return null;
    }

    private void initCircleAnimations()
    {
        // Durations grow from inner to outer circle, and each circle's third argument is the
        // previous circle's radius, with 0 for the first.
        circleAnimations = new ArrayList<>();
        circleAnimations.add(new MapCircleAnimation(100L, allRadius[0], 0f,                                    Color.parseColor("#00000000")));//transparent
        circleAnimations.add(new MapCircleAnimation(200L, allRadius[1], circleAnimations.get(0).getRadius(),   Color.parseColor("#26009DCC"))); //#009DCC a 15%
        circleAnimations.add(new MapCircleAnimation(400L, allRadius[2], circleAnimations.get(1).getRadius(),   Color.parseColor("#19009DCC"))); //#009DCC a 10%
        circleAnimations.add(new MapCircleAnimation(600L, allRadius[3], circleAnimations.get(2).getRadius(),   Color.parseColor("#19009DCC")));
    }

    private boolean isNotAnimated()
    {
        // True only once change() has been called and at least two passes have completed.
        return (!isAnimated && animationNumber > 1);
    }

    private void resetData()
    {
        drawnPoints = 0;
        points.clear();
        circles.clear();
    }

    private void setupBitmap()
    {
        // The box image depends on BboxRepository.isEole(), and boxSize takes its larger side for
        // the inner radius.
        box        = BitmapFactory.decodeResource(resources, BboxRepository.getInstance(context).isEole() ? R.drawable.illu_eole_wi_fi_equipements : R.drawable.illu_bbox_sensation_map);
        boxSize    = box.getWidth() > box.getHeight() ? box.getWidth() : box.getHeight();

        blue           = BitmapFactory.decodeResource(resources, R.drawable.ico_legende_bleu);
        green          = BitmapFactory.decodeResource(resources, R.drawable.ico_legende_vert);
        blueSelected   = BitmapFactory.decodeResource(resources, R.drawable.ico_s_lection_bleu);
        greenSelected  = BitmapFactory.decodeResource(resources, R.drawable.ico_s_lection_vert);
        pointSize      = blueSelected.getWidth() > blueSelected.getHeight() ? blueSelected.getWidth() : blueSelected.getHeight();
    }

    private void setupData(Context c)
    {
        context = c;
        resources = getResources();
        cleanColor = ContextCompat.getColor(c, R.color.w_3);
        regular   = ResourcesCompat.getFont(c, R.font.bouygues_read_regular);
        bold      = ResourcesCompat.getFont(c, R.font.bouygues_read_condensed_regular);
        circlesNumbers = 3; //default
        resetData();
    }

    private void setupPaint()
    {
        drawPaint = new Paint();

        circlePaint = new Paint();
        circlePaint.setColor(0); //default is transparent
        circlePaint.setStrokeWidth(2.0F);
        circlePaint.setStyle(Paint.Style.STROKE); //Stroke

        bitmapPaint = new Paint();

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(context, R.color.w_8));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(CanvasUtils.dpToPx(context, 10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(regular);

        selectedTextPaint = new Paint();
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextSize(CanvasUtils.dpToPx(context, 10));
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setTypeface(bold);

        rectPaint = new Paint();
        rectPaint.setStrokeWidth(2.0F);
        rectPaint.setColor(0);
        rectPaint.setStyle(Paint.Style.STROKE); //Stroke
    }

    /* *********************************************************************************************
     * PUBLIC METHODS
     **********************************************************************************************/
    public void addCircle(int number, BboxInfo.SignalStrength strength, float radius)
    {
        // The number picks the settings passed to MapCircle. setupScreen numbers the first STRONG
        // ring 0, so it and any number above 5 take the default branch, while 4 and 5 share one
        // branch.
        switch (number)
        {
            case 1:
                circles.add(new MapCircle(strength, radius, 6, false));
                break;
            case 2:
                circles.add(new MapCircle(strength, radius, 10, true));
                break;
            case 3:
                circles.add(new MapCircle(strength, radius, 10, false));
                break;
            case 4:
            case 5:
                circles.add(new MapCircle(strength, radius, 14, true));
                break;
            default:
                circles.add(new MapCircle(strength, radius, 2, true));
                break;
        }
    }

    public void change(List<Equipment> newDevices)
    {
        // Keeps the caller's list itself; the next draw uses its contents as they are then.
        devices = newDevices;
        // Clearing the flag lets the growth loop finish after its current pass, if two passes are
        // done.
        isAnimated = false;
        setCirclesNumbers(devices);

        invalidate();
    }

    public Equipment getDevice()
    {
        return device;
    }

    public List<Equipment> getDevices()
    {
        return devices;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        clean(canvas);
        // Must run before setupScreen, which appends rings with addCircle; without it rings and
        // points would pile up from earlier frames.
        resetData();
        setupScreen();
        drawMainCircles(canvas);

        // Devices appear only after the intro animation has finished.
        if (isNotAnimated())
        {
            drawOtherCircles(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // A chain still looping stops at its next step; the next draw starts it again.
        if (!isNotAnimated())
        {
            // Only an unfinished animation is dropped; a finished one is kept, so reattaching
            // draws full circles without replaying.
            circleAnimations = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Consumes every event delivered through this listener.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int      x = (int) event.getX();
        int      y = (int) event.getY();
        // Returning false means that after a down event the view gets no more events of that
        // gesture, so selection happens on touch-down.
        Equipment device = getDeviceAtPosition(x, y);

        if ((device != null) && (listener != null))
        {
            select(device);
            listener.onDevice(device);
        }

        return false;
    }

    public void select(Equipment newDevice)
    {
        // Null, or the device already selected, changes nothing and triggers no redraw.
        if ((newDevice != null) && !newDevice.equals(device))
        {
            device = newDevice;
            invalidate();
        }
    }

    /**
     * Same rule as select, but the new highlight appears only on the next draw.
     */
    public void selectWithoutRefresh(Equipment newDevice)
    {
        if ((newDevice != null) && !newDevice.equals(device))
        {
            device = newDevice;
        }
    }

    public void setCirclesNumbers(List<Equipment> devices)
    {
        // Counts non-null STRONG devices: 0 to 2 give one ring, 5 give two, 12 give three and 19
        // give four; a null or empty list gives one.
        int strongDevicesNumber = 0;
        if (CollectionUtils.isNotEmpty(devices))
        {
            for (Equipment d : devices)
            {
                if (d != null && d.isSignal(BboxInfo.SignalStrength.STRONG))
                {
                    strongDevicesNumber++;
                }
            }
        }

        if (strongDevicesNumber <= 2)
        {
            circlesNumbers = 1;
        }
        else if (strongDevicesNumber <= 8)
        {
            circlesNumbers = 2;
        }
        else if (strongDevicesNumber <= 18)
        {
            circlesNumbers = 3;
        }
        else
        {
            circlesNumbers = 4;
        }
    }

    public void setListener(CircularView.OnDeviceListener listener)
    {
        this.listener = listener;
    }

    public void setup(Context context)
    {
        setupData(context);
        setupBitmap();
        setupPaint();
    }

    public void setupScreen()
    {

        screenRadius = (getWidth() / 2.0F);
        // With width 1000, screenRadius is 500; two rings give 250, then 250 + 250 × 0.40 = 350.
        radius = (circlesNumbers / 4F) * screenRadius; //circlesNumbers -> circles number to draw
        radius = (float) (radius + ((screenRadius - radius) * 0.40));

        center = Pair.create(getWidth() / 2F , (getHeight() / 2F) );

        allRadius[0] = (boxSize / 2.0F) + (pointSize * 1.20F);//inner circle
        allRadius[1] = radius * 0.75F;// good wifi
        allRadius[2] = radius * 1F;// average wifi
        allRadius[3] = radius * 1.25F;// intermediate
        // With boxSize 200, pointSize 50 and radius 350: allRadius[0] = 160 and allRadius[1] =
        // 262.5, so with two rings unit = (262.5 − 160 − 25) / 1 = 77.5.
        unit = (circlesNumbers > 1) ? (allRadius[1] - allRadius[0] - (pointSize / 2)) / (float) (circlesNumbers - 1) : 0F; //zero if only one circle to draw
        int i;
        for (i = 0; i < circlesNumbers; i++) {
            // STRONG rings are numbered from 0, so the MEDIUM and LOW rings get the next two
            // numbers.
            addCircle(i, BboxInfo.SignalStrength.STRONG, allRadius[0] + (unit * i));
        }
        // MEDIUM and LOW rings sit midway between their bounding radii; with the figures above
        // they are 306.25 and 393.75.
        addCircle(i, BboxInfo.SignalStrength.MEDIUM, (allRadius[2] - allRadius[1]) / 2 + allRadius[1]);
        addCircle(i + 1, BboxInfo.SignalStrength.LOW, (allRadius[3] - allRadius[2]) / 2 + allRadius[2]);

    }

    /* *********************************************************************************************
     * INNER CLASS
     **********************************************************************************************/
    public interface OnDeviceListener {
        void onDevice(Equipment device);
        void onFinished();
    }
}
