/*
 * Shows a non-cancelable loading dialog whose icon is a LoadingDrawable animated by an endlessly
 * reversing one-second ValueAnimator. initLayout ignores the requested layout and always passes
 * the loading layout to the base builder. The constructors differ only in what they show: the logo
 * on a transparent background, the logo with an optional message on white, or a chosen drawable.
 * With the drawable constructor, a resId of 0 hides the icon and only lightly dims the screen.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensarix.dialog.BasicDialogBuilder;

import graphics.LoadingDrawable;
import kr.eltetec.R;

public class LoadingDialog extends BasicDialogBuilder {

    private final ImageView icon;
    private final Context context;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        findView(R.id.dialog_loading_view).setBackgroundColor(Color.TRANSPARENT);
        icon = findView(R.id.icon);
        TextView body = findView(R.id.dialog_message);
        body.setVisibility(View.GONE);
        startLoadingAnimation(R.drawable.img_logo);
        setCancelable(false);
    }

    @Override
    protected void initLayout(int layoutId) {
        super.initLayout(R.layout.layout_common_loading_dialog_message);
    }

    public LoadingDialog(Context context, CharSequence message) {
        super(context);
        this.context = context;
        View view = findView(R.id.dialog_loading_view);
        icon = findView(R.id.icon);
        TextView body = findView(R.id.dialog_message);

        startLoadingAnimation(R.drawable.img_logo);
        // An empty or null message hides the text and keeps the background transparent.
        if (!TextUtils.isEmpty(message)) {
            view.setBackgroundColor(Color.WHITE);
            body.setText(message);
            body.setVisibility(View.VISIBLE);
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
            body.setVisibility(View.GONE);
        }
        setCancelable(false);
    }

    private void startLoadingAnimation(int resId) {
        try {
            LoadingDrawable loadingDrawable = new LoadingDrawable(context, resId);
            icon.setImageDrawable(loadingDrawable);

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1.0f);
            // 2 is ValueAnimator.REVERSE and -1 is INFINITE, so the value runs 0 to 1 and back
            // each second without end.
            valueAnimator.setRepeatMode(2);
            valueAnimator.setRepeatCount(-1);
            valueAnimator.setDuration(1000L);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            loadingDrawable.setAnimator(valueAnimator);
            loadingDrawable.setAnimating(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public LoadingDialog(Context context, int resId) {
        super(context);
        this.context = context;
        icon = findView(R.id.icon);
        findView(R.id.dialog_loading_view).setBackgroundColor(Color.TRANSPARENT);
        // A resId of 0 shows no icon; the window gets a transparent background and a light 0.2 dim
        // instead.
        if (resId == 0) {
            icon.setVisibility(View.GONE);
            if (getWindow() != null) {
                getWindow().setDimAmount(0.2f);
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        } else {
            startLoadingAnimation(resId);
        }
        setCancelable(false);
    }

}
