/*
 * Narrows a list of camera sizes through an ordered chain of filters, then takes one by relative
 * position, falling back to a caller's default. Filters are added with addFilter and run in
 * insertion order, each receiving the previous filter's output. An empty result at any stage ends
 * the chain with null. The nested filters keep sizes by aspect ratio (given or taken from the
 * screen), by width and height bounds (given or taken from the screen), or by pixel count, and
 * each builds a new list instead of changing its input.
 */
package com.renvozo.library.camera;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.renvozo.library.camera.util.CameraLog;

import java.util.ArrayList;
import java.util.List;

public class MTCameraSizePicker {

    private static final String TAG = "MTCameraSizePicker";

    /**
     * Shared by the limit and pixel filters: MODE_AT_LEAST keeps sizes at or above the bound, and
     * any other value, MODE_AT_MOST included, keeps sizes at or below it.
     */
    public static final int MODE_AT_LEAST = 0;
    public static final int MODE_AT_MOST = 1;

    /**
     * Run in insertion order; filters are only ever added, never removed.
     */
    private List<SizeFilter> filters = new ArrayList<>();

    /**
     * 添加一个Size过滤器
     */
    public void addFilter(SizeFilter filter) {
        filters.add(filter);
    }

    /**
     * 依次执行过滤器并过滤匹配的Size列表
     * @param sizes 待过滤的 Size 列表
     * @return 过滤完成后剩余的 Size 列表, 没有剩余时返回 null
     */
    @Nullable
    public <Size extends MTCamera.Size> List<Size> applyFilters(List<Size> sizes) {
        // A null or empty input returns null at once without running any filter.
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }

