/*
 * Describes a grid of entries, each with an icon, title, target and extra data holding a type code
 * and a source.
 */
package com.renvozo.nortadex.core.bean.trytry;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.ArrayList;

public class MineContentVO implements IHttpVO
{
    public ArrayList<MineItemContent> grids;

    /**
     * An inner, not static, class, so creating one in code needs an enclosing MineContentVO
     * instance.
     */
    public class MineItemContent implements IHttpVO
    {
        public String icon;
        public String title;
        public String target;
        public MineItemExtraData extraDataConfig;
    }

    public class MineItemExtraData implements IHttpVO
    {
        public int type;
        public String source;
    }
}
