/*
 * Plays a looping-free ball animation in which nine inflated ball views drift between preset
 * layouts and each of up to six problem strings is shown in turn on a highlighted ball. Per-ball
 * positions, scales and alphas live in parallel step tables; startAnimation places the balls at
 * step 0, then playStep animates each later step and chains into the next one from its end
 * listener. The number of steps played depends on how many problems were set, so setProblems must
 * be called before startAnimation. After the last step, playCollapse pulls every other ball into
 * the last labelled ball, shrinks that ball away and then notifies the optional
 * AnimatorEndListener.
 */
package com.renvozo.nortadex.galderel.manager.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import resources.AppResources;

public class BeautyUnplanAnimationView extends FrameLayout {
    private AnimatorEndListener endListener;
    private List<BallHolder> balls;
    private List<String> problems;
    private TextView textView;
    /**
     * The length of this array decides how many balls are built, and every row of the position,
     * scale and alpha tables is indexed by ball, so each row must hold at least this many entries.
     */
    private int[] ballImages = { AppResources.DrawableRes.beauty_manager_animate_ball_1, AppResources.DrawableRes.beauty_manager_animate_ball_1,
            AppResources.DrawableRes.beauty_manager_animate_ball_3, AppResources.DrawableRes.beauty_manager_animate_ball_4, AppResources.DrawableRes.beauty_manager_animate_ball_5,
            AppResources.DrawableRes.beauty_manager_animate_ball_5, AppResources.DrawableRes.beauty_manager_animate_ball_7, AppResources.DrawableRes.beauty_manager_animate_ball_3,
            AppResources.DrawableRes.beauty_manager_animate_ball_9,
    };
    // Relative positions per step; -1 means the ball stays where it is and only wiggles.
    private float[][] xPositions = {
            { 0.463f, 0.16f, 0.659f, 0.07f, 0.613f, 0.834f, 0.926f, 0.303f, 0.343f },
            { 0.484f, 0.224f, 0.82f, 0.66f, 0.336f, 0.143f, 0.049f, 0.679f, 0.874f },
            { 0.484f, -1, -1, -1, -1, -1, -1, -1, -1 },
            { 0.17f, 0.937f, 0.5f, 0.067f, 0.669f, 0.85f, 0.239f, 0.139f, 0.336f },
            { -1, -1, 0.5f, -1, -1, -1, -1, -1, -1 },
            { 0.844f, 0.501f, 0.18f, 0.087f, 0.881f, 0.334f, 0.827f, 0.687f, 0.674f },
            { -1, 0.501f, -1, -1, -1, -1, -1, -1, -1 },
            { 0.809f, 0.14f, 0.897f, 0.164f, 0.499f, 0.666f, 0.259f, 0.339f, 0.629f },
            { -1, -1, -1, -1, 0.499f, -1, -1, -1, -1 },
            { 0.501f, 0.633f, 0.681f, 0.069f, 0.177f, 0.849f, 0.254f, 0.849f, 0.37f },
            { 0.501f, -1, -1, -1, -1, -1, -1, -1, -1 },
            { 0.199f, 0.684f, 0.156f, 0.069f, 0.899f, 0.337f, 0.736f, 0.497f, 0.684f },
            { -1, -1, -1, -1, -1, -1, -1, 0.497f, -1 },
    };
    /**
     * Read together with xPositions as centre coordinates, as fractions of the view's height; the
     * -1 entries fall in the same cells as in xPositions. In each even row the single real entry
     * repeats the previous row's value, so the ball that was just labelled holds still while the
     * others wiggle.
     */
    private float[][] yPositions = {
            { 0.307f, 0.341f, 0.286f, 0.259f, 0.416f, 0.259f, 0.379f, 0.203f, 0.416f },
            { 0.439f, 0.376f, 0.48f, 0.651f, 0.554f, 0.513f, 0.437f, 0.337f, 0.317f },
            { 0.439f, -1, -1, -1, -1, -1, -1, -1, -1 },
            { 0.487f, 0.394f, 0.436f, 0.507f, 0.56f, 0.459f, 0.414f, 0.347f, 0.543f },
            { -1, -1, 0.436f, -1, -1, -1, -1, -1, -1 },
            { 0.624f, 0.414f, 0.359f, 0.353f, 0.339f, 0.536f, 0.43f, 0.501f, 0.287f },
            { -1, 0.414f, -1, -1, -1, -1, -1, -1, -1 },
            { 0.496f, 0.529f, 0.437f, 0.334f, 0.419f, 0.409f, 0.607f, 0.316f, 0.55f },
            { -1, -1, -1, -1, 0.419f, -1, -1, -1, -1 },
            { 0.436f, 0.5f, 0.356f, 0.493f, 0.337f, 0.543f, 0.569f, 0.273f, 0.497f },
            { 0.436f, -1, -1, -1, -1, -1, -1, -1, -1 },
            { 0.357f, 0.27f, 0.507f, 0.426f, 0.586f, 0.57f, 0.623f, 0.446f, 0.414f },
            { -1, -1, -1, -1, -1, -1, -1, 0.446f, -1 },
    };
    /**
     * Applied to the whole ball view, so a ball's text scales with it.
     */
    private float[][] scales = {
            { 1f, 0.1f, 0.5f, 1f, 0.625f, 0.185f, 1f, 0.25f, 0.9f },
            { 1f, 0.1f, 0.43f, 1f, 0.385f, 0.1f, 1f, 0.25f, 0.21f },
            { 1f, 0.1f, 0.43f, 1f, 0.385f, 0.1f, 1f, 0.25f, 0.21f },
            { 0.115f, 0.1f, 0.83f, 1f, 0.385f, 0.1f, 1f, 0.25f, 0.71f },
            { 0.115f, 0.1f, 0.83f, 1f, 0.385f, 0.1f, 1f, 0.25f, 0.71f },
            { 0.115f, 0.98f, 0.14f, 1f, 0.165f, 0.475f, 1f, 0.25f, 0.9f },
            { 0.115f, 0.98f, 0.14f, 1f, 0.165f, 0.475f, 1f, 0.25f, 0.9f },
            { 0.115f, 0.185f, 0.14f, 1f, 0.86f, 0.62f, 1f, 0.4f, 1f },
            { 0.115f, 0.185f, 0.14f, 1f, 0.86f, 0.62f, 1f, 0.4f, 1f },
            { 0.98f, 0.6f, 0.325f, 1f, 0.205f, 0.135f, 1f, 0.1f, 1f },
            { 0.98f, 0.6f, 0.325f, 1f, 0.205f, 0.135f, 1f, 0.1f, 1f },
            { 0.125f, 0.275f, 0.165f, 1f, 0.12f, 0.475f, 1f, 1f, 1f },
            { 0.125f, 0.275f, 0.165f, 1f, 0.12f, 0.475f, 1f, 1f, 1f },
    };
    /**
     * Applied only to the ball image, which lets text fade separately through textAlphas.
     */
    private float[][] alphas = {
            { 1f, 0.48f, 0.76f, 1f, 0.86f, 0.4f, 1f, 1f, 1f, },
            { 1f, 0.48f, 0.76f, 1f, 0.86f, 1f, 1f, 1f, 1f, },
            { 1f, 0.48f, 0.76f, 1f, 0.86f, 1f, 1f, 1f, 1f, },
            { 0.2f, 0.48f, 1f, 1f, 0.64f, 1f, 1f, 0.7f, 1f, },
            { 0.2f, 0.48f, 1f, 1f, 0.64f, 1f, 1f, 0.7f, 1f, },
            { 0.2f, 1f, 1f, 1f, 0.64f, 0.68f, 1f, 0.7f, 1f, },
            { 0.2f, 1f, 1f, 1f, 0.64f, 0.68f, 1f, 0.7f, 1f, },
            { 0.6f, 0.3f, 1f, 1f, 1f, 0.3f, 1f, 0.7f, 1f, },
            { 0.6f, 0.3f, 1f, 1f, 1f, 0.3f, 1f, 0.7f, 1f, },
            { 0.8f, 0.18f, 1f, 1f, 1f, 0.3f, 1f, 0.7f, 1f, },
            { 0.98f, 0.18f, 1f, 1f, 1f, 0.3f, 1f, 0.7f, 1f, },
            { 0.32f, 0.13f, 0.7f, 1f, 1f, 0.3f, 1f, 1f, 1f, },
            { 0.32f, 0.13f, 0.7f, 1f, 1f, 0.3f, 1f, 1f, 1f, },
    };
    // Text alpha per step for the balls that carry text (indices 0, 1, 2, 4, 7).
    private float[][] textAlphas = {
            { 0f, 0, 0, 0, 0, },
            { 1f, 0, 0, 0, 0, },
            { 1f, 0, 0, 0, 0, },
            { 0, 0, 1f, 0, 0, },
            { 0, 0, 1f, 0, 0, },
            { 0, 1f, 0, 0, 0, },
            { 0, 1f, 0, 0, 0, },
            { 0, 0, 0, 1f, 0, },
            { 0, 0, 0, 1f, 0, },
            { 1f, 0, 0, 0, 0, },
            { 1f, 0, 0, 0, 0, },
            { 0, 0, 0, 0, 1f, },
            { 0, 0, 0, 0, 1f, },
    };
    /**
     * Entry 0 is 0 because step 0 is set directly in startAnimation rather than animated; the
     * remaining entries are milliseconds for steps 1 to 12, matching the 13 table rows.
     */
    private long[] durations = {
            0, 400, 400, 250, 200, 250, 400, 250, 400, 250, 400, 250, 400
    };
    /**
     * Index of the ball that most recently got a problem string; it starts at 0, so with no
     * problems the collapse gathers around ball 0.
     */
    int textIndex = 0;