        for (int i = 0; i < filters.size(); i++) {
            sizes = filters.get(i).filter(sizes);
            // Once a filter leaves nothing, later filters are skipped, so the caller sees null
            // rather than an empty list.
            if (sizes == null || sizes.isEmpty()) {
                sizes = null;
                break;
            }
        }
        return sizes;
    }

    @Nullable
    public <Size extends MTCamera.Size> Size pickSizeOrDefault(List<Size> sizes, int widthPicker,
                                                                                @Nullable Size defSize) {
        // Both a null input and a chain that filtered everything out fall back to defSize, which
        // may itself be null.
        sizes = applyFilters(sizes);
        if (sizes == null || sizes.isEmpty()) {
            return defSize;
        }
        else {
            // widthPicker is used as a percentage position in the filtered list, not as a width.
            Size size = pickSizeByPercent(sizes, widthPicker);
            if (size == null) {
                return defSize;
            }
            return size;
        }
    }

    /**
     * 按百分比位置从Size列表中取一个Size
     * @param sizes Size列表
     * @param percent 百分比, 限制在 0 到 100 之间, 0 取第一个, 100 取最后一个
     * @return 取到的Size
     */
    private  <Size extends MTCamera.Size> Size pickSizeByPercent(List<Size> sizes, int percent) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }

        if (sizes.size() == 1) {
            return sizes.get(0);
        }

        // Clamps the percentage to 0..100, so for example -5 acts as 0 and 150 as 100.
        percent = percent > 100 ? 100 : percent < 0 ? 0 : percent;
        int total = sizes.size();
        // Index is ceil(percent * total / 100) - 1. With 4 sizes, 30 gives ceil(1.2) - 1 = 1, 1
        // gives 0, and 100 gives 3, the last. 0 is special-cased to index 0 because the formula
        // would give -1.
        return sizes.get(percent == 0 ? 0 : (int) Math.ceil(percent * total * 1.0f / 100) - 1);
    }

    /**
     * 分辨率过滤器
     */
    public interface SizeFilter {
        /**
         * 应用过滤
         * 此方法需要保证只返回与此过滤器设定规则匹配的返回值
         * @param sizes 待过滤的 Size 列表
         * @return 过滤结果
         */
        <Size extends MTCamera.Size> List<Size> filter(List<Size> sizes);
    }

    /**
     * 按屏幕宽高比过滤
     */
    public static class ScreenAspectRatioFilter extends AspectRatioFilter {
        public ScreenAspectRatioFilter(Context context) {
            // EXACT with tolerance 0 keeps only sizes whose float ratio equals the screen ratio
            // exactly.
            this(context, MatchMode.EXACT, 0f);
        }
        public ScreenAspectRatioFilter(Context context, MatchMode matchMode, float tolerance) {
            super();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Screen height over width is compared with size width over height. A 1080 x 1920
            // screen gives 1.778, which matches a 1920 x 1080 size.
            this.ratios = new float[]{ 1.0f * metrics.heightPixels / metrics.widthPixels };
            this.matchMode = matchMode;
            this.tolerance = tolerance;
        }
    }

    /**
     * 按屏幕尺寸限制的过滤器
     */
    public static class ScreenSizeLimitFilter implements SizeFilter {
        private int screenHeight;
        private int screenWidth;

        private int keepAbove;

        /**
         * 实例化
         * @param context 当前上下文, 用于获取屏幕大小的值
         * @param keepAbove 保留大于等于/小于等于 筛选范围的 Size, 可选 MODE_AT_LEAST(=0), MODE_AT_MOST(=1)
         */
        public ScreenSizeLimitFilter(Context context, int keepAbove) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            this.screenHeight = metrics.heightPixels;
            this.screenWidth = metrics.widthPixels;
            this.keepAbove = keepAbove;
        }

        @Override
        public <Size extends MTCamera.Size> List<Size> filter(List<Size> sizes) {
            List<Size> result = new ArrayList<>();
            // Size width is checked against screen height and size height against screen width. On
            // a 1080 x 2340 screen, 1920 x 1080 fails MODE_AT_LEAST (1920 < 2340) but passes
            // MODE_AT_MOST (1920 <= 2340, 1080 <= 1080).
            int limitHeight = screenHeight;
            int limitWidth = screenWidth;
            for (Size size : sizes) {
                if (keepAbove == MODE_AT_LEAST) {
                    if (size.width >= limitHeight && size.height >= limitWidth) {
                        result.add(size);
                    }
                } else {
                    if (size.width <= limitHeight && size.height <= limitWidth) {
                        result.add(size);
                    }
                }
            }
            CameraLog.debug(TAG, "ScreenSizeLimitFilter match results: " + result);
            return result;
        }
    }

    /**
     * 分辨率的长宽比例筛选器, 按匹配模式精确匹配, 或查找 ratio +- tolerance 内的比值的分辨率<br>
     */
    public static class AspectRatioFilter implements SizeFilter {
        protected float[] ratios;
        protected float tolerance;
        protected MatchMode matchMode;

        public enum MatchMode {
            EXACT,         // 精确匹配
            FUZZY,         // 模糊匹配
            EXACT_FUZZY,   // 先精确匹配一次，如果没有则模糊匹配一次.
        }
        public AspectRatioFilter(float... ratios) {
            this(MatchMode.EXACT_FUZZY, 0.05f, ratios);
        }
        public AspectRatioFilter(MatchMode matchMode, float tolerance, float... fithRatio) {
            this.matchMode = matchMode;
            this.tolerance = tolerance;
            this.ratios = fithRatio;
        }

        @Override
        public <Size extends MTCamera.Size> List<Size> filter(List<Size> sizes) {
            List<Size> result = new ArrayList<>();
            // Null ratios yield an empty list, which applyFilters turns into null.
            if (ratios == null) {
                return result;
            }
            // Ratios are tried in order and the first one with any match decides the result; later
            // ratios are not tried.
            for (float ratio : ratios) {
                if (matchMode == MatchMode.EXACT || matchMode == MatchMode.EXACT_FUZZY) {
                    for (Size size : sizes) {
                        // A size with zero height gives an infinite or NaN ratio, which never
                        // falls within any tolerance.
                        float sizeRatio = 1.0f * size.width / size.height;
                        if (isRatioWithin(sizeRatio, ratio, 0)) {
                            result.add(size);
                        }
                    }
                    CameraLog.debug(TAG, "AspectRatioFilter exact match results: " + result);
                }

                if (matchMode == MatchMode.FUZZY || matchMode == MatchMode.EXACT_FUZZY) {
                    // Fuzzy matching runs only when no exact match was found. For a target of
                    // 1.778 with tolerance 0.05, 1280 x 736 (1.739) is kept and 2160 x 1080 (2.0)
                    // is not.
                    if (result.isEmpty()) {
                        for (Size size : sizes) {
                            float sizeRatio = 1.0f * size.width / size.height;
                            if (isRatioWithin(sizeRatio, ratio, tolerance)) {
                                result.add(size);
                            }
                        }
                    }
                    CameraLog.debug(TAG, "AspectRatioFilter fuzzy match results: " + result);
                }
                // A match for this ratio ends the search.
                if (!result.isEmpty()) {
                    break;
                }
            }
            return result;
        }

        /**
         * 判断两个比值之差是否在容许的误差内
         * @param sizeRatio 实际的比值
         * @param eft 希望达到的比值
         * @param tolerance 容许的误差
         * @return 是否命中, 若命中返回 true
         */
        private boolean isRatioWithin(float sizeRatio, float eft, float tolerance) {
            return Math.abs(sizeRatio - eft) <= tolerance;
        }
    }

    /**
     * 按分辨率长宽限制的过滤器
     */
    public static class SizeLimitFilter implements SizeFilter {
        private int maxHeight;
        private int maxWidth;
        private int keepAbove;

        /**
         * 实例化
         * @param maxWidth 设置的分辨率的长
         * @param maxHeight 设置的分辨率的宽
         * @param keepAbove 保留大于等于/小于等于 筛选范围的 Size, 可选 MODE_AT_LEAST(=0), MODE_AT_MOST(=1)
         */
        public SizeLimitFilter(int maxWidth, int maxHeight, int keepAbove) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.keepAbove = keepAbove;
        }

        @Override
        public <Size extends MTCamera.Size> List<Size> filter(List<Size> sizes) {
            List<Size> result = new ArrayList<>();
            // As in the screen filter, size width is compared with maxHeight and size height with
            // maxWidth. So SizeLimitFilter(1080, 1920, MODE_AT_MOST) keeps 1920 x 1080.
            int limitHeight = maxHeight;
            int limitWidth = maxWidth;
            for (Size size : sizes) {
                if (keepAbove == MODE_AT_LEAST) {
                    if (size.width >= limitHeight && size.height >= limitWidth) {
                        result.add(size);
                    }
                } else {
                    if (size.width <= limitHeight && size.height <= limitWidth) {
                        result.add(size);
                    }
                }
            }
            CameraLog.debug(TAG, "SizeLimitFilter match results: " + result);
            return result;
        }
    }

    /**
     * 分辨率长宽乘积限制的过滤器
     */
    public static class PixelsFilter implements SizeFilter {
        private int pixelLimit;
        private int keepAbove;

        /**
         * 实例化
         * @param pixels 设置的像素数(长宽乘积)
         * @param keepAbove 保留大于等于/小于等于 筛选范围的 Size, 可选 MODE_AT_LEAST(=0), MODE_AT_MOST(=1)
         */
        public PixelsFilter(int pixels, int keepAbove) {
            this.pixelLimit = pixels;
            this.keepAbove = keepAbove;
        }

        @Override
        public <Size extends MTCamera.Size> List<Size> filter(List<Size> sizes) {
            List<Size> result = new ArrayList<>();
            for (Size size : sizes) {
                if (keepAbove == MODE_AT_LEAST) {
                    // Width times height is compared with the limit. For example, 1920 x 1080 =
                    // 2,073,600 passes PixelsFilter(2000000, MODE_AT_LEAST).
                    if (size.width*size.height >= pixelLimit) {
                        result.add(size);
                    }
                } else {
                    if (size.width*size.height <= pixelLimit) {
                        result.add(size);
                    }
                }
            }
            CameraLog.debug(TAG, "PixelsFilter match results: " + result);
            return result;
        }
    }

}
