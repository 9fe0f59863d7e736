/*
 * A button that shows loading progress. It is a RelativeLayout that inflates a button over a
 * progress bar, using either the normal or the inverted layout. A tap while idle switches it to
 * loading and notifies the state listener. The tap is then passed to the listener given through
 * setOnClickListener, and a timed animation fills the bar; when that animation ends, the button
 * returns to idle. The texts and the inverted flag come from XML attributes and must be read
 * before the layout is built.
 */
package fr.allano.ecm.android.ecm.customviews

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout

import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.ProgressButtonBinding
import fr.allano.ecm.android.databinding.ProgressButtonInvertedBinding
import fr.allano.ecm.android.ecm.utils.ui.AnimatorListenerWrapper

class ProgressButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    enum class State {
        IDLE,
        LOADING
    }

    private lateinit var progressBtn: Button
    private lateinit var progressBar: ProgressBar

    /**
     * Holds the caller's click listener, which is called from the inner button's handler and is
     * not attached to this layout.
     */
    private var onClickListener: OnClickListener? = null

    /**
     * The current fill animation, kept so that setLoading and stopLoadingAnimation can cancel it.
     */
    private var progressAnimator: ObjectAnimator? = null

    /**
     * Still null while init runs, so the first idle notification reaches no listener.
     */
    var progressButtonListener: ProgressButtonListener? = null

    private var state: State = State.IDLE

    private var loadingText: String? = null
    private var idleText: String? = null

    private var isInverted = false

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ProgressButton)
            if (typedArray.hasValue(R.styleable.ProgressButton_loading_text)) {
                loadingText = typedArray.getString(R.styleable.ProgressButton_loading_text)
            }
            if (typedArray.hasValue(R.styleable.ProgressButton_idle_text)) {
                idleText = typedArray.getString(R.styleable.ProgressButton_idle_text)
            }
            if (typedArray.hasValue(R.styleable.ProgressButton_isInverted)) {
                isInverted = typedArray.getBoolean(R.styleable.ProgressButton_isInverted, false)
            }
            // The wording keys are read after the plain texts, so when both are set the key's
            // value wins.
            if (typedArray.hasValue(R.styleable.ProgressButton_loading_text_wording_key)) {
                val wordingKey = typedArray.getString(R.styleable.ProgressButton_loading_text_wording_key)
                loadingText = Wording.getString(wordingKey)
            }
            if (typedArray.hasValue(R.styleable.ProgressButton_idle_text_wording_key)) {
                val wordingKey = typedArray.getString(R.styleable.ProgressButton_idle_text_wording_key)
                idleText = Wording.getString(wordingKey)
            }

            typedArray.recycle()
        }

        // Must run after the attributes are read, because isInverted picks the layout and idleText
        // is shown straight away.
        initLayout()
    }

    private fun animate(onEnd: () -> Unit) {
        // The default of 200 hundredths gives a baseDuration of 2000 ms and a 10000 ms fill; with
        // the interpolator's exponent of -5x, the bar is about 99.3% full when the animation ends.
        val baseDurationCentiemeSeconde = Wording.getLong("coefficient_progress_button_centieme_seconde", 200L)
        val baseDuration = 10 * baseDurationCentiemeSeconde // Centièmes de seconde => millisecondes
        val longDuration = 5 * baseDuration // 50 x baseDurationCentiemeSeconde

        progressAnimator = ObjectAnimator.ofInt(
            progressBar,
            "progress",
            progressBar.progress,
            progressBar.max
        )?.apply {
            interpolator = ProgressButtonInterpolator(longDuration, baseDuration)

            duration = longDuration

            // Animator.cancel also fires onAnimationEnd, so any cancel made while this listener is
            // attached returns the button to idle.
            addListener(object : AnimatorListenerWrapper() {
                override fun onAnimationEnd(animator: Animator?) {
                    onEnd()

                }
            })
            start()
        }
    }


    private fun initButtonClickListener() {
        progressBtn.setOnClickListener {
            // Taps during LOADING are ignored, so the outer listener fires at most once per
            // loading cycle.
            when (this.state) {
                State.IDLE -> {
                    // The state changes first, so the outer listener runs with the button already
                    // in the loading state.
                    this.setLoadingState()

                    this.onClickListener?.onClick(this)
                }
                State.LOADING -> {

                }
            }
        }
    }

    private fun initLayout() {
        // The container itself does not take taps; only the inner button handles them.
        isClickable = false

        if (isInverted) {
            ProgressButtonInvertedBinding.inflate(LayoutInflater.from(context), this, true)
                .apply {
                    this@ProgressButton.progressBtn = this.progressBtn
                    this@ProgressButton.progressBar = this.progressBar
                }
        } else {
            ProgressButtonBinding.inflate(LayoutInflater.from(context), this, true)
                .apply {
                    this@ProgressButton.progressBtn = this.progressBtn
                    this@ProgressButton.progressBar = this.progressBar
                }
        }

        setIdleState()

        initButtonClickListener()
    }

    private fun setIdleState() {
        progressBtn.text = idleText ?: ""
        setProgress(100, true)
        state = State.IDLE
        progressBtn.isClickable = true
        progressButtonListener?.onProgressButtonStateChanged(State.IDLE)
    }

    private fun setLoadingState() {
        progressBtn.isClickable = false
        // Falls back to the idle text when no loading text is set, and then to an empty string.
        progressBtn.text = loadingText ?: idleText ?: ""
        // The bar restarts from 0 without animation, and animate then fills it up to max.
        setProgress(0, false)
        state = State.LOADING
        progressButtonListener?.onProgressButtonStateChanged(state)

        this.animate(onEnd = {
            this.setIdleState()
        })
    }

    private fun setProgress(progress: Int, withAnimation: Boolean) {
        // The animated setProgress overload exists only from API 24; on earlier versions the bar
        // jumps straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, withAnimation)
        } else {
            progressBar.progress = progress
        }
    }

    fun getText(): String {
        // Returns the idle text even while loading, and an empty string when none is set.
        return idleText ?: ""
    }

    fun setText(value: String) {
        // While loading, the new text is only stored, and it appears when the button returns to
        // idle.
        idleText = value
        if (state == State.IDLE) {
            setIdleState() // Repasse en idleState pour appliquer
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // Only the inner views change; the layout's own enabled flag is left unchanged.
        progressBtn.isEnabled = enabled
        progressBar.isEnabled = enabled
    }

    fun setLoading(text: String) {
        loadingText = text
        if (state == State.LOADING) {
            // The listeners are removed first so that the cancel does not fire the idle callback;
            // the loading state then restarts with the bar back at 0.
            progressAnimator?.removeAllListeners()
            progressAnimator?.cancel()
            setLoadingState() // Repasse en LoadingState pour appliquer
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        onClickListener = listener
    }

    fun stopLoadingAnimation() {
        // Can be called in either state; when already idle, it simply reapplies the idle look.
        progressAnimator?.cancel()
        setIdleState()
    }
}
