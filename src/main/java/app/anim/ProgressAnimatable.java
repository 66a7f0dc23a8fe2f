/*
 * Exposes a float progress property that ObjectAnimator drives through setAnimProgress, found by
 * reflection from the name "animProgress".
 */
package app.anim;

public interface ProgressAnimatable {
    String PROPERTY_ANIM_PROGRESS = "animProgress";

    void setAnimProgress(float progress);
    float getAnimProgress();
}
