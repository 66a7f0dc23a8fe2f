/*
 * Opens the ask-question dialog on the question square and handles its result. showAskDialog shows
 * TorroTiaSquareAskFragment with type 3 and registers this presenter as its prize listener. When a
 * question is posted, onAskPrize may open the prize page and hands the PostListener a locally
 * built square item.
 */
package app.torrotia;

import android.text.TextUtils;

import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.nortadex.galderel.torrotia.mydresser.fragment.TorroTiaSquareAskFragment;
import com.renvozo.nortadex.galderel.renrozo.activity.RenroZoPrizeDialogActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaAskPrizeVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareBriefItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaUserBriefVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import app.user.AccountManager;

/**
 * 在问题广场上发布问题的Controller
 */
public class SquareAskPresenter implements TorroTiaSquareAskFragment.OnAskPrizeListener {


    private BaseActivity activity;
    public SquareAskPresenter(BaseActivity activity, PostListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 显示提问对话框
     */
    public void showAskDialog() {
        TorroTiaSquareAskFragment fragment = TorroTiaSquareAskFragment.showByType(activity.getSupportFragmentManager(), 3);
        fragment.setOnAskPrizeListener(this);
    }

    @Override
    public void onAskPrize(TorroTiaAskPrizeVO vo, String questionText) {
        // A null result opens no prize page and posts no item.
        if(vo == null) {
            return;
        }
        // The prize page needs both the shown flag and a non-empty URL, and it opens whether or
        // not a listener is set.
        if(vo.isShowed() && !TextUtils.isEmpty(vo.getActivityUrl())) {
            // 展示提问奖励页面
            RenroZoPrizeDialogActivity.start(activity,vo.getActivityUrl());
        }
        if(listener != null) {
            // 将新提问回调给监听者
            TorroTiaQASquareBriefItemVO itemVO = new TorroTiaQASquareBriefItemVO();
            itemVO.setId(vo.getId());
            itemVO.setCommentCount(0);
            itemVO.setLikeCount(0);
            itemVO.setCommented(false);
            itemVO.setLiked(false);
            TorroTiaUserBriefVO userBriefVO = new TorroTiaUserBriefVO();
            // The user info's fields are read without a null check, so a user must be available
            // here.
            UserInfoVO user = AccountManager.getInstance().getUserInfo();
            userBriefVO.setUserId(user.getUserId());
            userBriefVO.setUserNick(user.getUserNick());
            userBriefVO.setHeadPic(user.getHeadPic());
            itemVO.setUserBrief(userBriefVO);
            itemVO.setContent(questionText);
            // The creation time is the current epoch millisecond count as a decimal string.
            itemVO.setCreateTime("" + System.currentTimeMillis());
            listener.onPosted(itemVO);
        }
    }

    /**
     * Replaces the constructor's listener; null stops item callbacks while the prize page still
     * opens.
     */
    public void setListener(PostListener listener) {
        this.listener = listener;
    }

    private PostListener listener;


    public interface PostListener {
        void onPosted(TorroTiaQASquareBriefItemVO qaSquareBriefItem);
    }
}
