/*
 * Shows MainSkuFragment with SKU data built in code and taps its option labels, confirm button and
 * count buttons. Results are read from the views and from the last SkuChooseResult given to the
 * listener. Each SKU's name joins paramId:optionId pairs, which maps a set of chosen options to
 * one SKU with its stock and price. Options are found by label text through a recursive view
 * search. Each tap idles the looper past the tap guard.
 */
package com.renvozo.nortadex.home.item.sku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.bean.ActivityRuleVO;
import com.renvozo.nortadex.home.item.bean.ItemSkuVO;
import com.renvozo.nortadex.home.item.bean.SaleParamListVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SKU panel: options without stock under the current choice are disabled, the price follows
 * the chosen SKU, the count is capped by stock and the activity limit, and confirm hands back the
 * chosen SKU.
 */
@RunWith(RobolectricTestRunner.class)
public class MainSkuFragmentTest {

    /**
     * Last result handed to the listener; it stays null if confirm never hands one back.
     */
    private SkuChooseResult chosen;

    /** Colour 1 (red 10, blue 11) by size 2 (S 20, M 21); red M is sold out. */
    private MainSkuDetail detail() {
        MainSkuDetail detail = new MainSkuDetail();
        // The default price 99 is what shows before a full SKU is chosen.
        detail.setDefaultPrice(99);
        detail.setItemParamListVOs(Arrays.asList(param(1, "颜色", option(10, "red"), option(11, "blue")),
                param(2, "尺码", option(20, "S"), option(21, "M"))));
        // Stock and price by SKU: red S (501) has 3 at 120, red M (502) has 0 at 130, blue S (503)
        // has 4 at 140 and blue M (504) has 6 at 150.
        detail.setSkuVOList(Arrays.asList(sku(501, "1:10,2:20", 3, 120), sku(502, "1:10,2:21", 0, 130),
                sku(503, "1:11,2:20", 4, 140), sku(504, "1:11,2:21", 6, 150)));
        return detail;
    }

    private MainSkuFragment show(MainSkuDetail detail) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is created on the activity's support fragment manager and reports each
        // confirmed choice into the field above.
        MainSkuFragment fragment = MainSkuFragment.newInstance(detail, activity.getSupportFragmentManager());
        fragment.setListener(new MainSkuFragment.OnSkuChosenListener() {
            @Override
            public void onSkuChosen(SkuChooseResult result) {
                chosen = result;
            }
        });
        // Runs the pending transaction so getView is not null when the fragment is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void choosingOptionsPricesAndConfirmsTheSku() {
        MainSkuFragment fragment = show(detail());
        View root = fragment.getView();
        TextView price = root.findViewById(R.id.tv_item_param_price);
        assertEquals("¥99", price.getText().toString());

        click(option(root, "red"));
        // With red chosen, M would mean SKU 1:10,2:21, which has 0 in stock, so M is disabled
        // while S, with 3 in stock, stays enabled.
        assertFalse("red M has no stock", option(root, "M").isEnabled());
        assertTrue(option(root, "S").isEnabled());
        click(option(root, "S"));
        // Red and S together select SKU 501, whose sale price 120 replaces the default 99.
        assertEquals("¥120", price.getText().toString());

