/*
 * Describes a downloadable audio tip parsed from the server and decides whether its audio
 * resources are ready to play. The server's "md5" value doubles as the key for the local resource
 * folder and zip path in SkinResourceFiles. checkEnableAndStartDownIfNeed checks the time window
 * and URL, then either confirms that an extracted config file parses or starts unzipping or
 * downloading and reports not ready. Once the files are extracted, getPlayFileNameByType maps a
 * type from the config list to a full file path.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.base;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.bean.IHttpVO;

import app.util.ZipUtils;

import json.GsonUtils;

import java.io.File;
import java.util.List;

import app.datetime.DateUtils;

import app.skin.SkinResourceFiles;

/**
 * TipAudio
 */
public class TipAudioVO implements IHttpVO {


    /**
     * Used whenever configFileName is null or empty.
     */
    private static final String CONFIG_FILE_NAME = "config.json";

    private boolean stick;

    private Long id;
    private String name;
    private String nameTip;
    private String content;
    private String headPic;
    private String photoGif;
    private int defaultGifId;
    private String fileUrl;
    /**
     * Gson fills this from the "md5" key, and every resource lookup below uses it as the folder
     * key.
     */
    @SerializedName("md5")
    private String versionCode;
    private long startTime;
    private long endTime;
    private String configFileName;

    private List<AudioConfigVO.ConfigBean> configList;

    public boolean isStick() {
        return stick;
    }

    /**
     * Writes the stick field despite the setter's name; setBubbleTip and setZipUrl likewise write
     * nameTip and fileUrl.
     */
    public void setForceSelected(boolean stick) {
        this.stick = stick;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameTip() {
        return nameTip;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBubbleTip(String nameTip) {
        this.nameTip = nameTip;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getZipUrl() {
        return fileUrl;
    }

    public void setZipUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * 名称、提示和头像都为空时，默认的KEY为字符串常量
     */
    public String getKey() {
        // If only some parts are set, Java concatenation turns nulls into text, e.g. name "A" with
        // nameTip and headPic null gives "Anullnull".
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(nameTip) && TextUtils.isEmpty(headPic)) {
            return "default";
        } else {
            return name + nameTip + headPic;
        }
    }

    public int getDefaultGifId() {
        return defaultGifId;
    }

    public void setDefaultGifId(int defaultGifId) {
        this.defaultGifId = defaultGifId;
    }

    public String getPhotoGif() {
        return photoGif;
    }

    public void setPhotoGif(String photoGif) {
        this.photoGif = photoGif;
    }

    private String getConfigFileName() {

        if (TextUtils.isEmpty(configFileName)) {
            return CONFIG_FILE_NAME;
        }
        return configFileName;
    }

    private List<AudioConfigVO.ConfigBean> getConfigList() {
        // The parsed list is not stored back into the field, so while the field is null every call
        // reads and parses the config file from disk again.
        if (configList != null) {
            return configList;
        }
        // Returns null when the file text is empty or Gson yields no object, so callers treat both
        // cases as "no config".
        String configJson = SkinResourceFiles.readResourceText(versionCode, getConfigFileName());
        if (TextUtils.isEmpty(configJson)) {
            return null;
        }
        AudioConfigVO audioConfigVO = GsonUtils.fromJsonWithUri(configJson, AudioConfigVO.class);
        if (null == audioConfigVO) {
            return null;
        }
        return audioConfigVO.getConfig();
    }

    /**
     * 检查音乐是否可用
     */
    public boolean checkEnableAndStartDownIfNeed() {
        long current = DateUtils.currentMillis();
        // 判断是否过期
        if (current < startTime || current > endTime) {
            return false;
        }
        // 没文件不可用
        if (TextUtils.isEmpty(fileUrl)) {
            return false;
        }

        String zipFullPath = SkinResourceFiles.getZipPath(versionCode);
        String zipUnzipPath = SkinResourceFiles.getResourceDir(versionCode);
        // 判断是否已经下载解压,或者zip已下载，但还未解压
        if (SkinResourceFiles.hasResourceFile(versionCode, getConfigFileName())) {
            List<AudioConfigVO.ConfigBean> configList = getConfigList();
            // 配置文件读取失败也提示无法用
            if (configList != null) {
                return true;
            }
            return false;
        } else {
            // 未下载，就去下载
            if (SkinResourceFiles.hasResourceZip(versionCode)) {
                try {
                    ZipUtils.unzip(zipFullPath, zipUnzipPath);
                } catch (Exception e) {
                    Debug.b(e);
                }
            } else {
                SkinResourceFiles.downloadAndUnzip(zipFullPath, fileUrl, zipUnzipPath);
            }
        }
        // Both preparing paths report false, so a later call is what returns true once the files
        // are in place.
        return false;
    }

    /**
     * 通过类型获取播放地址
     */
    public String getPlayFileNameByType(int index) {
        List<AudioConfigVO.ConfigBean> configList = getConfigList();
        if (configList == null) {
            return null;
        }
        // The first config entry whose type equals index wins; null entries are skipped.
        for (int i = 0; i < configList.size(); i++) {
            AudioConfigVO.ConfigBean configBean = configList.get(i);
            if (configBean != null && configBean.getType() == index) {
                // Example: resource dir "/x/abc" and file name "tip.mp3" give "/x/abc" + separator
                // + "tip.mp3".
                return SkinResourceFiles.getResourceDir(versionCode) + File.separator + configBean.getFileName();
            }
        }
        return null;
    }
}
