/*
 * Compound share button that inflates its own layout and switches between a share icon and a
 * progress spinner by fading their alpha. A tap on the root calls the onShareClick callback and
 * fades in the spinner; callers later call showShareButton to bring the icon back. Whether the
 * spinner is fully hidden serves as the busy flag, so no separate state is kept.
 */
package ru.cynetro.foodle.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import foodle.platform.gdjx.R;

import kotlin.Unit;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class ShareButtonView extends RelativeLayout {
    // Property references handed to the view delegates
    static final kotlin.reflect.KProperty[] delegatedProperties;
    private final kotlin.properties.ReadOnlyProperty rootLayout$delegate;
    private final kotlin.properties.ReadOnlyProperty progressBar$delegate;
    private final kotlin.properties.ReadOnlyProperty shareButtonCircle$delegate;
    /**
     * Defaults to NoOpAction, so a tap before setOnShareClick still switches to the spinner.
     */
    private kotlin.jvm.functions.Function0<Unit> onShareClick;

    static {
        kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[3];
        PropertyReference1Impl rootLayoutProperty = new PropertyReference1Impl(ShareButtonView.class, "rootLayout", "getRootLayout()Landroid/widget/RelativeLayout;", 0);
        Reflection.property1(rootLayoutProperty);
        properties[0] = rootLayoutProperty;
        PropertyReference1Impl progressBarProperty = new PropertyReference1Impl(ShareButtonView.class, "progressBar", "getProgressBar()Landroid/widget/ProgressBar;", 0);
        Reflection.property1(progressBarProperty);
        properties[1] = progressBarProperty;
        PropertyReference1Impl shareButtonCircleProperty = new PropertyReference1Impl(ShareButtonView.class, "shareButtonCircle", "getShareButtonCircle()Landroid/widget/ImageView;", 0);
        Reflection.property1(shareButtonCircleProperty);
        properties[2] = shareButtonCircleProperty;
        delegatedProperties = properties;
    }

    public ShareButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.onShareClick = NoOpAction.INSTANCE;
        // The delegates are assigned before initView runs, because initView already reads
        // rootLayout through them.
        this.rootLayout$delegate = ViewBindingsKt.bindView(this, R.id.rootLayout);
        this.progressBar$delegate = ViewBindingsKt.bindView(this, R.id.progressBar);
        this.shareButtonCircle$delegate = ViewBindingsKt.bindView(this, R.id.shareButtonCircle);
        initView();
    }

    public final void initView() {
        inflate(getContext(), R.layout.share_button_layout, this);
        getRootLayout().setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Taps count only while the spinner's alpha is exactly 0, so repeated taps during
                // loading or mid-fade are ignored.
                if (getProgressBar().getAlpha() == 0.0f) {
                    // The callback runs before the spinner fade starts.
                    onShareClick.invoke();
                    showProgress();
                }
            }
        });
    }

    public final void showShareButton() {
        Runnable animation = new Runnable() {
            @Override
            public final void run() {
                getProgressBar().animate().alpha(0.0f).setDuration(250);
                getShareButtonCircle().animate().alpha(1.0f).setDuration(250);
            }
        };
        // Waits 500 ms and then fades over 250 ms, so the icon is fully back and tappable about
        // 750 ms after the call. The no-argument Handler posts to the calling thread's Looper, so
        // this must be called from a thread that has one, such as the main thread.
        new Handler().postDelayed(animation, 500);
    }

    public final void showProgress() {
        // Once the spinner's alpha rises above 0, taps are blocked until showShareButton fades it
        // out again.
        getProgressBar().animate().alpha(1.0f).setDuration(150);
        getShareButtonCircle().animate().alpha(0.0f).setDuration(150);
    }

    public final void setOnShareClick(kotlin.jvm.functions.Function0<Unit> listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        this.onShareClick = listener;
    }

    private final ProgressBar getProgressBar() {
        // Each getter indexes delegatedProperties, so the array order must stay 0 rootLayout, 1
        // progressBar, 2 shareButtonCircle.
        return (ProgressBar) progressBar$delegate.getValue(this, delegatedProperties[1]);
    }

    private final RelativeLayout getRootLayout() {
        return (RelativeLayout) rootLayout$delegate.getValue(this, delegatedProperties[0]);
    }

    private final ImageView getShareButtonCircle() {
        return (ImageView) shareButtonCircle$delegate.getValue(this, delegatedProperties[2]);
    }
}
