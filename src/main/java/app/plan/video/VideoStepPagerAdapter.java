/*
 * Feeds a ViewPager with one video fragment per step video whose file already exists in the local
 * download cache, so only downloaded videos become pages. setPlan rebuilds two parallel lists: the
 * cached videos and a list of the same size holding null fragment slots. getFragment fills a slot
 * on first request with a fragment that plays the local file URI. It also copies the parent
 * fragment's state listener and autoplay setting into the new fragment.
 */
package app.plan.video;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.renvozo.nortadex.galderel.melmeria.playplan.stepnormal.NormalVideoSubFragment;
import com.renvozo.nortadex.galderel.melmeria.playplan.stepnormal.VideoSwitchFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO;

import app.melmeria.ui.StepHeaderHolder;
import app.download.PlanDownloader;
import common.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频步骤ViewPager的Adapter
 */
public class VideoStepPagerAdapter extends FragmentPagerAdapter
{
    /**
     * 具体的视频Fragment列表
     */
    private List<NormalVideoSubFragment> fragments = new ArrayList<>();

    /**
     * 有效的视频列表
     */
    private List<PlanStepVO.StepVideoInfoVO> videos = new ArrayList<>();
    private PlanStepVO plan;
    private VideoSwitchFragment parentFragment;
    private StepHeaderHolder callback;

    public VideoStepPagerAdapter(VideoSwitchFragment parentFragment, PlanStepVO plan,
        StepHeaderHolder callback)
    {
        // Uses the parent's child fragment manager, so page fragments live inside the parent's
        // lifecycle.
        super(parentFragment.getChildFragmentManager());
        this.plan = plan;
        this.parentFragment = parentFragment;
        this.callback = callback;
        setPlan(plan);
    }

    public void setPlan(PlanStepVO plan)
    {
        // A null plan leaves the current pages untouched; a plan with no valid videos clears them
        // but keeps the previous plan field.
        if (null == plan)
        {
            return;
        }
        this.fragments.clear();
        this.videos.clear();

        final List<PlanStepVO.StepVideoInfoVO> remoteVideos = plan.getValidStepVideoList();
        if (CollectionUtils.isEmpty(remoteVideos))
        {
            return;
        }
        this.plan = plan;

        for (PlanStepVO.StepVideoInfoVO remoteVideo : remoteVideos)
        {
            // Videos are kept only when their cache file exists; for example, with three valid
            // videos of which one is downloaded, the adapter shows a single page.
            File file = PlanDownloader.getVideoFile(remoteVideo.getVideoUrl());
            if (null != file && file.exists())
            {
                videos.add(remoteVideo);
                fragments.add(null);
            }
        }
    }

    /**
     * 根据视频ID获取索引位置，找不到时返回-1
     */
    public int indexOfVideoId(long videoId)
    {
        // Searches only the cached videos, so a valid but undownloaded video also yields -1.
        final int size = videos.size();
        for (int index = 0; index < size; ++index)
        {
            PlanStepVO.StepVideoInfoVO videoInfoVO = videos.get(index);
            if (null != videoInfoVO && videoId == videoInfoVO.getVideoId())
            {
                return index;
            }
        }
        return -1;
    }

    @Override
    public Fragment getItem(int position)
    {
        return getFragment(position);
    }

    /**
     * 根据位置获取Fragment，首次获取时创建
     */
    public NormalVideoSubFragment getFragment(int position)
    {
        final int size = fragments.size();
        if (position >= 0 && position < size)
        {
            NormalVideoSubFragment fragment = fragments.get(position);
            // Slots start as null from setPlan, are created here on first request and are reused
            // on later calls.
            if (null == fragment)
            {
                PlanStepVO.StepVideoInfoVO video = videos.get(position);

                final File file = PlanDownloader.getVideoFile(video.getVideoUrl());
                // The fragment gets a file URI for the cached copy rather than the remote URL.
                final String localmUrl = Uri.fromFile(file).toString();

                fragment =
                    NormalVideoSubFragment.newInstance(plan, video, localmUrl, callback);
                fragment.setVideoStateListener(parentFragment.getVideoStateListener());
                fragment.setAutoPlay(parentFragment.isAutoPlay());

                fragments.set(position, fragment);
            }
            return fragment;
        }
        // Out-of-range positions return null instead of throwing.
        return null;
    }

    @Override
    public int getCount()
    {
        // Page count equals the number of cached videos, since the fragments and videos lists have
        // the same length.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        PlanStepVO.StepVideoInfoVO videoInfoVO = videos.get(position);
        if (null != videoInfoVO)
        {
            return videoInfoVO.getName();
        }
        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        super.destroyItem(container, position, object);
    }
}
