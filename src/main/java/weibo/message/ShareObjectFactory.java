package weibo.message;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.utils.Utility;

/**
 * Static builders for share message objects. A null title or description is stored as an empty
 * string, never as null.
 */
public class ShareObjectFactory {

    private static final String EMPTY = "";

    /**
     * 创建文本消息对象。
     *
     * @param text 文本内容
     * @return 文本消息对象。
     */
    public static TextObject createTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @param imagePath 图片的路径
     * @return 图片消息对象。
     */
    public static ImageObject createImageObjectFromPath(String imagePath) {
        ImageObject imageObject = new ImageObject();
        imageObject.imagePath = imagePath;
        return imageObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @param image 原始图片
     * @return 图片消息对象。
     */
    public static ImageObject createImageObject(Bitmap image) {
        ImageObject imageObject = new ImageObject();
        // Unlike createImageObjectFromPath, this sets the image through setImageObject() rather than the imagePath
        // field.
        imageObject.setImageObject(image);
        return imageObject;
    }

    /**
     * 创建网页消息对象。
     *
     * @param identity 当前应用内容对应的标识符
     * @param imageData 说明当前图片
     * @param title 网页的标题
     * @param description 网页的描述
     * @return 网页消息对象。
     */
    public static WebpageObject createWebpageObject(String title, String description, String identity, Bitmap imageData) {
        WebpageObject webpageObject = new WebpageObject();
        webpageObject.identify = Utility.generateGUID();
        webpageObject.setThumbImage(imageData);
        webpageObject.actionUrl = identity;
        // Null is replaced by EMPTY, so title and description are never null on the returned object.
        if (title != null) {
            webpageObject.title = title;
        } else {
            webpageObject.title = EMPTY;
        }
        if (description != null) {
            webpageObject.description = description;
        } else {
            webpageObject.description = EMPTY;
        }
        return webpageObject;
    }

    /**
     * 创建音乐消息对象。
     *
     * @param identity 当前应用内容对应的标识符
     * @param musicUrl 音乐的播放地址
     * @param duration 播放时间
     * @param imageData 说明当前图片
     * @param title 音乐的标题
     * @param description 音乐的描述
     * @return 音乐消息对象。
     */
    public static MusicObject createMusicObject(String identity, String musicUrl, int duration,
                                                 Bitmap imageData, String title, String description) {
        MusicObject musicObject = new MusicObject();
        musicObject.identify = Utility.generateGUID();
        musicObject.setThumbImage(imageData);
        musicObject.actionUrl = identity;
        musicObject.dataUrl = musicUrl;
        // Both dataUrl and dataHdUrl receive musicUrl. Unlike createVideoObject, there is no separate data
        // source address.
        musicObject.dataHdUrl = musicUrl;
        // duration is stored as passed; zero or negative values are not rejected here.
        musicObject.duration = duration;
        if (title != null) {
            musicObject.title = title;
        } else {
            musicObject.title = EMPTY;
        }
        if (description != null) {
            musicObject.description = description;
        } else {
            musicObject.description = EMPTY;
        }
        return musicObject;
    }

    /**
     * 创建视频消息对象。
     *
     * @param identity 当前应用内容对应的标识符
     * @param videoUrl 视频的播放地址
     * @param dataUrl 视频的数据源地址
     * @param duration 播放时间
     * @param imageData 说明当前图片
     * @param title 视频的标题
     * @param description 视频的描述
     * @return 视频消息对象。
     */
    public static VideoObject createVideoObject(String identity, String videoUrl, String dataUrl, int duration,
                                                 Bitmap imageData, String title, String description) {
        VideoObject videoObject = new VideoObject();
        videoObject.identify = Utility.generateGUID();
        videoObject.setThumbImage(imageData);
        videoObject.actionUrl = identity;
        videoObject.dataUrl = videoUrl;
        // dataUrl takes the playback address and dataHdUrl the data source address, following the parameter
        // order.
        videoObject.dataHdUrl = dataUrl;
        videoObject.duration = duration;
        if (title != null) {
            videoObject.title = title;
        } else {
            videoObject.title = EMPTY;
        }
        if (description != null) {
            videoObject.description = description;
        } else {
            videoObject.description = EMPTY;
        }
        return videoObject;
    }

}
