/*
 * Lays out three fixed-size property tiles in a row from two parallel lists. Index 1 is centred in
 * this layout, with index 0 to its left and index 2 to its right, and each tile gets its own text
 * colour, label background and frame. setData stores the lists and builds the tiles at once. The
 * side tiles are positioned by RelativeLayout rules that reference the centre tile's id, so that
 * id must be on the centre tile. Lists of any other shape hide the view instead.
 */
package com.renvozo.nortadex.galderel.renrozo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.List;

import common.CollectionUtils;
import app.device.ScreenUtils;
import resources.AppResources.Color2;
import resources.AppResources.DrawableRes;
import resources.AppResources.IdRes;

public class RenroZoPropertyResultView extends RelativeLayout {

    /**
     * Parallel lists matched by index: labels.get(i) and values.get(i) go into the same tile.
     */
    private List<String> labels;
    private List<String> values;

    public RenroZoPropertyResultView(Context context) {
        this(context, null);
    }

    public RenroZoPropertyResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenroZoPropertyResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores references to the caller's lists, not copies, then builds the tiles immediately.
     */
    public void setData(List<String> labels, List<String> values) {
        this.labels = labels;
        this.values = values;
        layoutItems();
    }

    private void layoutItems() {
        // Exactly three labels and three values are required. Anything else, including null or
        // empty lists, hides the whole view; valid lists show it again.
        if (CollectionUtils.isEmpty(labels) || CollectionUtils.isEmpty(values) || labels.size() != values.size() || labels.size() != 3) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Every tile is 75 by 61 dip. The 16 dip side margins on the centre tile are what separate
        // it from the tiles placed beside it.
        int hMargin = ScreenUtils.dipToPx(getContext(), 16);
        int width = ScreenUtils.dipToPx(getContext(), 75);
        int height = ScreenUtils.dipToPx(getContext(), 61);

        // Color item in the center, age to its left, property to its right
        RenroZoPropertyView colorLayer = new RenroZoPropertyView(getContext());
        colorLayer.setLabel(labels.get(1));
        colorLayer.setValue(values.get(1));
        colorLayer.setTextColor(getResources().getColor(Color2.beauty_share_text_skin_color_text_color));
        colorLayer.setLabelBackGround(getResources().getDrawable(DrawableRes.beauty_share_text_skin_color_label_background));
        colorLayer.setBackground(getResources().getDrawable(DrawableRes.beauty_share_color_frame_back_ground));
        LayoutParams colorLayerLayoutParams;
        // A tile just constructed here has no layout params yet, so the else branch creates fresh
        // ones at the tile size.
        if (colorLayer.getLayoutParams() != null) {
            colorLayerLayoutParams = (LayoutParams) colorLayer.getLayoutParams();
        } else {
            colorLayerLayoutParams = new LayoutParams(width, height);
        }
        // RelativeLayout treats any non-zero value as true for this rule, so 1 turns centring on.
        colorLayerLayoutParams.addRule(CENTER_IN_PARENT, 1);
        colorLayerLayoutParams.leftMargin = hMargin;
        colorLayerLayoutParams.rightMargin = hMargin;

        colorLayer.setLayoutParams(colorLayerLayoutParams);
        // This id is the anchor for the LEFT_OF and RIGHT_OF rules on the side tiles; changing it
        // means changing both rules.
        colorLayer.setId(IdRes.rv_beauty_share_property_color_layer);
        addView(colorLayer);


        RenroZoPropertyView ageLayer = new RenroZoPropertyView(getContext());
        ageLayer.setLabel(labels.get(0));
        ageLayer.setValue(values.get(0));
        ageLayer.setTextColor(getResources().getColor(Color2.beauty_share_text_skin_age_text_color));
        ageLayer.setLabelBackGround(getResources().getDrawable(DrawableRes.beauty_share_text_skin_age_label_background));
        ageLayer.setBackground(getResources().getDrawable(DrawableRes.beauty_share_age_frame_back_ground));
        LayoutParams ageLayerLayoutParams;
        if (ageLayer.getLayoutParams() != null) {
            ageLayerLayoutParams = (LayoutParams) colorLayer.getLayoutParams();
        } else {
            ageLayerLayoutParams = new LayoutParams(width, height);
        }

        // Only horizontal placement is set here, ending at the centre tile's left margin.
        // Vertically the tile keeps RelativeLayout's default top alignment.
        ageLayerLayoutParams.addRule(LEFT_OF, IdRes.rv_beauty_share_property_color_layer);
        ageLayer.setLayoutParams(ageLayerLayoutParams);
        ageLayer.setId(IdRes.rv_beauty_share_property_age_layer);
        addView(ageLayer);

        RenroZoPropertyView propertyLayer = new RenroZoPropertyView(getContext());
        propertyLayer.setLabel(labels.get(2));
        propertyLayer.setValue(values.get(2));
        propertyLayer.setTextColor(getResources().getColor(Color2.beauty_share_text_skin_property_text_color));
        propertyLayer.setLabelBackGround(getResources().getDrawable(DrawableRes.beauty_share_text_skin_property_label_background));
        propertyLayer.setBackground(getResources().getDrawable(DrawableRes.beauty_share_property_frame_back_ground));
        LayoutParams propertyLayerLayoutParams;
        if (propertyLayer.getLayoutParams() != null) {
            propertyLayerLayoutParams = (LayoutParams) colorLayer.getLayoutParams();
        } else {
            propertyLayerLayoutParams = new LayoutParams(width, height);
        }

        // Mirrors the age tile: the property tile is placed just past the centre tile's right
        // margin.
        propertyLayerLayoutParams.addRule(RIGHT_OF, IdRes.rv_beauty_share_property_color_layer);
        propertyLayer.setLayoutParams(propertyLayerLayoutParams);
        propertyLayer.setId(IdRes.rv_beauty_share_property_property_layer);
        addView(propertyLayer);

    }


}
