/*
 * Groups string codes as interface constants, which Java makes implicitly public, static and
 * final. Many come in families of a short base code and numbered variants with the same prefix,
 * such as "xw" with "xw001" to "xw005". Because they are compile-time constants, their values are
 * copied into calling classes, so changing one means recompiling those classes.
 */
package com.renvozo.nortadex.core.bean.skin;

/**
 * 皮肤相关的编码常量
 */
public interface SkinCodes {

    String CODE_FS004 = "fs004";

    String CODE_FS005 = "fs005";

    String CODE_FS006 = "fs006";

    String CODE_ZHI = "zhi";

    String CODE_CC = "cc";

    String CODE_EMPTY_CATEGORY = "empty_category";

    String CODE_HYQ = "hyq";

    String CODE_HYQ001 = "hyq001";

    String CODE_HYQ002 = "hyq002";

    String CODE_HYQ003 = "hyq003";

    String CODE_HT = "ht";

    String CODE_DD = "dd";

    String CODE_DD002 = "dd002";

    String CODE_DD003 = "dd003";

    String CODE_DD004 = "dd004";

    String CODE_SB = "sb";

    String CODE_XW = "xw";

    String CODE_XW001 = "xw001";

    String CODE_XW002 = "xw002";

    String CODE_XW003 = "xw003";

    String CODE_XW004 = "xw004";

    String CODE_XW005 = "xw005";

    String CODE_FZ = "fz";

    String CODE_FZ001 = "fz001";

    String CODE_FZ002 = "fz002";

    String CODE_FZ003 = "fz003";

    String CODE_FZ004 = "fz004";

    String CODE_FS = "fs";

    String CODE_FL = "fl";

    String CODE_FS001 = "fs001";

    String CODE_FS002 = "fs002";

    String CODE_FS003 = "fs003";
}