        click(root.findViewById(R.id.tv_sku_dialog_confirm));
        assertNotNull(chosen);
        assertEquals(501, chosen.getSkuId());
        // The count starts at 1, and the description joins the chosen option values with a space.
        assertEquals(1, chosen.getQuantity());
        assertEquals("red S", chosen.getSkuDesc());
    }

    @Test
    public void confirmWithoutEveryParamChosenKeepsThePanel() {
        MainSkuFragment fragment = show(detail());
        // Only the colour is chosen, so confirm must neither call the listener nor close the
        // panel.
        click(option(fragment.getView(), "blue"));
        click(fragment.getView().findViewById(R.id.tv_sku_dialog_confirm));
        assertNull(chosen);
        assertTrue(fragment.isAdded());
    }

    @Test
    public void countIsCappedByStockAndActivityLimit() {
        MainSkuDetail detail = detail();
        ActivityRuleVO rule = new ActivityRuleVO();
        rule.setLimitAmount(5);
        detail.setActivityRuleVO(rule);
        MainSkuFragment fragment = show(detail);
        View root = fragment.getView();
        NumberControlView counter = root.findViewById(R.id.nv_item_number_control);

        click(option(root, "blue"));
        click(option(root, "M"));
        // Ten taps on add would pass both caps, so the count stops at the smaller one, min(5, 6) =
        // 5.
        for (int i = 0; i < 10; i++) {
            click(root.findViewById(R.id.iv_common_number_control_add));
        }
        assertEquals("limit 5 is below blue M's stock of 6", 5, counter.getCurrentNumber());

        // Switching to blue S, which has 4 in stock, lowers the count from 5 to 4.
        click(option(root, "S"));
        assertEquals("blue S has 4", 4, counter.getCurrentNumber());
    }

    @Test
    public void onlyALoneLastInStockOptionIsPreselected() {
        // 30ml has no stock and 50ml has 5, so 50ml, the one option left in stock, comes already
        // selected.
        MainSkuDetail lastInStock = new MainSkuDetail();
        lastInStock.setItemParamListVOs(Arrays.asList(param(1, "容量", option(10, "30ml"), option(11, "50ml"))));
        lastInStock.setSkuVOList(Arrays.asList(sku(1, "1:10", 0, 10), sku(2, "1:11", 5, 20)));
        View root = show(lastInStock).getView();
        assertTrue(option(root, "50ml").isSelected());
        assertFalse(option(root, "30ml").isSelected());

        // With the stock reversed (30ml has 5, 50ml none), neither option comes selected.
        MainSkuDetail firstInStock = new MainSkuDetail();
        firstInStock.setItemParamListVOs(Arrays.asList(param(1, "容量", option(10, "30ml"), option(11, "50ml"))));
        firstInStock.setSkuVOList(Arrays.asList(sku(1, "1:10", 5, 10), sku(2, "1:11", 0, 20)));
        root = show(firstInStock).getView();
        assertFalse(option(root, "30ml").isSelected());
        assertFalse(option(root, "50ml").isSelected());
    }

    @Test
    public void theParamsBoxWrapsItsRowsAgainWhenTheWindowGrows() {
        // opened in a short window (split screen), where its rows don't fit, then laid out at full height
        RuntimeEnvironment.setQualifiers("w360dp-h200dp");
        MainSkuFragment fragment = show(detail());
        ViewGroup params = fragment.getView().findViewById(R.id.msv_common_param_container);
        // The dialog's decor view is laid out at 1080 by 1920, full height, after the fragment was
        // shown in a 200dp-high window.
        View window = fragment.getDialog().getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        // After this larger layout the params box must be exactly as tall as its first child.
        assertEquals(params.getChildAt(0).getHeight(), params.getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theParamsBoxShowsItsRowsInAScrollingParent() {
        // a scrolling parent measures the panel with an unspecified height
        View panel = show(detail()).getView();
        // An UNSPECIFIED height spec of size 0 imitates that parent; the box must still give its
        // first child a positive height and take exactly that height itself.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup params = panel.findViewById(R.id.msv_common_param_container);
        assertTrue(params.getChildAt(0).getMeasuredHeight() > 0);
        assertEquals(params.getChildAt(0).getMeasuredHeight(), params.getMeasuredHeight());
    }

    private static SaleParamListVO param(long id, String name, SaleParamListVO.OptionVo... options) {
        // Builds a sale param whose options are copied into a new ArrayList.
        SaleParamListVO param = new SaleParamListVO();
        param.setParamId(id);
        param.setParamName(name);
        param.setCurValue(new ArrayList<>(Arrays.asList(options)));
        return param;
    }

    private static SaleParamListVO.OptionVo option(long id, String value) {
        SaleParamListVO.OptionVo option = new SaleParamListVO.OptionVo();
        option.setOptionId(id);
        option.setOptionValue(value);
        return option;
    }

    private static ItemSkuVO sku(long id, String name, int quantity, double price) {
        // In these tests the SKU name lists paramId:optionId pairs, e.g. 1:10,2:20 for red S.
        ItemSkuVO sku = new ItemSkuVO();
        sku.setId(id);
        sku.setSkuName(name);
        sku.setQuantity(quantity);
        sku.setSalePrice(price);
        return sku;
    }

    /** A tap, then the time a person takes before the next one (tap guards let it through). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** The option label showing text, found anywhere under root. */
    private static View option(View root, String text) {
        // Fails unless exactly one label shows the text, so a missing or repeated option is
        // reported by its text.
        List<View> found = new ArrayList<>();
        find(root, text, found);
        assertEquals("option " + text, 1, found.size());
        return found.get(0);
    }

    private static void find(View view, String text, List<View> found) {
        // Depth-first walk that collects every option label whose text equals the given text;
        // contentEquals compares against the label's CharSequence directly.
        if (view.getId() == R.id.tv_common_sku_option_label && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
