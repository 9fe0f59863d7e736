package fr.allano.ecm.android.assistance.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html image getter for the diagnosis texts: each <img> gets an empty drawable at once, and Glide
 * loads its source into it; the text view is then laid out again to show the picture.
 */
public class GlideImageGetter implements Html.ImageGetter {

    private final TextView mTextView;
    private final Context mContext;

    public GlideImageGetter(TextView textView, Context context) {
        mTextView = textView;
        mContext = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        holder.setBounds(0, 0, 0, 0);
        if (mContext == null || source == null) {
            return holder;
        }
        Glide.with(mContext).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                holder.addLevel(1, 1, resource);
                holder.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                holder.setLevel(1);
                mTextView.setText(mTextView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return holder;
    }
}
