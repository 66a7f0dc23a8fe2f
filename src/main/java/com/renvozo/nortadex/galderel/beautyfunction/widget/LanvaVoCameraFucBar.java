/*
 * Provides the skin-detection camera's bottom bar: a current-audio button that opens a horizontal
 * list of audio effects, an audio on/off switch and a front/back camera toggle, with choices
 * reported to an AudioSelectListener. setUpAudio stores the listener, reads the on/off preference,
 * rebuilds the list with one default entry and picks the starting audio; until it runs, clicks on
 * the switch and on the camera toggle do nothing. Every selection goes through applyAudio, which
 * updates the icon, may show the one-time AudioConfigBubbleView tip, collapses the list and
 * notifies the listener. setCameraFacing hides the audio controls for the back camera and restores
 * them for the front. Preferences keep the on/off state, the last chosen audio and per-audio
 * sticky and tip-shown flags.
 */
package com.renvozo.nortadex.galderel.beautyfunction.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.nortadex.galderel.retrofit.bean.base.TipAudioVO;

import app.device.ScreenUtils;
import app.skin.FrontCameraHelper;
import app.util.PreferenceUtils;

import com.renvozo.nortadex.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 肤质检测相机，音效操作栏
 *
 */
public class LanvaVoCameraFucBar extends RelativeLayout implements View.OnClickListener {

    //肤质检测：音效选择回调
    public interface AudioSelectListener {
        /**
         * 选择音效回调
         *
         * @param audio
         */
        void onAudioSelected(TipAudioVO audio);

        /**
         * 打开/关闭音效回调
         *
         * @param audioOn
         */
        void onAudioToggled(boolean audioOn);

        /**
         * 前后置切换
         */
        void onCameraSwitchClick();
    }

    private RecyclerView audioListView;
    private RelativeLayout audioListLayout;
    private ImageView currentAudioView;//当前选中音效
    private ImageView audioSwitchView;//音效开关
    private ImageView turnCameraView;//切换前后置
    private TextView tipView;//提示
    private ImageView audioBgView;//：当前音效背景

    private AudioSelectListener listener;

    /**
     * Static sizes read once when the class loads: the 50 dp height and 19 dp top margin used to
     * restore the current-audio button.
     */
    private static int iconSize = ScreenUtils.dipToPx(50);
    private static int iconTopMargin = ScreenUtils.dipToPx(19);

    /**
     * Defaults to the back camera, so tryShowBubble shows nothing until setCameraFacing(false) is
     * called.
     */
    private boolean facingBack = true;

    private boolean audioOn;
    private AudioConfigBubbleView bubbleView;
    /**
     * Preference key holding the key of the audio last picked from the list.
     */
    private static final String KEY_LAST_SELECT_AUDIO = "last_select_audio";

    /**
     * Backs the adapter; after setUpAudio, index 0 holds the default entry.
     */
    private List<TipAudioVO> audioList = new ArrayList<>();
    private AudioAdapter adapter;
    private TipAudioVO currentAudio;


    public LanvaVoCameraFucBar(Context context) {
        this(context, null);
    }

