/*
 * Data-binding adapters that let layout XML set visibility, wording lookups, images, colours and
 * animated progress on views. Data binding picks among same-named attributes by view type, so
 * "wording" and "visibility" each have a TextView or View version and a CustomECMLoadingButton
 * version.
 */
package fr.allano.ecm.android.ecm.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.customviews.CustomECMLoadingButton;

public class BindingAdapterUtils {

	@BindingAdapter("visibility")
	public static void setVisibility(View view, boolean visibility) {
		// False gives INVISIBLE, which keeps the view's layout space, unlike "hidden", which uses
		// GONE.
		view.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
	}

	@BindingAdapter("pastille")
	public static void setPastille(@NonNull ImageView imageView, boolean open) {
		imageView.setImageResource(open ? R.drawable.indice_store_ouvert : R.drawable.indice_store_ferme);
	}

	@BindingAdapter({"hasFixedSize", "nestedScrollingEnabled"})
	public static void setRecyclerViewValues(RecyclerView recyclerView, boolean hasFixedSize, boolean nestedScrollingEnabled){
		recyclerView.setHasFixedSize(hasFixedSize);
		recyclerView.setNestedScrollingEnabled(nestedScrollingEnabled);
	}

	@BindingAdapter("wording")
	public static void setWording(@NonNull TextView textView, @NonNull String value){
		textView.setText(Wording.getString(value));
	}

	/**
	 * This overload is chosen for CustomECMLoadingButton because that type is more specific than
	 * TextView.
	 */
	@BindingAdapter("wording")
	public static void setWording(@NonNull CustomECMLoadingButton loadingButton, @NonNull String value) {
		loadingButton.setText(Wording.getString(value));
	}

	@BindingAdapter("hidden")
	public static void setHidden(@NonNull View view, boolean visible){
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@BindingAdapter({"url"})
	public static void setImageUrl(@NonNull ImageView imageView, String url) {
		// The same drawable serves as both placeholder and error image, so a failed or null url
		// leaves the loading icon in place.
		RequestOptions options = new RequestOptions()
				.placeholder(R.drawable.ico_mobile_blue)
				.error(R.drawable.ico_mobile_blue);

		RequestManager requestManager = Glide.with(imageView);
		// Options are set as defaults on the manager from Glide.with(imageView), then the bitmap
		// request is built and loaded into the view.
		requestManager.setDefaultRequestOptions(options);
		RequestBuilder<Bitmap> requestBuilder = requestManager.asBitmap();
		requestBuilder.load(url);
		requestBuilder.into(imageView);
	}

	/**
	 * On the loading button, "visibility" toggles enabled state instead of hiding the view.
	 */
	@BindingAdapter("visibility")
	public static void setButtonStatus(@NonNull CustomECMLoadingButton loadingButton, boolean enable) {
		loadingButton.setEnabled(enable);
	}

	@BindingAdapter("bgcolor")
	public static void setBgColor(@NonNull View view, @ColorRes int id) {
		view.setBackgroundColor(ContextCompat.getColor(view.getContext(), id));
	}

	@BindingAdapter("hint")
	public static void setHintWording(@NonNull TextInputLayout textInputLayout, @NonNull String wording) {
		textInputLayout.setHint(Wording.getString(wording));
	}

	@BindingAdapter("image")
	public static void setImageResource(@NonNull ImageView imageView, @DrawableRes int id) {
		imageView.setImageResource(id);
	}

	@BindingAdapter({"android:progress", "colorId"})
	public static void setProgressAnimate(@NonNull final ProgressBar progressBar, int progress, @ColorRes int colorId) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// mutate gives this bar its own drawable copy, so the colour filter does not tint
			// other bars that share the resource. The progress is then set as given, without
			// animation.
			Drawable progressDrawable = progressBar.getProgressDrawable().mutate();
			progressDrawable.setColorFilter(ContextCompat.getColor(progressBar.getContext(), colorId), PorterDuff.Mode.SRC_IN);
			progressBar.setProgressDrawable(progressDrawable);
			progressBar.setProgress(progress);
		} else {
			// The value is treated as a percentage of max: max 200 and progress 30 animate from
			// the current value to 60 over 400 ms.
			ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), (int) (progressBar.getMax() * (progress / 100.0)));
			progressAnimator.setDuration(400);
			progressAnimator.setInterpolator(new DecelerateInterpolator());
			progressAnimator.start();

			ColorStateList tintList = progressBar.getProgressTintList();
			int from;
			// With no tint yet, the start colour equals the target, so the first bind animates no
			// visible colour change.
			if (tintList == null) {
				from = ContextCompat.getColor(progressBar.getContext(), colorId);
			} else {
				from = tintList.getDefaultColor();
			}
			int to = ContextCompat.getColor(progressBar.getContext(), colorId);

			ValueAnimator colorAnimator = ValueAnimator.ofArgb(from, to).setDuration(400);
			colorAnimator.addUpdateListener(animation -> {
				int currentColor = (Integer) animation.getAnimatedValue();
				// A one-entry list makes currentColor its default colour, so the next bind reads
				// it back through getDefaultColor as the fade's start.
				progressBar.setProgressTintList(new ColorStateList(new int[][]{new int[]{0}}, new int[]{currentColor}));
			});
			colorAnimator.start();
		}
	}
}
