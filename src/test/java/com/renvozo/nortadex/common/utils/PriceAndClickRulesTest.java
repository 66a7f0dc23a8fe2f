/*
 * Robolectric tests of small rules: price formatting that drops zero decimals, a fast-click guard
 * based on elapsed time, string validators that must match whole strings, and a text-length count
 * used for input limits.
 */
package com.renvozo.nortadex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.renvozo.apputils.StringValidator;
import com.renvozo.apputils.ui.TextLengthUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceAndClickRulesTest {

    @Test
    public void pricesDropTrailingZeroDecimals() {
        // formatPrice adds the currency sign; format gives the bare number.
        assertEquals("¥12.05", PriceUtils.formatPrice(12.05));
        assertEquals("12.3", PriceUtils.format(12.30));
        assertEquals("12", PriceUtils.format(12.0));
        // rounded to whole cents first: 0.29 * 100 is 28.999...
        assertEquals("0.29", PriceUtils.format(0.29));
    }

    @Test
    public void aSecondTapWithinTheIntervalIsFast() {
        // The first call only records the tap time; its result is ignored.
        ClickUtils.isFastClick(800);
        assertTrue(ClickUtils.isFastClick(800));
        // Under Robolectric this sleep advances the virtual clock by 900 ms, past the 800 ms
        // interval, so the next tap is not fast.
        SystemClock.sleep(900);
        assertFalse(ClickUtils.isFastClick(800));
    }

    @Test
    public void validatorsMatchWholeStrings() {
        assertTrue(StringValidator.isPhoneNumber("13812345678"));
        assertFalse(StringValidator.isPhoneNumber("1381234567"));
        // Eleven digits are not enough: a number starting with 12 must also fail.
        assertFalse(StringValidator.isPhoneNumber("12812345678"));
        assertTrue(StringValidator.isChineseOnly("张三"));
        assertFalse(StringValidator.isChineseOnly("张3"));
        // A bare municipality name comes back with the 市 suffix.
        assertEquals("北京市", StringValidator.getMunicipalityName("北京"));
        // input limits count a Chinese character or an emoji as two, ASCII as one
        assertEquals(9, TextLengthUtils.getTextLength("ab中文\uD83D\uDE00c"));
    }
}
