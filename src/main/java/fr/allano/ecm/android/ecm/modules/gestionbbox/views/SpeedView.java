/*
 * Draws an animated gauge from four images: a background, a wedge of the gauge image whose sweep
 * follows the flow value, a wedge of the timer image that grows with elapsed time, and a rotated
 * needle. start() records a start time and duration, then runs a loop that invalidates the view
 * every 50 ms. Each onDraw recomputes the angle into mCurrentAngle, which the gauge wedge and the
 * needle both read. finish() freezes that angle and makes the next frames sweep it back to zero
 * over 800 ms, after which the loop stops and the listener's onFinish is called.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import fr.allano.ecm.android.R;

public class SpeedView extends View {
    /**
     * Reused on every frame; onDraw only updates right and bottom, so left and top stay at zero.
     */
    final RectF rect = new RectF(0, 0, 0, 0);
    final Matrix matrixIndicator = new Matrix();
    private Boolean isFinish = false;
    private Bitmap gauge;
    private Bitmap indicator;
    private Bitmap bg;
    private Bitmap timer;
    private float flowValue;
    /**
     * Written only by onDraw, so readers see the angle of the last drawn frame.
     */
    private float mCurrentAngle = 0;
    /**
     * Angle captured by finish(), the starting point of the return sweep.
     */
    private float mEndAngle = 0;
    private long totalTime = 0;
    private long startTime = 0;
    private long startFinishTime = 0;
    private final Handler refreshhandler = new Handler();
    private OnFlowGaugeListener mListener;

    public SpeedView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * Elapsed fraction of the run, clamped to 1; with totalTime 10000 and 2500 ms elapsed it gives
     * 0.25, which the timer wedge turns into 66°.
     */
    private float getCountTimer() {
        return (float) Math.min(System.currentTimeMillis() - startTime, totalTime) / totalTime;
    }

    /**
     * Falls linearly from mEndAngle to exactly 0; with mEndAngle 120 and 200 ms elapsed it gives
     * (800-200)/800*120 = 90, and from 800 ms on it is 0.
     */
    private float getFinishAngle() {
        final long FINISH_TIME = 800;
        return (FINISH_TIME - Math.min(System.currentTimeMillis() - startFinishTime, FINISH_TIME))
                / (float) FINISH_TIME * mEndAngle;
    }

    /**
     * Maps the flow to a sweep angle in degrees; zero, negative or NaN flow gives 0.
     */
    private float getFlowRadius() {
        // Lineaire par morceaux
        if (flowValue > 0.0f && flowValue < 2.0f) {
            // 0.0f - 2.0f == 0.0° - 61°
            return flowValue * 30.5f;
        } else if (flowValue >= 2.0f && flowValue < 10.0f) {
            // Eight units cover 61° more, so flow 5 gives 61 + 3*7.625 = 83.875.
            return(61.0f + (flowValue - 2.0f) * 7.625f);
        } else if (flowValue >= 10.0f && flowValue < 25.0f) {
            // At flow 10 this gives about 122, meeting the end of the previous piece.
            return(101.66f + flowValue * 2.033f);
        } else if (flowValue >= 25.0f) {
            // limited to the full gauge sweep of 264°
            return(Math.min(264.0f, 120.6666f + 1.2333f * flowValue));
        } else {
            return 0;
        }
    }

    private void initViews() {
        gauge = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.jauge_full_blue);
        indicator = BitmapFactory.decodeResource(this.getContext().getResources(),
                R.drawable.bwifi_speedtest_jauge_aiguille);
        bg = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.jauge_start_only);
        timer = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.jauge_test);
    }

    /**
     * Must be called while the loop is running, since only the loop detects the end of the sweep
     * and calls onFinish.
     */
    public void finish() {
        mEndAngle = mCurrentAngle;
        isFinish = true;
        startFinishTime = System.currentTimeMillis();
    }

    /**
     * Paints a pie wedge starting at 138° and sweeping mCurrentAngle, then SRC_IN keeps only the
     * bitmap's pixels that fall under the wedge. The oval uses the width for both sides, so it is
     * circular. With a full sweep of 264° the wedge ends at 42°, leaving the gap centred on the
     * bottom.
     */
    public Bitmap getCroppedBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF();
        rectF.set(0, 0, bitmap.getWidth(), bitmap.getWidth());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.parseColor("#BAB399"));
        canvas.drawArc(rectF, 138, mCurrentAngle, true, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Same masking as the gauge wedge, but the sweep is 264° times the elapsed fraction; only the
     * wedge's alpha matters, so the default paint colour serves.
     */
    public Bitmap getTimerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF();
        rectF.set(0, 0, bitmap.getWidth(), bitmap.getWidth());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawArc(rectF, 138, 264 * getCountTimer(), true, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();

        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0 || gauge == null) {
            return;
        }

        rect.right = getWidth();
        rect.bottom = getHeight();

        float newAngle;

        if (isFinish) {
            newAngle = getFinishAngle();
        } else {
            newAngle = getFlowRadius();
        }

        // Stored before drawing because getCroppedBitmap, the needle and the refresh loop's end
        // check all read this field.
        mCurrentAngle = newAngle;

        canvas.drawBitmap(bg, null, rect, null);

        canvas.drawBitmap(getCroppedBitmap(gauge), null, rect, null);

        final Bitmap t = getTimerBitmap(timer);

        canvas.drawBitmap(t, null, rect, null);

        matrixIndicator.reset();

        // move the needle's anchor to the origin, rotate it, then move it to the center
        matrixIndicator.postTranslate(-indicator.getWidth() / 2, -getHeight() / 2);
        // The needle turns by the same amount as the gauge wedge, offset by -132°.
        matrixIndicator.postRotate(mCurrentAngle + -132);
        matrixIndicator.postTranslate(getWidth() / 2, getWidth() / 2);

        canvas.drawBitmap(indicator, matrixIndicator, null);
    }

    public void setFlow(final float flow) {
        flowValue = flow;
    }

    public void setOnFlowGaugeListener(final OnFlowGaugeListener listener) {
        mListener = listener;
    }

    public void start(long totalTimeInMs) {
        stop();

        startTime = System.currentTimeMillis();
        startFinishTime = 0;
        isFinish = false;
        totalTime = totalTimeInMs;
        refreshhandler.removeCallbacks(refreshThread);
        // Run directly so the first repaint is requested at once; the runnable then schedules
        // itself.
        refreshThread.run();
    }

    public void stop() {
        refreshhandler.removeCallbacks(refreshThread);
    }

    private final Runnable refreshThread = new Runnable() {
        @Override
        public void run() {
            // On invalide la vue à chaque rafraichissement,
            // pour qu'elle soit toujours repeinte avec
            // le nouvel angle
            invalidate();

            // The loop ends only after a frame has stored an angle of exactly 0 during the finish
            // sweep; otherwise it keeps rescheduling itself.
            if (isFinish && mCurrentAngle == 0) {
                stop();

                if (mListener != null) {
                    mListener.onFinish();
                }
            } else {
                // On reposte à la fin de la pile dans 1/20ème de seconde
                refreshhandler.postDelayed(this, 50);
            }
        }
    };

    public interface OnFlowGaugeListener {

        void onFinish();
    }
}
