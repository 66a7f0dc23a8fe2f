package calc;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额等十进制运算，null 按 0 计
 */
public class DecimalMath {

    private static BigDecimal orZero(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    public static BigDecimal addDecimal(BigDecimal a, BigDecimal b) {
        return orZero(a).add(orZero(b));
    }

    public static BigDecimal subtractDecimal(BigDecimal a, BigDecimal b) {
        return orZero(a).subtract(orZero(b));
    }

    /**
     * 四舍五入到 scale 位小数
     */
    public static BigDecimal roundToScale(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * 解析十进制文本，舍去小数部分，例如 "10000.0" 得 10000
     */
    public static long parseScaledLong(String value) {
        return new BigDecimal(value).longValue();
    }
}