    public LanvaVoCameraFucBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanvaVoCameraFucBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.lanvavo_camera_interfun_fucbar_layout, this, true);
        audioListLayout = (RelativeLayout) rootView.findViewById(R.id.rLAudioList);
        audioListView = (RecyclerView) rootView.findViewById(R.id.rVAudioList);
        currentAudioView = (ImageView) rootView.findViewById(R.id.iVCurrentAudio);
        audioBgView = (ImageView) rootView.findViewById(R.id.ivAudioBg);
        audioSwitchView = (ImageView) rootView.findViewById(R.id.iVAudioSwitch);
        turnCameraView = (ImageView) rootView.findViewById(R.id.iVTurnCamera);
        tipView = (TextView) rootView.findViewById(R.id.tVTip);
        bubbleView = (AudioConfigBubbleView) rootView.findViewById(R.id.bubbleView);

        currentAudioView.setOnClickListener(this);
        audioSwitchView.setOnClickListener(this);
        turnCameraView.setOnClickListener(this);
        tipView.setOnClickListener(this);

        adapter = new AudioAdapter();
        audioListView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        audioListView.setLayoutManager(manager);

        // Clicks on the bar itself reach onClick with v == this and collapse an open list.
        rootView.setOnClickListener(this);
        // Devices without a usable front camera never see the camera toggle.
        if (!FrontCameraHelper.canUseFrontCamera()) {
            turnCameraView.setVisibility(View.GONE);
        }
        audioListLayout.setVisibility(View.GONE);
    }

    private void tryShowBubble(TipAudioVO audio) {
        // Only audio with a zip URL can show the tip, and only while the front camera is in use.
        if (audio == null || TextUtils.isEmpty(audio.getZipUrl()) || facingBack) {
            return;
        }
        String firstKey = audio.getKey();
        // The audio key serves as the name of a shown-once flag; it is written before the bubble
        // appears, so each key shows the tip once.
        boolean isFirstClick = PreferenceUtils.getBoolean(firstKey, false);
        if (!isFirstClick) {
            PreferenceUtils.putBoolean(firstKey, true);
            bubbleView.showTip(audio);
            bubbleView.show();
        }
    }

    private void setiVCurrentAudioVisibility(boolean visible) {
        if (currentAudioView == null) {
            return;
        }
        // Collapses height and top margin to 0 instead of changing visibility, so the button takes
        // no space; showing restores 50 dp and 19 dp.
        ViewGroup.LayoutParams lp = currentAudioView.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            if (visible) {
                lp.height = iconSize;
                ((RelativeLayout.LayoutParams) lp).topMargin = iconTopMargin;
                audioBgView.setVisibility(VISIBLE);
            } else {
                lp.height = 0;
                ((RelativeLayout.LayoutParams) lp).topMargin = 0;
                audioBgView.setVisibility(GONE);
            }
            currentAudioView.setLayoutParams(lp);
        }
    }

    /**
     * 设置相机前后置
     */
    public void setCameraFacing(boolean isBack) {
        this.facingBack = isBack;
        if (isBack) {
            setiVCurrentAudioVisibility(false);
            audioListLayout.setVisibility(View.GONE);
            audioSwitchView.setVisibility(View.GONE);
            if (bubbleView != null) {
                bubbleView.setVisibility(View.GONE);
            }
            turnCameraView.setImageResource(R.drawable.lanvavo_camera_to_use_back);
        } else {
            turnCameraView.setImageResource(R.drawable.lanvavo_camera_to_use_front);
            audioSwitchView.setVisibility(View.VISIBLE);
            audioListLayout.setVisibility(View.GONE);

            setiVCurrentAudioVisibility(true);
            // Reapplies the current audio so its icon, tip and listener callback follow the switch
            // to the front camera; a null currentAudio is skipped by applyAudio.
            applyAudio(currentAudio);
        }
    }

    private void updateAudioSwitchIcon() {
        if (audioOn) {
            audioSwitchView.setImageResource(R.drawable.lanvavo_camera_audio_on);
        } else {
            audioSwitchView.setImageResource(R.drawable.lanvavo_camera_audio_off);
        }
        // Needs a listener: setUpAudio stores one before calling this, and onClick calls it only
        // when one is set.
        listener.onAudioToggled(audioOn);
    }

    /**
     * 初始化音效
     *
     * @param listener 肤质检测：音效选择回调
     */
    public void setUpAudio(AudioSelectListener listener) {
        this.listener = listener;
        // Audio counts as on when the preference was never written.
        audioOn = PreferenceUtils.getBoolean("audio_is_on", true);
        updateAudioSwitchIcon();
        audioList.clear();
        addDefaultAudio();
        updateListLayout();
        // Order of choice: a sticky audio first, then the saved last key, then index 0.
        selectInitialAudio();
    }

    private void addDefaultAudio() {
        TipAudioVO aduio = new TipAudioVO();
        aduio.setName("默认");
        aduio.setDefaultGifId(R.drawable.lanvavo_camera_default_audio_tip);

        audioList.add(aduio);
    }

    //移除无效音效
    private void removeUnavailableAudio() {
        // The iterator's remove lets entries be dropped while looping; null entries are kept, and
        // any entry whose checkEnableAndStartDownIfNeed() returns false is dropped.
        Iterator<TipAudioVO> it = audioList.iterator();
        while (it.hasNext()) {
            TipAudioVO audio = it.next();
            if (audio == null) {
                continue;
            }
            if (!audio.checkEnableAndStartDownIfNeed()) {
                it.remove();
            }
        }
    }

    private void selectInitialAudio() {
        // A sticky audio beats the saved choice and is used up, because findStickyAudio clears
        // both the saved key and its sticky flag.
        TipAudioVO stickyAudio = findStickyAudio();
        if (stickyAudio != null) {
            applyAudio(stickyAudio);
            return;
        }
        // A missing key, or one that matches no entry, falls back to index 0.
        TipAudioVO lastAudio = findAudioByKey(PreferenceUtils.getString(KEY_LAST_SELECT_AUDIO, null));
        if (lastAudio == null) {
            // get(0) needs a non-empty list, which addDefaultAudio ensures in setUpAudio.
            applyAudio(audioList.get(0));
        } else {
            applyAudio(lastAudio);
        }
    }

    private TipAudioVO findAudioByKey(String key) {
        // A null or empty key returns null before any scan.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        for (int i = 0; i < audioList.size(); i++) {
            TipAudioVO sticker = audioList.get(i);
            if (sticker != null && key.equals(sticker.getKey())) {
                return sticker;
            }
        }

        return null;
    }

    private TipAudioVO findStickyAudio() {
        for (int i = 0; i < audioList.size(); i++) {
            TipAudioVO audio = audioList.get(i);
            // Both the audio's own isStick() and a per-key preference that defaults to true must
            // hold; the first match in list order wins.
            if (audio != null && audio.isStick() && isStickAudio(audio)) {
                clearLastSelected();
                clearSticky(audio);
                return audio;
            }
        }
        return null;
    }

    private void saveLastSelected(TipAudioVO sticker) {
        // Stores the key rather than the object, so findAudioByKey can match it against a rebuilt
        // list.
        PreferenceUtils.putString(KEY_LAST_SELECT_AUDIO, sticker.getKey());
    }

    private void clearLastSelected() {
        PreferenceUtils.putString(KEY_LAST_SELECT_AUDIO, null);
    }

    private boolean isStickAudio(TipAudioVO sticker) {
        // The preference name is the fixed prefix plus the audio key; an absent value means the
        // audio is still sticky.
        return PreferenceUtils.getBoolean("isStickAudio" + sticker.getKey(), true);
    }

    private void clearSticky(TipAudioVO sticker) {
        PreferenceUtils.putBoolean("isStickAudio" + sticker.getKey(), false);
    }

    private void updateListLayout() {
        ViewGroup.LayoutParams layoutParams = audioListView.getLayoutParams();
        // Two entries or fewer get a 117 dp wide list; more get 217 dp.
        if (audioList.size() <= 2) {
            layoutParams.width = ScreenUtils.dipToPx(117);
        } else {
            layoutParams.width = ScreenUtils.dipToPx(217);
        }
        audioListView.setLayoutParams(layoutParams);


        //重新布局位置跟随当前音效位置
        ViewGroup.LayoutParams lParams = audioListLayout.getLayoutParams();
        // Puts the list to the left of the current-audio button, bottom-aligned with it and
        // shifted 15 dp lower by the negative margin.
        if (lParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lParams).addRule(RelativeLayout.LEFT_OF, R.id.iVCurrentAudio);
            ((RelativeLayout.LayoutParams) lParams).addRule(RelativeLayout.ALIGN_BOTTOM, R.id.iVCurrentAudio);
            ((RelativeLayout.LayoutParams) lParams).bottomMargin = ScreenUtils.dipToPx(-15);
            ((RelativeLayout.LayoutParams) lParams).rightMargin = ScreenUtils.dipToPx(5);
            audioListLayout.setLayoutParams(lParams);
        }
    }


    @Override
    public void onClick(final View v) {
        // Clicks on views that are not VISIBLE are ignored.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        if (v == tipView) {
            return;
        }

        if (v == currentAudioView) {
            // With one entry or none there is nothing to choose, so the list does not open.
            if (audioList.size() <= 1) {
                return;
            }
            if (audioListLayout.getVisibility() == VISIBLE) {
                audioListLayout.setVisibility(View.GONE);
            } else {
                //隐藏气泡
                if (bubbleView != null && bubbleView.getVisibility() == VISIBLE) {
                    // The bubble is hidden so the bubble and the list are not shown at the same
                    // time.
                    bubbleView.hide();
                }
                audioListLayout.setVisibility(View.VISIBLE);
            }
        } else if (v == audioSwitchView) {
            if (listener != null) {
                // The new state is saved under the key setUpAudio reads, then
                // updateAudioSwitchIcon refreshes the icon and notifies the listener.
                audioOn = !audioOn;
                PreferenceUtils.putBoolean("audio_is_on", audioOn);
                updateAudioSwitchIcon();
            }
        } else if (v == turnCameraView) {
            if (listener != null) {
                listener.onCameraSwitchClick();
            }
        } else if (v == this) {
            if (audioListLayout.getVisibility() == View.VISIBLE) {
                audioListLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Uses the raw adapter type, so onBindViewHolder checks the holder class before binding.
     */
    private class AudioAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_camera_audio_item_viewholder, parent, false);
            return new AudioViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AudioViewHolder) {
                ((AudioViewHolder) holder).bind(audioList.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return audioList.size();
        }
    }

    private class AudioViewHolder extends RecyclerView.ViewHolder {
        private ImageView picView;
        private TextView nameView;
        private TipAudioVO audio;

        public AudioViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tVName);
            picView = (ImageView) itemView.findViewById(R.id.iVPic);
            // The click reads the holder's audio field at click time, so it applies the entry most
            // recently bound to this recycled view.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    applyAudio(audio);
                    // Only list clicks save the choice; applyAudio calls from setup or from the
                    // camera switch do not.
                    saveLastSelected(audio);
                }
            });
        }

        private void bind(TipAudioVO audio) {
            // A null entry leaves the holder showing its previous data.
            if (audio == null) {
                return;
            }
            this.audio = audio;
            if (!TextUtils.isEmpty(audio.getHeadPic())) {
                ImageLoader.loadPlain(picView, audio.getHeadPic());
            } else {
                picView.setImageResource(R.drawable.lanvavo_camera_default_audio);
            }
            nameView.setText(audio.getName());
        }
    }


    private void applyAudio(TipAudioVO audio) {
        if (audio == null) {
            return;
        }
        this.currentAudio = audio;
        // Audio without a zip URL gets the built-in icon; other audio loads its head picture.
        if (TextUtils.isEmpty(audio.getZipUrl())) {
            currentAudioView.setImageResource(R.drawable.lanvavo_camera_default_audio);
        } else {
            ImageLoader.loadPlain(currentAudioView, audio.getHeadPic());
        }
        tryShowBubble(audio);
        // Collapses the list after every selection.
        if (audioListLayout != null) {
            audioListLayout.setVisibility(View.GONE);
        }

        if (listener != null) {
            listener.onAudioSelected(audio);
        }
    }

}
