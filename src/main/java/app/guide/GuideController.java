/*
 * Shows one-time onboarding overlays on top of an Activity's content FrameLayout, choosing the
 * overlay by the numeric guide id passed to showGuide. Each id leads to a private show method.
 * That method checks a seen flag in GuideSettings, asks the GuideCallback where the target element
 * sits on screen, positions arrow, tip or band views inside an inflated layout, attaches it and
 * waits for a tap. A tap or removeGuide writes the seen flag and detaches the view; a tap also
 * reports onGuideDone. The showing, active, guideType and guideView fields are shared by all these
 * paths, and each show method refuses to start while showing is set, so at most one guide is
 * attached at a time.
 */
package app.guide;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.DeviceInfo;
import app.device.ScreenUtils;
import app.guide2.GuideSettings;
import app.res.R;
import com.renvozo.nortadex.common.utils.DensityUtils;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.nortadex.widget.button.SwitchButton;

/**
 * Holds the state of one guide at a time. All view additions and removals here must run on the UI
 * thread, as Android requires, and the tap listeners it installs run there.
 */
public class GuideController {

    /**
     * The host Activity. It provides the content frame the guides attach to, the context for
     * inflation and the resources for drawables and strings.
     */
    private Activity activity;

    /**
     * May be null. Guides that need geometry then get null from the ternaries or null checks and
     * return without showing, while guides 1012, 1013 and 1014 need no geometry and still show.
     */
    private GuideCallback callback;

    /**
     * The view of the latest guide attempt, assigned when a show method inflates or builds it. For
     * ids 1000 to 1006 this happens before the host-index check, so a denied guide's unattached
     * view can still be held here. It is never cleared, and removeGuide and setGuideVisible act on
     * whatever it holds.
     */
    private View guideView;

    /**
     * True only while a guide view is attached to the content frame. Every show method requires it
     * to be false before building anything, and showGuide leaves guideType alone while it is true.
     */
    private boolean showing = false;

    /**
     * Set as soon as a show method commits to building a guide. It is cleared on every failure
     * path, on the dismissing tap and in removeGuide. Unlike showing, it is already true while the
     * callback's geometry getters run and before anything is attached.
     */
    private boolean active = false;

    /**
     * Id of the current guide. The tap handlers, removeGuide and isPlatformStateMatched read it at
     * the time they run, not when the guide was built.
     */
    private int guideType;

    /**
     * Only stores the Activity. The content view is looked up again on each show and remove call,
     * so the controller can be created before the Activity's layout exists.
     */
    public GuideController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Outcome hooks and geometry suppliers. A show attempt ends in one of these ways:
     * onGuideUnavailable when the guide was already seen, another guide is showing, there is no
     * content view, or one of several geometry getters returns null; onGuideDenied when the host
     * index does not match; or, once shown, onGuideDone after the dismissing tap. removeGuide
     * reports nothing through these hooks.
     */
    public interface GuideCallback {
        /**
         * Receives guideType as it stands at tap time, which is the id the guide was shown under,
         * because showGuide cannot change it while the guide is showing.
         */
        void onGuideDone(int guideType);

        /**
         * Called at the top of every showGuide call, before dispatch. This includes ids with no
         * guide and attempts that later end as unavailable or denied.
         */
        void onGuideStart();

        /**
         * Also sent when a second guide is requested while one is showing, because each show
         * method checks showing and takes its else branch.
         */
        void onGuideUnavailable();

        /**
         * Only the guides for ids 1000 to 1006 can send this. It comes after their layout has been
         * built and before it is attached, with active already reset.
         */
        void onGuideDenied(int guideType);

        /**
         * Fed from the switch in guide 1016 each time its checked state changes. The controller
         * itself keeps no record of the value.
         */
        void onAudioToggled(boolean isEnable);

        /**
         * Geometry for guides 1003 and 1004. Returning null aborts them with onGuideUnavailable.
         */
        GuideDispatcher.Margins getImgTagInfo();

        /**
         * Geometry for guides 1005 and 1006, of which only getTop is read. Returning null aborts
         * them with onGuideUnavailable.
         */
        GuideDispatcher.Bounds getGoodsCntInfo();

        /**
         * Geometry for guides 1000 and 1002. getValue plus the status bar height becomes the
         * image's top margin. Returning null aborts them with onGuideUnavailable.
         */
        GuideDispatcher.Radius getVideoInfo();

        /**
         * Geometry for guide 1008, where getY sets the top band height and getX the gap below it.
         * Returning null aborts it with onGuideUnavailable.
         */
        GuideDispatcher.Offset getUnreadInfo();

        /**
         * Read only by guides 1009 and 1010. Their layout code acts on the values 5 and 6 only.
         */
        int getGuideOffset();

        /**
         * Rect for guide 1007, of which only the height (bottom minus top) is used. Returning null
         * aborts it with onGuideUnavailable.
         */
        Rect getSkinGoDetectRect();

        /**
         * Shared by guides 1009 and 1010. Returning null makes them return before active is set
         * and without any callback.
         */
        Rect getTagEditRect();

        /**
         * Rect for guide 1011. Returning null makes it return before active is set and without any
         * callback.
         */
        Rect getSearchRect();

        /**
         * Rect for guide 1015, of which only top is read. Returning null makes it return before
         * active is set and without any callback.
         */
        Rect getDraggableRect();
    }

    /**
     * The tap handlers read this field when the tap happens. Replacing the callback while a guide
     * is showing therefore sends that guide's onGuideDone to the new callback.
     */
    public void setCallback(GuideCallback callback) {
        this.callback = callback;
    }

    /**
     * Dispatches by id. The pairs 1000/1002, 1003/1004 and 1005/1006 each share one show method
     * and differ only in the host index that isPlatformStateMatched requires. Unknown ids fall to
     * default, so the caller gets onGuideStart and nothing after it.
     */
    public void showGuide(int guideId) {
        // guideType is replaced on every call unless a guide is already showing, in which case it
        // keeps the showing guide's id. removeGuide, the done and denied callbacks, and
        // isPlatformStateMatched all read whatever value it holds at that moment.
        if (!showing) {
            this.guideType = guideId;
        }
        // Because this call comes before the switch, onGuideStart always precedes any unavailable
        // or denied report produced by the same call.
        if (null != callback) {
            callback.onGuideStart();
        }
        switch (guideId) {
            //首页视频播放控制
            case 1000:
            case 1002:
                showVideoControlGuide();
                break;
            //首页图片标签
            case 1003:
            case 1004:
                showImgTagGuide();
                break;
            //首页商品标签
            case 1005:
            case 1006:
                showGoodsCntGuide();
                break;
            case 1007:
                showSkinGoDetectGuide();
                break;
            //消息未读
            case 1008:
                showMsgUnreadGuide();
                break;
            case 1009:
                showTagEditFirstGuide();
                break;
            case 1010:
                showTagEditSecondGuide();
                break;
            //搜索商品展示
            case 1011:
                showSearchGoodsGuide();
                break;
            case 1012:
                showUserBriefGuide();
                break;
            case 1013:
                showItemSubscribeGuide();
                break;
            case 1014:
                showKolAddItemGuide();
                break;
            case 1015:
                showDraggableTipGuide();
                break;
            case 1016:
                showSkinDetectGuide();
                break;
            default:
                break;
        }
    }