    /**
     * The two shorter constructors delegate here, so initViews runs once per instance.
     */
    public BeautyUnplanAnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    public BeautyUnplanAnimationView(@NonNull Context context) {
        this(context, null);
    }

    public BeautyUnplanAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        balls = new ArrayList<>();
        for (int i = 0; i < ballImages.length; i++) {
            // Inside this loop textView is a local that shadows the field; the field is only
            // assigned after the loop, to a separately inflated text view.
            View ballView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.beauty_manager_unplan_animate_ball, this, false);
            TextView textView = (TextView) ballView.findViewById(AppResources.IdRes.ballTV);
            // Only balls 0, 1, 2, 4 and 7 get a text colour; these are the balls that later carry
            // text.
            if (i == 0 || i == 1) {
                textView.setTextColor(Color.parseColor("#ffffff"));
            } else if (i == 2 || i == 7) {
                textView.setTextColor(Color.parseColor("#8a71ba"));
            } else if (i == 4) {
                textView.setTextColor(Color.parseColor("#ff6899"));
            }
            ImageView ballImage = (ImageView) ballView.findViewById(AppResources.IdRes.ballIV);
            ballImage.setImageResource(ballImages[i]);
            // Inserting at index 0 puts each new ball beneath the earlier ones, so ball 0 draws on
            // top of all other balls.
            addView(ballView, 0);
            balls.add(new BallHolder(ballView, textView, ballImage));
        }
        textView = (TextView) LayoutInflater.from(context).inflate(AppResources.LayoutRes.beauty_manager_unplan_animate_text, this, false);
        // Added last, so it draws above every ball.
        addView(textView);
    }

    /**
     * May be left unset; the collapse checks for null before calling it.
     */
    public void setAnimatorEndListener(AnimatorEndListener listener) {
        endListener = listener;
    }

    /**
     * Must be non-null before startAnimation, since playStep reads its size. Its length sets how
     * many steps run, and only the first six strings are ever shown.
     */
    public void setProblems(List<String> problems) {

        this.problems = problems;
    }

    public void startAnimation() {
        // Posted rather than run inline because the placement below depends on the measured sizes
        // of this view and of each ball.
        post(new Runnable() {
            @Override public void run() {
                int j = 0;
                for (int i = 0; i < balls.size(); i++) {
                    BallHolder holder = balls.get(i);
                    // j counts only the text-carrying balls, mapping them in order to the five
                    // columns of textAlphas.
                    if (i == 0 || i == 1 || i == 2 || i == 4 || i == 7) {
                        holder.ballText.setVisibility(VISIBLE);
                        holder.ballText.setAlpha(textAlphas[0][j]);
                        j++;
                    }
                    holder.ballView.setScaleX(scales[0][i]);
                    holder.ballView.setScaleY(scales[0][i]);

                    // Centres the ball on the fraction: for a 1080-pixel-wide view, x 0.463 and a
                    // 200-pixel ball, setX gets 500.04 - 100 = 400.04. The half width is integer
                    // division.
                    holder.ballView.setX(getWidth() * xPositions[0][i] - holder.ballView.getWidth() / 2);
                    holder.ballView.setY(getHeight() * yPositions[0][i] - holder.ballView.getHeight() / 2);

                    holder.ballImage.setAlpha(alphas[0][i]);
                }

                textView.setY(getHeight() * 0.72f);

                // Step 0 was applied instantly above, so animation starts at step 1.
                playStep(1);
            }
        });

    }

    private void playStep(final int step) {
        // Each problem takes two steps, a labelling step and a hold step. With 3 problems the
        // limit is min(13, 7) = 7, so steps 1 to 6 play; with 10 problems it is 13 and all twelve
        // play; with none, the collapse starts at once.
        if (step >= Math.min(durations.length, problems.size() * 2 + 1)) {
            playCollapse();
            return;
        }
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(durations[step]);
        int j = 0;
        for (int i = 0; i < balls.size(); i++) {
            final BallHolder holder = balls.get(i);
            // A -1 entry means the ball keeps its place and wiggles. The three-value animator goes
            // out and back, so the ball ends where it started.
            if (xPositions[step][i] == -1) {
                // A ball whose centre lies in the left half is nudged 50 pixels left and 25 up;
                // one in the right half moves 50 right and 25 down, so it moves away from the
                // middle either way.
                if (holder.ballView.getX() + holder.ballView.getWidth() / 2 < getWidth() / 2) {
                    ObjectAnimator x = ObjectAnimator.ofFloat(holder.ballView, View.X, holder.ballView.getX(), holder.ballView.getX() - 50,
                            holder.ballView.getX());
                    ObjectAnimator y = ObjectAnimator.ofFloat(holder.ballView, View.Y, holder.ballView.getY(), holder.ballView.getY() - 25,
                            holder.ballView.getY());
                    x.setInterpolator(new AccelerateDecelerateInterpolator());
                    y.setInterpolator(new AccelerateDecelerateInterpolator());
                    animatorSet.playTogether(x, y);
                } else {
                    ObjectAnimator x = ObjectAnimator.ofFloat(holder.ballView, View.X, holder.ballView.getX(), holder.ballView.getX() + 50,
                            holder.ballView.getX());
                    ObjectAnimator y = ObjectAnimator.ofFloat(holder.ballView, View.Y, holder.ballView.getY(), holder.ballView.getY() + 25,
                            holder.ballView.getY());
                    x.setInterpolator(new AccelerateDecelerateInterpolator());
                    y.setInterpolator(new AccelerateDecelerateInterpolator());
                    animatorSet.playTogether(x, y);
                }
            } else {
                // Targets use the same centring rule as step 0, from the ball's current position
                // to its new table position.
                ObjectAnimator x = ObjectAnimator.ofFloat(holder.ballView, View.X, getWidth() * xPositions[step][i] - holder.ballView.getWidth() / 2);
                ObjectAnimator y = ObjectAnimator.ofFloat(holder.ballView, View.Y, getHeight() * yPositions[step][i] - holder.ballView.getHeight() / 2);
                x.setInterpolator(new AccelerateDecelerateInterpolator());
                y.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.playTogether(x, y);
            }
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.ballView, View.SCALE_X, scales[step][i]);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.ballView, View.SCALE_Y, scales[step][i]);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(holder.ballImage, View.ALPHA, alphas[step][i]);
            animatorSet.playTogether(scaleX, scaleY, alpha);

            // Odd step s labels problems.get((s - 1) / 2). The guard at the top keeps that index
            // below the list size: with 2 problems the limit is 5, so step 3 reads index 1 and
            // step 5 never runs.
            if (step == 1 && i == 0) {
                textIndex = i;
                holder.ballText.setText(problems.get(0));
            } else if (step == 3 && i == 2) {
                textIndex = i;
                holder.ballText.setText(problems.get(1));
            } else if (step == 5 && i == 1) {
                textIndex = i;
                holder.ballText.setText(problems.get(2));
            } else if (step == 7 && i == 4) {
                textIndex = i;
                holder.ballText.setText(problems.get(3));
            } else if (step == 9 && i == 0) {
                textIndex = i;
                holder.ballText.setText(problems.get(4));
            } else if (step == 11 && i == 7) {
                textIndex = i;
                holder.ballText.setText(problems.get(5));
            }

            if (i == 0 || i == 1 || i == 2 || i == 4 || i == 7) {
                // textAlphas rows fade the text in on the labelled ball and out on the rest. For
                // example, step 3 gives column 2, which is ball 2, an alpha of 1.
                ObjectAnimator textAlpha = ObjectAnimator.ofFloat(holder.ballText, View.ALPHA, textAlphas[step][j]);
                animatorSet.playTogether(textAlpha);
                j++;
            }
        }
        // Steps run one after another, each starting from the end callback of the one before, so
        // the positions read at the start of a step are where the previous step left the balls.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Detaches this listener from the finished set before the next step begins.
                animatorSet.removeAllListeners();
                playStep(step + 1);
            }
        });
        animatorSet.start();
    }

    /**
     * Runs in two 200 ms phases. First, the labelled ball's text fades out while every other ball
     * moves its centre onto that ball's centre and fades out completely. Second, the labelled ball
     * scales to zero, and only then is the listener told that the animation has finished.
     */
    private void playCollapse() {
        // Coordinates are read from the labelled ball once, when the animators are built, so the
        // target is where the last step left it.
        final BallHolder holder = balls.get(textIndex);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        ObjectAnimator textAlpha = ObjectAnimator.ofFloat(holder.ballText, View.ALPHA, 0f);
        animatorSet.playTogether(textAlpha);
        for (int i = 0; i < balls.size(); i++) {
            if (i != textIndex) {
                final BallHolder anotherHolder = balls.get(i);
                ObjectAnimator x = ObjectAnimator.ofFloat(anotherHolder.ballView, View.X,
                        holder.ballView.getX() + holder.ballView.getWidth() / 2 - anotherHolder.ballView.getWidth() / 2);
                ObjectAnimator y = ObjectAnimator.ofFloat(anotherHolder.ballView, View.Y,
                        holder.ballView.getY() + holder.ballView.getHeight() / 2 - anotherHolder.ballView.getHeight() / 2);
                // Fades the whole ball view, text included, unlike the step alphas, which touch
                // only the image.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(anotherHolder.ballView, View.ALPHA, 0f);
                animatorSet.playTogether(x, y, alpha);
            }
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animatorSet.removeAllListeners();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.ballView, View.SCALE_X, 0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.ballView, View.SCALE_Y, 0f);
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.setDuration(200);
                animatorSet2.playTogether(scaleX, scaleY);
                animatorSet2.addListener(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (endListener != null) {
                            endListener.onAnimationsFinished();
                        }
                    }
                });
                animatorSet2.start();
            }
        });
        animatorSet.start();
    }

    /**
     * Groups each inflated ball with its image and text children so the step code can animate the
     * container, the image alpha and the text alpha separately.
     */
    private class BallHolder {
        View ballView;
        ImageView ballImage;
        TextView ballText;

        public BallHolder(View ballView, TextView ballText, ImageView ballImage) {
            this.ballView = ballView;
            this.ballImage = ballImage;
            this.ballText = ballText;
        }
    }

    // Height is forced to match the width.
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a square view, the same fraction in xPositions and yPositions maps to the same
        // number of pixels.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
    }

    /**
     * Called once, after the final shrink of the collapse.
     */
    public static interface AnimatorEndListener {
        void onAnimationsFinished();
    }
}
