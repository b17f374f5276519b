package app.launcher;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import dralalio.launcher.R;

/** Binds a dialog's animation content (dialog_content_animation): the animation plays in a loop. */
public final class AnimationContent extends LambdaBase<Unit> implements Callback<View, Unit> {
    public static final AnimationContent INSTANCE = new AnimationContent();

    private AnimationContent() {
        super(1);
    }

    @Override
    public Unit invoke(View content) {
        LottieAnimationView animation = content.findViewById(R.id.animation_view);
        animation.setAnimation(R.raw.weather_update_2);
        animation.setRepeatCount(com.airbnb.lottie.LottieDrawable.INFINITE);
        animation.playAnimation();
        return Unit.INSTANCE;
    }
}
