/*
 * Shows a two-step guide overlay inside a FrameLayout container. refreshChildren inflates the
 * guide layout over the whole container and wires clicks. The first tap on the action button swaps
 * in the follow-up button and guide text and fades in the edit icon; a second tap removes the
 * overlay. Subclasses change the copy by overriding getGuideText and getButtonText, and change the
 * icons and description through the protected setters after refreshChildren. The fade animator is
 * kept so onActivityDestroy can cancel it.
 */
package app.torrotia;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ui.view.ViewComponent;

public class CosmeticGuideHolder extends ViewComponent implements View.OnClickListener {
    private FrameLayout container;
    private View guideView;
    private ImageView editIcon;
    private ImageView cosmeticIcon;
    private TextView descriptionText;
    private TextView actionButton;
    /**
     * False until the first button tap; it decides whether a tap advances the guide or dismisses
     * it.
     */
    private boolean buttonPressed;
    private ObjectAnimator fadeAnimator;


    public CosmeticGuideHolder(View container) {
        super(container);
    }

    @Override
    protected void bindView(View rootView) {
        // The view given to the constructor must be a FrameLayout, or this cast throws.
        container = (FrameLayout) rootView;
    }

    public void refreshChildren() {
        guideView = LayoutInflater.from(getContext()).inflate(resources.AppResources.LayoutRes.beauty_dresser_cosmetic_guide_layout,null);
        // MATCH_PARENT params make the inflated guide cover the container's full area.
        container.addView(guideView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        editIcon = (ImageView) guideView.findViewById(resources.AppResources.IdRes.iv_edit);
        cosmeticIcon = (ImageView) guideView.findViewById(resources.AppResources.IdRes.iv_cosmetic);
        descriptionText = (TextView) guideView.findViewById(resources.AppResources.IdRes.tv_text);
        actionButton = (TextView) guideView.findViewById(resources.AppResources.IdRes.tv_btn);
        // The listener on the overlay itself makes it clickable so it takes taps, but onClick acts
        // only on the button id.
        guideView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == resources.AppResources.IdRes.tv_btn) {
            // Second tap: the overlay is removed from the container; the first tap only changes
            // texts and starts the fade.
            if(buttonPressed) {
                container.removeView(guideView);
            } else {
                buttonPressed = true;
                actionButton.setText(getButtonText());
                descriptionText.setText(getGuideText());
                // Alpha runs from 0 to 1 over 500 ms; the animator is stored in a field so
                // onActivityDestroy can cancel it.
                fadeAnimator = ObjectAnimator.ofFloat(editIcon,"alpha",0f,1f);
                fadeAnimator.setDuration(500L);
                fadeAnimator.start();
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if(fadeAnimator != null) {
            fadeAnimator.cancel();
        }
    }

    /**
     * These setters dereference views created in refreshChildren, so they must run after it.
     */
    protected void setEditIcon(int resId) {
        editIcon.setImageResource(resId);
    }
    protected void setCosmeticIcon(int resId) {
        cosmeticIcon.setImageResource(resId);
    }
    protected void setDescription(String desc) {
        descriptionText.setText(desc);
    }
    protected String getGuideText() {
        return "长按设置“开瓶”一键掌握妆品时效，快来设置吧~";
    }
    protected String getButtonText() {
        return "开启妆品管理";
    }
}