    /**
     * Guide for ids 1000 and 1002: one image centred horizontally, with its top margin taken from
     * the callback's Radius. It needs a content view, an unset video-control seen flag and no
     * guide showing, otherwise it reports unavailable.
     */
    private void showVideoControlGuide() {
        View guideWrapperView = getContentView();
        boolean videoControlShown = GuideSettings.isHomeVideoControlShown();
        if (guideWrapperView != null && !videoControlShown && !showing) {
            active = true;
            // getContentView returns a plain View. The FrameLayout cast here, repeated in every
            // show method and in removeGuide, means the content root must be a FrameLayout, or a
            // ClassCastException is thrown.
            final ViewGroup fragmentContainer = (FrameLayout) guideWrapperView;
            // Inflating with the container as parent but attachToRoot false resolves the root's
            // XML layout params against the container. Adding is left until the host-index check
            // passes.
            guideView = LayoutInflater.from(activity).inflate(R.layout.home_video_control_guide_wrapper_v2, fragmentContainer, false);
            ImageView guideWrapperVideoControl = guideView.findViewById(R.id.iv_guide_wrapper_video_control_v2);
            RelativeLayout.LayoutParams guideWrapperVideoControlLP = (RelativeLayout.LayoutParams) guideWrapperVideoControl.getLayoutParams();
            guideWrapperVideoControlLP.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            guideWrapperVideoControlLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            guideWrapperVideoControlLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            GuideDispatcher.Radius videoInfo = null;
            if (null != callback) {
                videoInfo = callback.getVideoInfo();
            }
            // Null geometry means the target cannot be placed, so active is reset before returning
            // and isActive reads false again.
            if (null == videoInfo) {
                active = false;
                if (null != callback) {
                    callback.onGuideUnavailable();
                }
                return;
            }

            // Worked example: getValue() 500 and a 60 px status bar put the image 560 px below the
            // top of the inflated layout.
            int videoControlTopMargin = videoInfo.getValue() + ScreenUtils.getStatusBarHeight(guideView.getContext());

            guideWrapperVideoControlLP.topMargin = videoControlTopMargin;
            guideWrapperVideoControl.setLayoutParams(guideWrapperVideoControlLP);

            // callback is non-null here: a null callback would have left videoInfo null and
            // returned above. The check comes after layout, so a denied guide costs only an
            // unattached inflation.
            if (!isPlatformStateMatched()) {
                active = false;
                callback.onGuideDenied(guideType);
                return;
            }

            // showing becomes true only once the view is attached. From here until a tap or
            // removeGuide, every other show attempt is refused.
            fragmentContainer.addView(guideView);
            showing = true;
            // The listener captures this container, so the tap removes the view from the same
            // parent it was added to, rather than from a fresh content-view lookup.
            final ViewGroup finalFragmentContainer = fragmentContainer;
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The showing check makes a second tap, or a tap after removeGuide, do
                    // nothing. The seen flag is written before removal, so the guide is not
                    // offered again.
                    if (showing) {
                        GuideSettings.setHomeVideoControlShown(true);
                        finalFragmentContainer.removeView(guideView);
                        showing = false;
                        active = false;
                        callback.onGuideDone(guideType);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onGuideUnavailable();
            }
        }
    }

