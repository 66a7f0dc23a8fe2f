package com.renvozo.nortadex.home.item.fragment;

import com.renvozo.nortadex.common.fragment.BaseFragment;

/**
 * The brand's info panel of the older brand page (BrandHomeActivity keeps a field of this type;
 * nothing shows it).
 */
public class ItemBrandInfoFragment extends BaseFragment {
}
