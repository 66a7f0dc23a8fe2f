package com.renvozo.nortadex.mine.fragment;

import com.renvozo.nortadex.common.fragment.BaseFragment;

/**
 * The user shop's filter panel (UserShopActivity keeps a field of this type; nothing shows it yet).
 */
public class UserInfoFragment extends BaseFragment {
}