    /**
     * Guide for ids 1003 and 1004: an arrow and a tip image placed above or below a tagged image.
     * The Margins getters are read as they stand. getBottom is used as the image width, getTop as
     * an extra vertical offset, getRight as the image's horizontal start, getInset as the
     * alignment mode and getLeft as the vertical anchor.
     */
    private void showImgTagGuide() {
        View guideWrapperView = getContentView();
        boolean imgTagShown = GuideSettings.isHomeTagShown();
        if (guideWrapperView != null && !imgTagShown && !showing) {
            active = true;
            final ViewGroup viewGroup = (FrameLayout) guideWrapperView;
            guideView = LayoutInflater.from(activity).inflate(R.layout.home_img_tag_guide_wrapper_v2, viewGroup, false);

            ImageView guideWrapperGoodsCartArrow = guideView.findViewById(R.id.iv_guide_goods_cart_arrow_v2);
            ImageView guideWrapperGoodsCartTip = guideView.findViewById(R.id.iv_guide_cart_cnt_v2);
            // The tip is measured before any margins are set, from the drawable in the inflated
            // layout. These sizes drive the overflow test and the half-width shift below.
            int guideWrapperGoodsCartTipWidth = ViewUtils.measureWidth(guideWrapperGoodsCartTip);
            int guideWrapperGoodsCartTipHeight = ViewUtils.measureHeight(guideWrapperGoodsCartTip);

            // The real screen size drives both the upper/lower split and all right-margin
            // arithmetic in this method.
            DeviceInfo.ScreenSize screenSize = DeviceInfo.getRealScreenSize(guideView.getContext());
            RelativeLayout.LayoutParams guideWrapperGoodsCartArrowLP = (RelativeLayout.LayoutParams) guideWrapperGoodsCartArrow.getLayoutParams();
            RelativeLayout.LayoutParams guideWrapperGoodsCartTipLP = (RelativeLayout.LayoutParams) guideWrapperGoodsCartTip.getLayoutParams();

            guideWrapperGoodsCartArrowLP.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            guideWrapperGoodsCartArrowLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            guideWrapperGoodsCartTipLP.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            guideWrapperGoodsCartTipLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            GuideDispatcher.Margins imgTagInfo = null;
            if (null != callback) {
                imgTagInfo = callback.getImgTagInfo();
            }
            if (null == imgTagInfo) {
                active = false;
                if (null != callback) {
                    callback.onGuideUnavailable();
                }
                return;
            }
            int imgWidth = imgTagInfo.getBottom();
            int imgTop = imgTagInfo.getTop();
            int imgLeft = imgTagInfo.getRight();
            int guideOffset = imgTagInfo.getInset();
            // Anchor in the upper half: the arrow points up and the tip goes below it. Example on
            // a 2000 px screen: getLeft 400, status bar 60, 30 from dpToPx(10) and getTop 20 give
            // cartMarginTop 390.
            if (imgTagInfo.getLeft() < screenSize.height / 2) {
                int cartMarginTop = imgTagInfo.getLeft() - ScreenUtils.getStatusBarHeight(guideView.getContext()) + DensityUtils.dpToPx(10.0f) + imgTop;
                guideWrapperGoodsCartArrow.setImageResource(R.drawable.guide_arrow_up);
                // The arrow is measured after its drawable is swapped, so the tip is pushed down
                // by the height of the arrow actually shown.
                int guideWrapperGoodsCartArrowHeight = ViewUtils.measureHeight(guideWrapperGoodsCartArrow);
                // Mode 6 anchors both views to the parent's left edge and mode 5 to the right;
                // this is the reverse of the tag-edit guides. Any other value adds no rule or
                // margin, leaving the inflated params with wrap-content sizes.
                if (guideOffset == 6) {
                    guideWrapperGoodsCartArrowLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    guideWrapperGoodsCartTipLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    // If the tip would run past the right edge when started at the image's start,
                    // it is pulled left by half its width. Example: tip 400, start 800, screen
                    // 1080 gives 1200 > 1080, so the tip's left margin is 800 − 200 = 600.
                    if (isGreater(guideWrapperGoodsCartTipWidth, imgLeft, screenSize.width)) {
                        // In both branches the arrow's left margin is the image start plus half
                        // the image width. For example, start 800 and width 200 give 900.
                        guideWrapperGoodsCartArrowLP.setMargins(imgWidth / 2 + imgLeft, cartMarginTop, 0, 0);
                        guideWrapperGoodsCartTipLP.setMargins(imgLeft - guideWrapperGoodsCartTipWidth / 2, cartMarginTop + guideWrapperGoodsCartArrowHeight, 0, 0);
                    } else {
                        guideWrapperGoodsCartArrowLP.setMargins(imgWidth / 2 + imgLeft, cartMarginTop, 0, 0);
                        guideWrapperGoodsCartTipLP.setMargins(imgLeft, cartMarginTop + guideWrapperGoodsCartArrowHeight, 0, 0);
                    }
                } else if (guideOffset == 5) {
                    guideWrapperGoodsCartArrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    guideWrapperGoodsCartTipLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // The two-argument isGreater asks whether the tip is wider than the distance
                    // from the screen's left edge to the image's end. Example: tip 400, start 100,
                    // width 200 gives 400 > 300, so the tip's right margin grows by half the tip
                    // width.
                    if (isGreater(guideWrapperGoodsCartTipWidth, imgLeft + imgWidth)) {
                        // Right margins are measured in from the screen's right edge. Width 1080,
                        // start 600 and image width 200 give the arrow 1080 − 600 − 100 = 380.
                        guideWrapperGoodsCartArrowLP.setMargins(0, cartMarginTop, screenSize.width - imgLeft - imgWidth / 2, 0);
                        guideWrapperGoodsCartTipLP.setMargins(0, cartMarginTop + guideWrapperGoodsCartArrowHeight, screenSize.width - imgLeft - imgWidth - guideWrapperGoodsCartTipWidth / 2, 0);
                    } else {
                        guideWrapperGoodsCartArrowLP.setMargins(0, cartMarginTop, screenSize.width - imgLeft - imgWidth / 2, 0);
                        guideWrapperGoodsCartTipLP.setMargins(0, cartMarginTop + guideWrapperGoodsCartArrowHeight, screenSize.width - imgLeft - imgWidth, 0);
                    }
                }
            } else {
                // Lower half: the arrow points down and sits dpToPx(10) above the anchor, without
                // the getTop offset of the upper branch. getLeft 1500, status bar 60 and 30 from
                // dpToPx(10) give cartMarginTop 1410.
                int cartMarginTop = imgTagInfo.getLeft() - ScreenUtils.getStatusBarHeight(guideView.getContext()) - DensityUtils.dpToPx(10.0f);
                guideWrapperGoodsCartArrow.setImageResource(R.drawable.guide_arrow_down);

                if (guideOffset == 6) {
                    guideWrapperGoodsCartArrowLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    guideWrapperGoodsCartTipLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    if (isGreater(guideWrapperGoodsCartTipWidth, imgLeft, screenSize.width)) {
                        guideWrapperGoodsCartArrowLP.setMargins(imgWidth / 2 + imgLeft, cartMarginTop, 0, 0);
                        // Here the tip sits above the arrow. Its top margin subtracts the tip
                        // height measured earlier, for example 1410 − 200 = 1210, so its bottom
                        // meets the arrow's top.
                        guideWrapperGoodsCartTipLP.setMargins(imgLeft - guideWrapperGoodsCartTipWidth / 2, cartMarginTop - guideWrapperGoodsCartTipHeight, 0, 0);
                    } else {
                        guideWrapperGoodsCartArrowLP.setMargins(imgWidth / 2 + imgLeft, cartMarginTop, 0, 0);
                        guideWrapperGoodsCartTipLP.setMargins(imgLeft, cartMarginTop - guideWrapperGoodsCartTipHeight, 0, 0);
                    }
                } else if (guideOffset == 5) {
                    guideWrapperGoodsCartArrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    guideWrapperGoodsCartTipLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    if (isGreater(guideWrapperGoodsCartTipWidth, imgLeft + imgWidth)) {
                        guideWrapperGoodsCartArrowLP.setMargins(0, cartMarginTop, screenSize.width - imgLeft - imgWidth / 2, 0);
                        guideWrapperGoodsCartTipLP.setMargins(0, cartMarginTop - guideWrapperGoodsCartTipHeight, screenSize.width - imgLeft - imgWidth - guideWrapperGoodsCartTipWidth / 2, 0);
                    } else {
                        guideWrapperGoodsCartArrowLP.setMargins(0, cartMarginTop, screenSize.width - imgLeft - imgWidth / 2, 0);
                        guideWrapperGoodsCartTipLP.setMargins(0, cartMarginTop - guideWrapperGoodsCartTipHeight, screenSize.width - imgLeft - imgWidth, 0);
                    }
                }
            }
            // The params objects were changed in place. Setting them again makes each view request
            // a layout with the new rules and margins.
            guideWrapperGoodsCartArrow.setLayoutParams(guideWrapperGoodsCartArrowLP);
            guideWrapperGoodsCartTip.setLayoutParams(guideWrapperGoodsCartTipLP);

            // callback is non-null here, because a null callback leaves imgTagInfo null and
            // returns above.
            if (!isPlatformStateMatched()) {
                active = false;
                callback.onGuideDenied(guideType);
                return;
            }

            viewGroup.addView(guideView);
            showing = true;
            final ViewGroup finalFragmentContainer = viewGroup;
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showing) {
                        // Writes the image-tag seen flag, which ids 1003 and 1004 share, so
                        // tapping either one suppresses both.
                        GuideSettings.setHomeTagShown(true);
                        finalFragmentContainer.removeView(guideView);
                        showing = false;
                        active = false;
                        callback.onGuideDone(guideType);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onGuideUnavailable();
            }
        }
    }

    /**
     * Guide for ids 1005 and 1006: an arrow and a tip pinned near the right edge with right
     * margins of dpToPx 40 and 20. Only the vertical position comes from Bounds.getTop.
     */
    private void showGoodsCntGuide() {
        View guideWrapperView = getContentView();
        boolean goodsCntShown = GuideSettings.isHomeGoodsShown();
        if (guideWrapperView != null && !goodsCntShown && !showing) {
            active = true;
            final ViewGroup viewGroup = (FrameLayout) guideWrapperView;
            guideView = LayoutInflater.from(activity).inflate(R.layout.home_goods_cnt_guide_wrapper_v2, viewGroup, false);

            ImageView guideWrapperGoodsCnt = guideView.findViewById(R.id.iv_guide_goods_cnt_v2);
            ImageView guideWrapperGoodsCntArrow = guideView.findViewById(R.id.iv_guide_goods_cnt_arrow_v2);
            // Fresh LayoutParams replace whatever the inflated layout declared for these two
            // views, so any XML rules or margins on them are dropped.
            RelativeLayout.LayoutParams guideWrapperGoodsCntLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams guideWrapperGoodsCntArrowLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            GuideDispatcher.Bounds goodsCntInfo = null;
            if (null != callback) {
                goodsCntInfo = callback.getGoodsCntInfo();
            }
            if (null == goodsCntInfo) {
                active = false;
                if (null != callback) {
                    callback.onGuideUnavailable();
                }
                return;
            }

            int goodsCntTop = goodsCntInfo.getTop();
            DeviceInfo.ScreenSize screenSize = DeviceInfo.getRealScreenSize(guideView.getContext());
            // Lower half when top exceeds half the real screen height. Example on a 2000 px
            // screen: top 1500, 30 from dpToPx(10) and status bar 60 put the arrow at 1410. A 200
            // px tip then goes at 1210, its bottom meeting the arrow's top.
            if (goodsCntTop > screenSize.height / 2) {
                guideWrapperGoodsCntArrow.setImageResource(R.drawable.guide_arrow_down);

                int guideWrapperGoodsCntHeight = ViewUtils.measureHeight(guideWrapperGoodsCnt);

                guideWrapperGoodsCntArrowLP.setMargins(0, goodsCntTop - DensityUtils.dpToPx(guideView.getContext(), 10.0f) - ScreenUtils.getStatusBarHeight(guideView.getContext()), DensityUtils.dpToPx(guideView.getContext(), 40.0f), 0);
                guideWrapperGoodsCntArrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                guideWrapperGoodsCntArrow.setLayoutParams(guideWrapperGoodsCntArrowLP);

                guideWrapperGoodsCntLP.setMargins(0, goodsCntTop - DensityUtils.dpToPx(guideView.getContext(), 10.0f) - ScreenUtils.getStatusBarHeight(guideView.getContext()) - guideWrapperGoodsCntHeight, DensityUtils.dpToPx(guideView.getContext(), 20.0f), 0);
                guideWrapperGoodsCntLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                guideWrapperGoodsCnt.setLayoutParams(guideWrapperGoodsCntLP);
            } else {
                // Upper half: the arrow starts dpToPx(10) below the anchor and the tip goes below
                // the arrow. Top 400, status bar 60, 30 and arrow height 50 give the arrow 370 and
                // the tip 420.
                guideWrapperGoodsCntArrow.setImageResource(R.drawable.guide_arrow_up);
                int guideWrapperGoodsCntArrowHeight = ViewUtils.measureHeight(guideWrapperGoodsCntArrow);

                guideWrapperGoodsCntArrowLP.setMargins(0, goodsCntTop - ScreenUtils.getStatusBarHeight(guideView.getContext()) + DensityUtils.dpToPx(guideView.getContext(), 10.0f), DensityUtils.dpToPx(guideView.getContext(), 40.0f), 0);
                guideWrapperGoodsCntArrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                guideWrapperGoodsCntArrow.setLayoutParams(guideWrapperGoodsCntArrowLP);

                guideWrapperGoodsCntLP.setMargins(0, goodsCntTop - ScreenUtils.getStatusBarHeight(guideView.getContext()) + DensityUtils.dpToPx(guideView.getContext(), 10.0f) + guideWrapperGoodsCntArrowHeight, DensityUtils.dpToPx(guideView.getContext(), 20.0f), 0);
                guideWrapperGoodsCntLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                guideWrapperGoodsCnt.setLayoutParams(guideWrapperGoodsCntLP);
            }

            // callback is non-null here, because a null callback leaves goodsCntInfo null and
            // returns above.
            if (!isPlatformStateMatched()) {
                active = false;
                callback.onGuideDenied(guideType);
                return;
            }

            viewGroup.addView(guideView);
            showing = true;
            final ViewGroup finalFragmentContainer = viewGroup;
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showing) {
                        GuideSettings.setHomeGoodsShown(true);
                        finalFragmentContainer.removeView(guideView);
                        showing = false;
                        active = false;
                        callback.onGuideDone(guideType);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onGuideUnavailable();
            }
        }
    }

    /**
     * Guide 1007 uses an inverse flag. It shows only while isSkinDetectNeedShow is true, and both
     * the tap and removeGuide set it false. It has no host-index check, so it attaches as soon as
     * the rect is known.
     */
    private void showSkinGoDetectGuide() {
        View guideWrapperView = getContentView();
        boolean skinDetectNeedShow = GuideSettings.isSkinDetectNeedShow();
        if (guideWrapperView != null && skinDetectNeedShow && !showing) {
            active = true;
            final ViewGroup viewGroup = (FrameLayout) guideWrapperView;
            guideView = LayoutInflater.from(activity).inflate(R.layout.skin_go_detect_guide_wrapper, viewGroup, false);
            // With no callback the rect is null, and the guide takes the unavailable path below
            // after resetting active.
            Rect btnRect = null != callback ? callback.getSkinGoDetectRect() : null;
            if (btnRect == null) {
                active = false;
                if (null != callback) {
                    callback.onGuideUnavailable();
                }
                return;
            }
            // The guide root gets new FrameLayout params, placed bottom-centre with a bottom
            // margin equal to the rect's height. A rect from 1700 to 1850 gives a margin of 150.
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fl.setMargins(0, 0, 0, btnRect.bottom - btnRect.top);
            fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            guideView.setLayoutParams(fl);
            viewGroup.addView(guideView);
            showing = true;
            final ViewGroup finalFragmentContainer = viewGroup;
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showing) {
                        GuideSettings.setSkinDetectNeedShow(false);
                        finalFragmentContainer.removeView(guideView);
                        showing = false;
                        active = false;
                        callback.onGuideDone(guideType);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onGuideUnavailable();
            }
        }
    }

    /**
     * Guide 1015 builds a plain ImageView in code instead of inflating a layout. The local named
     * skinDetectNeedShow holds the value of isDraggableImgTipShown.
     */
    private void showDraggableTipGuide() {
        View guideWrapperView = getContentView();
        boolean skinDetectNeedShow = GuideSettings.isDraggableImgTipShown();
        if (guideWrapperView != null && !skinDetectNeedShow && !showing) {
            // A null rect returns here before active is set and without notifying the callback,
            // unlike the unavailable path in the else branch.
            Rect imgTip = null != callback ? callback.getDraggableRect() : null;
            if (imgTip == null) {
                return;
            }
            active = true;
            final ViewGroup viewGroup = (FrameLayout) guideWrapperView;
            ImageView imageView = new ImageView(activity);
            imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.guide_draggable_img_tip));
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int iconMargin = 15;
            // The bottom margin places the icon relative to the rect's top. Screen height 2000, 30
            // from dpToPx(10), status bar 60 and top 1200 give 2000 + 30 − 60 − 1200 = 770. The
            // left margin is dpToPx(15).
            fl.setMargins(DensityUtils.dpToPx(iconMargin), 0, 0,
                    DeviceInfo.getScreenSize(activity).height + DensityUtils.dpToPx(10.0f) -
                            ScreenUtils.getStatusBarHeight(activity) - imgTip.top);
            fl.gravity = Gravity.BOTTOM | Gravity.LEFT;

            imageView.setLayoutParams(fl);
            viewGroup.addView(imageView);
            // guideView is assigned after the view is added, so removeGuide and setGuideVisible
            // act on this ImageView.
            guideView = imageView;
            showing = true;
            final ViewGroup finalFragmentContainer = viewGroup;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showing) {
                        GuideSettings.setDraggableImgTipShown(true);
                        // The fade is started and the view is removed within the same handler. The
                        // flag and state handling match the other tap handlers.
                        fadeView(imageView, 1000, 1f, 0f);
                        finalFragmentContainer.removeView(imageView);
                        showing = false;
                        active = false;
                        callback.onGuideDone(guideType);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onGuideUnavailable();
            }
        }
    }

    /**
     * Guide 1016: a full layout with a tip text, an audio switch and a confirm area. It fades in
     * over 1500 ms and has no host-index check.
     */
    private void showSkinDetectGuide() {
        View guideWrapperView = getContentView();
        boolean skinDetectShown = GuideSettings.isSkinDetectShown();
        if (guideWrapperView != null && !skinDetectShown && !showing) {
            active = true;
            final FrameLayout viewGroup = (FrameLayout) guideWrapperView;

            // This layout is also stored in guideView so removeGuide can detach it. Its confirm
            // button is the only dismissal set up here.
            View skinDetectColdStartGuideLayout = LayoutInflater.from(activity).inflate(R.layout.skin_detect_function_guide_wrapper, viewGroup, false);
            guideView = skinDetectColdStartGuideLayout;
            TextView tvSkinDetectTip = skinDetectColdStartGuideLayout.findViewById(R.id.tv_skin_detect_tip);
            // The tip text gets new RelativeLayout params with a top margin of 18% of
            // DensityUtils.getScreenHeight(), for example 360 px on a 2000 px screen. The int cast
            // drops any fraction.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, (int) (DensityUtils.getScreenHeight() * 0.18f), 0, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tvSkinDetectTip.setLayoutParams(lp);

            final TextView tvSkinDetectAudioTip = skinDetectColdStartGuideLayout.findViewById(R.id.tv_skin_detect_function_audio_tip);
            final SwitchButton sbSkinDetectAudio = skinDetectColdStartGuideLayout.findViewById(R.id.sb_skin_detect_function_audio);
            // The switch starts checked. Its listener is attached afterwards, so setting this
            // initial value does not reach onAudioToggled.
            sbSkinDetectAudio.setDefaultCheck(true);
            sbSkinDetectAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener
                    () {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    sbSkinDetectAudio.setDefaultCheck(isChecked);
                    if (isChecked) {
                        tvSkinDetectAudioTip.setText(activity.getResources().getString(R.string.skin_detect_tip_5));
                    } else {
                        tvSkinDetectAudioTip.setText(activity.getResources().getString(R.string.skin_detect_tip_6));
                    }
                    if (callback != null) {
                        callback.onAudioToggled(isChecked);
                    }
                }
            });

            LinearLayout llConfirmWrapper = skinDetectColdStartGuideLayout.findViewById(R.id.ll_skin_detect_confirm_wrapper);
            LinearLayout.LayoutParams llConfirmWrapperParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            llConfirmWrapperParams.gravity = Gravity.CENTER_HORIZONTAL;

            // When a navigation bar is reported, the status bar height is taken off the 95 dp top
            // margin. For example, 285 − 60 = 225 px.
            if (ScreenUtils.hasNavigationBar(activity)) {
                llConfirmWrapperParams.setMargins(0, DensityUtils.dpToPx(95.0f) - ScreenUtils
                        .getStatusBarHeight(activity), 0, 0);
            } else {
                llConfirmWrapperParams.setMargins(0, DensityUtils.dpToPx(95.0f), 0, 0);
            }
            llConfirmWrapper.setLayoutParams(llConfirmWrapperParams);

            // The fade-in is started before addView. The animation plays once the layout is
            // attached and drawn.
            fadeView(skinDetectColdStartGuideLayout,1500, 0f, 1f);
            viewGroup.addView(skinDetectColdStartGuideLayout);
            showing = true;
            final ViewGroup finalFragmentContainer = viewGroup;
            llConfirmWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps after removeGuide find showing false and do nothing. This handler, like
                    // those of 1012 and 1014, null-checks the callback before reporting.
                    if (showing) {
                        GuideSettings.setSkinDetectShown(true);
                        fadeView(skinDetectColdStartGuideLayout,1500, 1f, 0f);
                        finalFragmentContainer.removeView(skinDetectColdStartGuideLayout);
                        showing = false;
                        active = false;
                        if (null != callback) {
                            callback.onGuideDone(guideType);
                        }
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onGuideUnavailable();
            }
        }
    }

    /**
     * Guide 1009 places an arrow and a tip image around the tag rect, using the rect's coordinates
     * directly without subtracting the status bar. getGuideOffset picks the side: 5 anchors the
     * arrow to the left edge and 6 to the right. Other values leave the inflated params. There is
     * no host-index check.
     */
    private void showTagEditFirstGuide() {
        View guideWrapperView = getContentView();
        boolean publishFirstTagEditShown = GuideSettings.isPublishFirstImgTagEditShown();
        if (guideWrapperView != null && !publishFirstTagEditShown && !showing) {
            Rect tagEditInfo = null != callback ? callback.getTagEditRect() : null;
            // Returns before active is set and without any callback, so the caller gets only the
            // earlier onGuideStart.
            if (tagEditInfo == null) {
                return;
            }
            active = true;
            final ViewGroup viewGroup = (FrameLayout) guideWrapperView;

            // callback is non-null here, because a null callback produces a null rect and returns
            // above.
            int guideOffset = callback.getGuideOffset();

            guideView = LayoutInflater.from(activity).inflate(R.layout.publish_img_tag_edit_first_guide_wrapper_v2, viewGroup, false);

            ImageView publishFirstTagEditArrow = guideView.findViewById(R.id.iv_tag_edit_first_guide_arrow_v2);
            final int tagEditArrowWillMargin = DensityUtils.dpToPx(guideView.getContext(), 5.0f);
            ImageView publishFirstTagEditTip = guideView.findViewById(R.id.iv_tag_edit_first_guide_tip_v2);
            int publishFirstTagEditTipWidth = ViewUtils.measureWidth(publishFirstTagEditTip);
            // Half the tag rect's width, which lines the arrow up with the rect's centre. Left 300
            // and right 500 give 100, and in mode 5 an arrow left margin of 400.
            int tagDefaultMarginLeft = (int) ((tagEditInfo.right - tagEditInfo.left) * 0.5f);

            DeviceInfo.ScreenSize screenSize = DeviceInfo.getRealScreenSize(guideView.getContext());

            RelativeLayout.LayoutParams publishFirstTagEditArrowLP = (RelativeLayout.LayoutParams) publishFirstTagEditArrow.getLayoutParams();
            RelativeLayout.LayoutParams publishFirstTagEditTipLP = (RelativeLayout.LayoutParams) publishFirstTagEditTip.getLayoutParams();

            publishFirstTagEditArrowLP.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            publishFirstTagEditArrowLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            publishFirstTagEditTipLP.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            publishFirstTagEditTipLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //如果标签的位置是在屏幕上方
            if (tagEditInfo.top < screenSize.height / 2) {
                publishFirstTagEditArrow.setImageResource(R.drawable.guide_arrow_up);

                // Upper half: the arrow's top margin is the rect bottom plus the 5 dp gap, and the
                // tip's adds the arrow height measured here. Bottom 600, a 15 px gap and a 50 px
                // arrow give 615 and 665.
                int publishFirstTagEditArrowHeight = ViewUtils.measureHeight(publishFirstTagEditArrow);

                if (guideOffset == 5) {
                    publishFirstTagEditArrowLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    publishFirstTagEditArrowLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    publishFirstTagEditArrowLP.setMargins(tagEditInfo.left + tagDefaultMarginLeft, tagEditInfo.bottom + tagEditArrowWillMargin, 0, 0);
                    publishFirstTagEditArrow.setLayoutParams(publishFirstTagEditArrowLP);

                    // The tip is right-aligned to end at the tag's right edge when the tag starts
                    // in the right half, or when the tip would overflow if started at the tag's
                    // left. Example: width 1080, left 300, tip 900 gives 1200 > 1080, so the tip's
                    // right margin is 1080 − right.
                    if (tagEditInfo.left > screenSize.width / 2) {
                        publishFirstTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        publishFirstTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        publishFirstTagEditTipLP.setMargins(0, tagEditInfo.bottom + tagEditArrowWillMargin + publishFirstTagEditArrowHeight, screenSize.width - tagEditInfo.right, 0);
                    } else {
                        if (isGreater(publishFirstTagEditTipWidth, tagEditInfo.left, screenSize.width)) {
                            publishFirstTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            publishFirstTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            publishFirstTagEditTipLP.setMargins(0, tagEditInfo.bottom + tagEditArrowWillMargin + publishFirstTagEditArrowHeight,
                                    screenSize.width - tagEditInfo.right, 0);
                        } else {
                            publishFirstTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            publishFirstTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            publishFirstTagEditTipLP.setMargins(tagEditInfo.left, tagEditInfo.bottom + tagEditArrowWillMargin + publishFirstTagEditArrowHeight, 0, 0);
                        }
                    }
                    publishFirstTagEditTip.setLayoutParams(publishFirstTagEditTipLP);
                } else if (guideOffset == 6) {
                    publishFirstTagEditArrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    publishFirstTagEditArrowLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    // Mode 6 offsets the arrow from the right edge. Width 1080, right 500 and a
                    // half-width of 100 give a right margin of 1080 − 500 + 100 = 680.
                    publishFirstTagEditArrowLP.setMargins(0, tagEditInfo.bottom + tagEditArrowWillMargin, screenSize.width - tagEditInfo.right + tagDefaultMarginLeft, 0);
                    publishFirstTagEditArrow.setLayoutParams(publishFirstTagEditArrowLP);

                    publishFirstTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    publishFirstTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    publishFirstTagEditTipLP.setMargins(0, tagEditInfo.bottom + tagEditArrowWillMargin + publishFirstTagEditArrowHeight, screenSize.width - tagEditInfo.right, 0);
                    publishFirstTagEditTip.setLayoutParams(publishFirstTagEditTipLP);
                }
            } else {
                publishFirstTagEditArrow.setImageResource(R.drawable.guide_arrow_down);

                int publishFirstTagEditArrowHeight = ViewUtils.measureHeight(publishFirstTagEditArrow);

                if (guideOffset == 5) {
                    publishFirstTagEditArrowLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    publishFirstTagEditArrowLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // Lower half anchors to the parent's bottom, so margins are measured up from
                    // the screen height. Height 2000, top 1500 and a 15 px gap give 515. The tip's
                    // bottom margin also covers the arrow, giving 575 with a 60 px arrow.
                    publishFirstTagEditArrowLP.setMargins(tagEditInfo.left + tagDefaultMarginLeft, 0, 0, screenSize.height - (tagEditInfo.top - tagEditArrowWillMargin));
                    publishFirstTagEditArrow.setLayoutParams(publishFirstTagEditArrowLP);

                    if (tagEditInfo.left > screenSize.width / 2) {
                        publishFirstTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        publishFirstTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        publishFirstTagEditTipLP.setMargins(0, 0, screenSize.width - tagEditInfo.right, screenSize.height - (tagEditInfo.top - tagEditArrowWillMargin - publishFirstTagEditArrowHeight));
                    } else {
                        if (isGreater(publishFirstTagEditTipWidth, tagEditInfo.left, screenSize.width)) {
                            publishFirstTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            publishFirstTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            publishFirstTagEditTipLP.setMargins(0, 0, screenSize.width - tagEditInfo.right, screenSize.height - (tagEditInfo.top - tagEditArrowWillMargin - publishFirstTagEditArrowHeight));
                        } else {
                            publishFirstTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            publishFirstTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            publishFirstTagEditTipLP.setMargins(tagEditInfo.left, 0, 0, screenSize.height - (tagEditInfo.top - tagEditArrowWillMargin - publishFirstTagEditArrowHeight));
                        }
                    }
                    publishFirstTagEditTip.setLayoutParams(publishFirstTagEditTipLP);
                } else if (guideOffset == 6) {
                    publishFirstTagEditArrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    publishFirstTagEditArrowLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    publishFirstTagEditArrowLP.setMargins(0, 0, screenSize.width - tagEditInfo.right + tagDefaultMarginLeft, screenSize.height - (tagEditInfo.top - tagEditArrowWillMargin));
                    publishFirstTagEditArrow.setLayoutParams(publishFirstTagEditArrowLP);

                    publishFirstTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    publishFirstTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    publishFirstTagEditTipLP.setMargins(0, 0, screenSize.width - tagEditInfo.right, screenSize.height - (tagEditInfo.top - tagEditArrowWillMargin - publishFirstTagEditArrowHeight));
                    publishFirstTagEditTip.setLayoutParams(publishFirstTagEditTipLP);
                }
            }

            // Unlike the home guides, this attaches directly after layout.
            viewGroup.addView(guideView);
            showing = true;
            final ViewGroup finalFragmentContainer = viewGroup;
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showing) {
                        GuideSettings.setPublishFirstImgTagEditShown(true);
                        finalFragmentContainer.removeView(guideView);
                        showing = false;
                        active = false;
                        callback.onGuideDone(guideType);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onGuideUnavailable();
            }
        }
    }

    /**
     * Guide 1010 repeats the 1009 layout logic with its own layout, its own views and its own seen
     * flag. The only difference is that the arrow's offset from the tag edge is a fixed dpToPx(10)
     * instead of half the rect width. The arrow local keeps the name publishFirstTagEditArrow.
     */
    private void showTagEditSecondGuide() {
        View guideWrapperView = getContentView();
        boolean publishSecondTagEditShown = GuideSettings.isPublishSecondImgTagEditShown();
        if (guideWrapperView != null && !publishSecondTagEditShown && !showing) {
            Rect tagEditInfo = null != callback ? callback.getTagEditRect() : null;
            if (tagEditInfo == null) {
                return;
            }
            // callback is non-null here, because a null callback produces a null rect and returns
            // above.
            int guideOffset = callback.getGuideOffset();
            active = true;
            final ViewGroup viewGroup = (FrameLayout) guideWrapperView;
            guideView = LayoutInflater.from(activity).inflate(R.layout.publish_img_tag_edit_second_guide_wrapper_v2, viewGroup, false);

            ImageView publishFirstTagEditArrow = guideView.findViewById(R.id.iv_tag_edit_second_guide_arrow_v2);
            final int tagEditArrowWillMargin = DensityUtils.dpToPx(guideView.getContext(), 5.0f);
            // A fixed offset: with 30 from dpToPx(10) and left 300, the mode-5 arrow margin is 330
            // whatever the tag's width.
            final int tagDefaultMarginLeft = DensityUtils.dpToPx(guideView.getContext(), 10.0f);
            ImageView publishSecondTagEditTip = guideView.findViewById(R.id.iv_tag_edit_second_guide_tip_v2);
            int publishSecondTagEditTipWidth = ViewUtils.measureWidth(publishSecondTagEditTip);

            DeviceInfo.ScreenSize screenSize = DeviceInfo.getRealScreenSize(guideView.getContext());

            RelativeLayout.LayoutParams publishFirstTagEditArrowLP = (RelativeLayout.LayoutParams) publishFirstTagEditArrow.getLayoutParams();
            RelativeLayout.LayoutParams publishSecondTagEditTipLP = (RelativeLayout.LayoutParams) publishSecondTagEditTip.getLayoutParams();

            publishFirstTagEditArrowLP.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            publishFirstTagEditArrowLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            publishSecondTagEditTipLP.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            publishSecondTagEditTipLP.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            //如果标签的位置是在屏幕上方
            if (tagEditInfo.top < screenSize.height / 2) {
                publishFirstTagEditArrow.setImageResource(R.drawable.guide_arrow_up);

                int publishFirstTagEditArrowHeight = ViewUtils.measureHeight(publishFirstTagEditArrow);

                if (guideOffset == 5) {
                    publishFirstTagEditArrowLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    publishFirstTagEditArrowLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    publishFirstTagEditArrowLP.setMargins(tagEditInfo.left + tagDefaultMarginLeft, tagEditInfo.bottom + tagEditArrowWillMargin, 0, 0);
                    publishFirstTagEditArrow.setLayoutParams(publishFirstTagEditArrowLP);

                    // The same test as in guide 1009. A tag starting right of centre always gets a
                    // right-aligned tip ending at the tag's right edge.
                    if (tagEditInfo.left > screenSize.width / 2) {
                        publishSecondTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        publishSecondTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        publishSecondTagEditTipLP.setMargins(0, tagEditInfo.bottom + tagEditArrowWillMargin + publishFirstTagEditArrowHeight, screenSize.width - tagEditInfo.right, 0);
                    } else {
                        if (isGreater(publishSecondTagEditTipWidth, tagEditInfo.left, screenSize.width)) {
                            publishSecondTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            publishSecondTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            publishSecondTagEditTipLP.setMargins(0, tagEditInfo.bottom + tagEditArrowWillMargin + publishFirstTagEditArrowHeight,
                                    screenSize.width - tagEditInfo.right, 0);
                        } else {
                            publishSecondTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            publishSecondTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            publishSecondTagEditTipLP.setMargins(tagEditInfo.left, tagEditInfo.bottom + tagEditArrowWillMargin + publishFirstTagEditArrowHeight, 0, 0);
                        }
                    }
                    publishSecondTagEditTip.setLayoutParams(publishSecondTagEditTipLP);
                } else if (guideOffset == 6) {
                    publishFirstTagEditArrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    publishFirstTagEditArrowLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    publishFirstTagEditArrowLP.setMargins(0, tagEditInfo.bottom + tagEditArrowWillMargin, screenSize.width - tagEditInfo.right + tagDefaultMarginLeft, 0);
                    publishFirstTagEditArrow.setLayoutParams(publishFirstTagEditArrowLP);

                    publishSecondTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    publishSecondTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    publishSecondTagEditTipLP.setMargins(0, tagEditInfo.bottom + tagEditArrowWillMargin + publishFirstTagEditArrowHeight, screenSize.width - tagEditInfo.right, 0);
                    publishSecondTagEditTip.setLayoutParams(publishSecondTagEditTipLP);
                }
            } else {
                publishFirstTagEditArrow.setImageResource(R.drawable.guide_arrow_down);

                int publishFirstTagEditArrowHeight = ViewUtils.measureHeight(publishFirstTagEditArrow);

                if (guideOffset == 5) {
                    publishFirstTagEditArrowLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    publishFirstTagEditArrowLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // Bottom-anchored as in guide 1009. Height 2000, top 1500 and a 15 px gap give
                    // 515, independent of the fixed horizontal offset.
                    publishFirstTagEditArrowLP.setMargins(tagEditInfo.left + tagDefaultMarginLeft, 0, 0, screenSize.height - (tagEditInfo.top - tagEditArrowWillMargin));
                    publishFirstTagEditArrow.setLayoutParams(publishFirstTagEditArrowLP);

                    if (tagEditInfo.left > screenSize.width / 2) {
                        publishSecondTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        publishSecondTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        publishSecondTagEditTipLP.setMargins(0, 0, screenSize.width - tagEditInfo.right, screenSize.height - (tagEditInfo.top - tagEditArrowWillMargin - publishFirstTagEditArrowHeight));
                    } else {
                        if (isGreater(publishSecondTagEditTipWidth, tagEditInfo.left, screenSize.width)) {
                            publishSecondTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            publishSecondTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            publishSecondTagEditTipLP.setMargins(0, 0, screenSize.width - tagEditInfo.right, screenSize.height - (tagEditInfo.top - tagEditArrowWillMargin - publishFirstTagEditArrowHeight));
                        } else {
                            publishSecondTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            publishSecondTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            publishSecondTagEditTipLP.setMargins(tagEditInfo.left, 0, 0, screenSize.height - (tagEditInfo.top - tagEditArrowWillMargin - publishFirstTagEditArrowHeight));
                        }
                    }
                    publishSecondTagEditTip.setLayoutParams(publishSecondTagEditTipLP);
                } else if (guideOffset == 6) {
                    publishFirstTagEditArrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    publishFirstTagEditArrowLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    publishFirstTagEditArrowLP.setMargins(0, 0, screenSize.width - tagEditInfo.right + tagDefaultMarginLeft, screenSize.height - (tagEditInfo.top - tagEditArrowWillMargin));
                    publishFirstTagEditArrow.setLayoutParams(publishFirstTagEditArrowLP);

                    publishSecondTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    publishSecondTagEditTipLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    publishSecondTagEditTipLP.setMargins(0, 0, screenSize.width - tagEditInfo.right, screenSize.height - (tagEditInfo.top - tagEditArrowWillMargin - publishFirstTagEditArrowHeight));
                    publishSecondTagEditTip.setLayoutParams(publishSecondTagEditTipLP);
                }
            }

            viewGroup.addView(guideView);
            showing = true;
            final ViewGroup finalFragmentContainer = viewGroup;
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showing) {
                        GuideSettings.setPublishSecondImgTagEditShown(true);
                        finalFragmentContainer.removeView(guideView);
                        showing = false;
                        active = false;
                        callback.onGuideDone(guideType);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onGuideUnavailable();
            }
        }
    }

    /**
     * Guide 1011 sizes two bands, one above and one below the search rect. Neither band covers the
     * rect itself.
     */
    private void showSearchGoodsGuide() {
        View guideWrapperView = getContentView();
        boolean homeSearchGoodsShown = GuideSettings.isSearchGoodsShown();
        if (guideWrapperView != null && !homeSearchGoodsShown && !showing) {
            Rect searchInfo = null != callback ? callback.getSearchRect() : null;
            if (searchInfo == null) {
                return;
            }
            active = true;
            final ViewGroup viewGroup = (FrameLayout) guideWrapperView;

            guideView = LayoutInflater.from(activity).inflate(R.layout.home_page_search_goods_guide_wrapper_v2, viewGroup, false);
            RelativeLayout guideWrapperSearchGoodsTop = guideView.findViewById(R.id.rl_search_goods_top_wrapper_v2);
            RelativeLayout.LayoutParams guideWrapperSearchGoodsTopLP = (RelativeLayout.LayoutParams) guideWrapperSearchGoodsTop.getLayoutParams();
            guideWrapperSearchGoodsTopLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The top band's height is the rect top minus the status bar, for example 200 − 60 =
            // 140.
            guideWrapperSearchGoodsTopLP.height = searchInfo.top - ScreenUtils.getStatusBarHeight(guideView.getContext());
            guideWrapperSearchGoodsTopLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            guideWrapperSearchGoodsTop.setLayoutParams(guideWrapperSearchGoodsTopLP);

            RelativeLayout guideWrapperSearchGoodsBottom = guideView.findViewById(R.id.rl_search_goods_bottom_wrapper_v2);
            RelativeLayout.LayoutParams guideWrapperSearchGoodsBottomLP = (RelativeLayout.LayoutParams) guideWrapperSearchGoodsBottom.getLayoutParams();
            guideWrapperSearchGoodsBottomLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The bottom band uses getScreenSize, not the getRealScreenSize used by the
            // positioning guides, and has no status bar term. Height 2000 and rect bottom 320 give
            // 1680. A result of −1 or −2 would be read as MATCH_PARENT or WRAP_CONTENT.
            guideWrapperSearchGoodsBottomLP.height = DeviceInfo.getScreenSize(guideView.getContext()).height - searchInfo.bottom;
            guideWrapperSearchGoodsBottomLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            guideWrapperSearchGoodsBottom.setLayoutParams(guideWrapperSearchGoodsBottomLP);

            viewGroup.addView(guideView);
            showing = true;
            final ViewGroup finalFragmentContainer = viewGroup;
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showing) {
                        GuideSettings.setSearchGoodsShown(true);
                        finalFragmentContainer.removeView(guideView);
                        showing = false;
                        active = false;
                        callback.onGuideDone(guideType);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onGuideUnavailable();
            }
        }
    }

    /**
     * Guide 1012 needs no geometry. It inflates and attaches its layout unchanged, so it shows
     * even with no callback set.
     */
    private void showUserBriefGuide() {
        View guideWrapperView = getContentView();
        boolean homeUserBriefShown = GuideSettings.isUserBriefShown();
        if (guideWrapperView != null && !homeUserBriefShown && !showing) {
            active = true;
            final ViewGroup viewGroup = (FrameLayout) guideWrapperView;

            guideView = LayoutInflater.from(activity).inflate(R.layout.home_page_user_brief_guide_wrapper_v2, viewGroup, false);

            viewGroup.addView(guideView);
            showing = true;
            final ViewGroup finalFragmentContainer = viewGroup;
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showing) {
                        GuideSettings.setUserBriefShown(true);
                        finalFragmentContainer.removeView(guideView);
                        showing = false;
                        active = false;
                        if (null != callback) {
                            callback.onGuideDone(guideType);
                        }
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onGuideUnavailable();
            }
        }
    }

    /**
     * Guide 1013 needs no geometry. It only gives the top wrapper full size with a dpToPx(50)
     * bottom margin, so a bottom strip of that height is left outside the wrapper.
     */
    private void showItemSubscribeGuide() {
        View guideWrapperView = getContentView();
        boolean itemDetailSubscribeShown = GuideSettings.isItemDetailSubscribeShown();
        if (guideWrapperView != null && !itemDetailSubscribeShown && !showing) {
            active = true;
            final ViewGroup viewGroup = (FrameLayout) guideWrapperView;

            guideView = LayoutInflater.from(activity).inflate(R.layout.item_detail_subscribe_guide_wrapper_v2, viewGroup, false);
            RelativeLayout guideWrapperItemDetailSubscribeTop = guideView.findViewById(R.id.rl_item_detail_subscribe_top_wrapper_v2);
            RelativeLayout.LayoutParams guideWrapperItemDetailSubscribeTopLP = (RelativeLayout.LayoutParams) guideWrapperItemDetailSubscribeTop.getLayoutParams();
            guideWrapperItemDetailSubscribeTopLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
            guideWrapperItemDetailSubscribeTopLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
            guideWrapperItemDetailSubscribeTopLP.bottomMargin = DensityUtils.dpToPx(guideView.getContext(), 50.0f);
            guideWrapperItemDetailSubscribeTop.setLayoutParams(guideWrapperItemDetailSubscribeTopLP);

            viewGroup.addView(guideView);
            showing = true;
            final ViewGroup finalFragmentContainer = viewGroup;
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showing) {
                        GuideSettings.setItemDetailSubscribeShown(true);
                        finalFragmentContainer.removeView(guideView);
                        showing = false;
                        active = false;
                        if (null != callback) {
                            callback.onGuideDone(guideType);
                        }
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onGuideUnavailable();
            }
        }
    }

    /**
     * Guide 1008 sizes two bands around the unread target. Offset.getY gives the top band's height
     * and getX the gap between the bands.
     */
    private void showMsgUnreadGuide() {
        View guideWrapperView = getContentView();
        boolean msgUnreadShown = GuideSettings.isMsgUnreadShown();
        if (guideWrapperView != null && !msgUnreadShown && !showing) {
            active = true;
            final ViewGroup viewGroup = (FrameLayout) guideWrapperView;

            GuideDispatcher.Offset unreadInfo = null;
            if (null != callback) {
                unreadInfo = callback.getUnreadInfo();
            }
            if (null == unreadInfo) {
                active = false;
                if (null != callback) {
                    callback.onGuideUnavailable();
                }
                return;
            }

            // Inflation comes after the null check, so an unavailable result leaves guideView
            // unchanged, unlike guides 1000 to 1006.
            guideView = LayoutInflater.from(activity).inflate(R.layout.msg_unread_guide_wrapper_v2, viewGroup, false);
            RelativeLayout guideWrapperMsgUnreadTop = guideView.findViewById(R.id.rl_msg_unread_top_wrapper_v2);
            RelativeLayout.LayoutParams guideWrapperMsgUnreadTopLP = (RelativeLayout.LayoutParams) guideWrapperMsgUnreadTop.getLayoutParams();
            guideWrapperMsgUnreadTopLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
            guideWrapperMsgUnreadTopLP.height = unreadInfo.getY();
            guideWrapperMsgUnreadTopLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            guideWrapperMsgUnreadTop.setLayoutParams(guideWrapperMsgUnreadTopLP);

            RelativeLayout guideWrapperMsgUnreadBottom = guideView.findViewById(R.id.rl_msg_unread_bottom_wrapper_v2);
            RelativeLayout.LayoutParams guideWrapperMsgUnreadBottomLP = (RelativeLayout.LayoutParams) guideWrapperMsgUnreadBottom.getLayoutParams();
            guideWrapperMsgUnreadBottomLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The bottom band fills what remains of the getScreenSize height after the top band,
            // the gap and the status bar: 2000 − (300 + 150 + 60) = 1490. A result of −1 or −2
            // would be read as MATCH_PARENT or WRAP_CONTENT.
            guideWrapperMsgUnreadBottomLP.height = DeviceInfo.getScreenSize(guideView.getContext()).height - (unreadInfo.getY() + unreadInfo.getX() + ScreenUtils.getStatusBarHeight(guideView.getContext()));
            guideWrapperMsgUnreadBottomLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            guideWrapperMsgUnreadBottom.setLayoutParams(guideWrapperMsgUnreadBottomLP);

            viewGroup.addView(guideView);
            showing = true;
            final ViewGroup finalFragmentContainer = viewGroup;
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showing) {
                        GuideSettings.setMsgUnreadShown(true);
                        finalFragmentContainer.removeView(guideView);
                        showing = false;
                        active = false;
                        callback.onGuideDone(guideType);
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onGuideUnavailable();
            }
        }

    }

    /**
     * Guide 1014, like 1012, needs no geometry and shows even without a callback.
     */
    private void showKolAddItemGuide() {
        View guideWrapperView = getContentView();
        boolean kolAddItemShown = GuideSettings.isKolAddItemShown();
        if (guideWrapperView != null && !kolAddItemShown && !showing) {
            active = true;
            final ViewGroup viewGroup = (FrameLayout) guideWrapperView;
            guideView = LayoutInflater.from(activity).inflate(R.layout.item_detail_kol_add_item_guide_wrapper_v2, viewGroup, false);
            viewGroup.addView(guideView);
            showing = true;
            final ViewGroup finalFragmentContainer = viewGroup;
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showing) {
                        GuideSettings.setKolAddItemShown(true);
                        finalFragmentContainer.removeView(guideView);
                        showing = false;
                        active = false;
                        if (null != callback) {
                            callback.onGuideDone(guideType);
                        }
                    }
                }
            });
        } else {
            if (null != callback) {
                callback.onGuideUnavailable();
            }
        }
    }

    /**
     * A plain comparison, used by the right-aligned image-tag branches to test the tip width
     * against the image's end position.
     */
    private boolean isGreater(int number, int comparedNumber) {
        return number > comparedNumber;
    }

    /**
     * True when something of width number starting at startPosition would pass comparedNumber. For
     * example, 400 + 800 > 1080 is true.
     */
    private boolean isGreater(int number, int startPosition, int comparedNumber) {
        return number + startPosition > comparedNumber;
    }

    /**
     * Returns the window's decor view, the root above the content frame.
     */
    public View getDecorView() {
        return activity.getWindow().getDecorView();
    }

    /**
     * The android.R.id.content frame that every guide attaches to. findViewById returns null when
     * it is absent; show methods then report unavailable and removeGuide returns early.
     */
    public View getContentView() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Same as dismiss, but starts a 2000 ms fade on the guide view before removing it.
     */
    public void dismissAnimated() {
        removeGuide(true);
    }

    /**
     * Removes the current guide and marks it seen, without animation and without calling
     * onGuideDone.
     */
    public void dismiss() {
        removeGuide(false);
    }

    /**
     * Hides or shows the current guide in place; unlike dismiss, it stays the current guide and
     * is not marked as seen, so it can be shown again.
     */
    public void setGuideVisible(boolean visible) {
        if (guideView != null) {
            guideView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Marks the current guideType as seen and detaches guideView, whatever state the guide is in.
     * A guide that was denied or never attached is still marked seen if its id is current. When
     * the content view is missing it returns before changing showing, active or any flag.
     */
    public void removeGuide(boolean animated) {
        ViewGroup viewGroup = (FrameLayout) getContentView();
        if (viewGroup == null) {
            return;
        }
        // Clearing showing here also makes a later tap on the removed view do nothing.
        showing = false;
        active = false;
        // The id-to-flag mapping matches the tap handlers. 1007 is the one id that clears an
        // inverse flag, and ids without an entry change no setting.
        if (1000 == guideType || 1002 == guideType) {
            GuideSettings.setHomeVideoControlShown(true);
        } else if (1003 == guideType || 1004 == guideType) {
            GuideSettings.setHomeTagShown(true);
        } else if (1005 == guideType || 1006 == guideType) {
            GuideSettings.setHomeGoodsShown(true);
        } else if (1007 == guideType) {
            GuideSettings.setSkinDetectNeedShow(false);
        } else if (1009 == guideType) {
            GuideSettings.setPublishFirstImgTagEditShown(true);
        } else if (1010 == guideType) {
            GuideSettings.setPublishSecondImgTagEditShown(true);
        } else if (1011 == guideType) {
            GuideSettings.setSearchGoodsShown(true);
        } else if (1012 == guideType) {
            GuideSettings.setUserBriefShown(true);
        } else if (1013 == guideType) {
            GuideSettings.setItemDetailSubscribeShown(true);
        } else if (1008 == guideType) {
            GuideSettings.setMsgUnreadShown(true);
        } else if (1014 == guideType) {
            GuideSettings.setKolAddItemShown(true);
        } else if (1015 == guideType) {
            GuideSettings.setDraggableImgTipShown(true);
        } else if (1016 == guideType) {
            GuideSettings.setSkinDetectShown(true);
        }
        // guideView is not cleared, so a second call passes the same view to removeView, which
        // finds it no longer a child. setGuideVisible also still reaches it.
        if (guideView != null) {
            if (animated) fadeView(guideView, 2000, 1f, 0f);
            viewGroup.removeView(guideView);
        }
    }

    /**
     * setFillAfter(true) keeps the final alpha once the animation ends. A fade-out therefore
     * leaves the view transparent instead of returning to full opacity.
     */
    private void fadeView(View v, long duration, float fromAlpha, float toAlpha) {
        AlphaAnimation anim = new AlphaAnimation(fromAlpha, toAlpha);
        anim.setDuration(duration);
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }

    /**
     * True only between attaching a guide and its tap or removeGuide.
     */
    public boolean isShowing() {
        return showing;
    }

    /**
     * Also true while a show method is building its view, including during the callback's geometry
     * getters. It is false again whenever a show method returns without attaching.
     */
    public boolean isActive() {
        return active;
    }

    // Guide types 1000, 1003 and 1005 need host index 1; 1002, 1004 and 1006 need host index 3
    private boolean isPlatformStateMatched() {
        // The host index is read on every call, so the result follows the current setting. Any
        // guideType outside the six listed ids yields false, but only the home guides for ids 1000
        // to 1006 call this.
        int hostIndex = GuideSettings.getHostIndex();
        if (1005 == guideType || 1000 == guideType || 1003 == guideType) {
            return 1 == hostIndex;
        } else if (1006 == guideType || 1002 == guideType || 1004 == guideType) {
            return 3 == hostIndex;
        }
        return false;
    }
}
