/*
 * Publishes an image post, a video post or a goods bundle in the background as an IntentService.
 * Each static start method packs its arguments into an Intent with its own action, and
 * onHandleIntent copies the extras into instance fields and branches on that action. Images are
 * uploaded together and then submitted; video uploads the thumbnail, then the video file, then
 * submits; goods are submitted directly. The upload and HTTP callbacks read those shared fields.
 * They report results by posting a PublishEvent on EventBus and clearing the ProgressController
 * publishing flag, and a success also clears DraftCache and marks the draft when a draft id above
 * 0 is present.
 */
package com.renvozo.nortadex.publish.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.thread.ThreadUtils;
import com.renvozo.nortadex.common.utils.location.GeoBean;
import com.renvozo.nortadex.data.http.ApiClient;
import com.renvozo.nortadex.data.http.ResponseCallback;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.publish.goods.bean.GoodsProductBean;
import com.renvozo.nortadex.publish.image.bean.FinalImgsBean;
import com.renvozo.nortadex.publish.image.bean.ImageProductBean;
import com.renvozo.nortadex.publish.model.ImgFilterEditModel;
import com.renvozo.nortadex.publish.video.bean.VideoProductBean;

import statistics.ClickEventLogger;
import statistics.EventTracker2;

import events.PublishEvent;

import publishing.ProgressController;

import upload.UploadTask;

import draft.DraftCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布商品Service
 * Note: 若draftDate和draftId不为空或0，则说明是从草稿箱发送商品的，发送成功后要删除草稿
 */
public class PublishProductService extends IntentService {
    /**
     * Passed to IntentService by the no-argument constructor, which names the worker thread that
     * runs onHandleIntent.
     */
    private static final String TAG = PublishProductService.class.getSimpleName();
    // 发布图片
    private static final String EXTRA_HOST = "host";
    private static final String EXTRA_ENTIRE_HOST = "entire_host"; //完整的图片服务器地址
    private static final String EXTRA_ACCESS_TOKEN = "access_token";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_IMGS = "extra_imgs";
    private static final String EXTRA_TOPICS = "extra_topics";
    private static final String EXTRA_ORI_CONTENT = "ori_content";//无#
    private static final String EXTRA_GEO_INFO = "geo_info";
    private static final String EXTRA_DRAFT_DATE = "draft_date";
    private static final String EXTRA_DRAFT_ID = "draft_id";
    private static final String ACTION_PUBLISH_IMGS = "publish_imgs";
    /**
     * These fields are filled by onHandleIntent and read later by the upload and submit callbacks,
     * so they hold the state shared across the whole publish chain of one request.
     */
    private String accessToken;
    private String host;
    private String entireHost;
    private String content;
    private String oriContent;
    /**
     * Starts as a local file path and is replaced with entireHost plus the uploaded path once the
     * thumbnail upload succeeds; videoPath is replaced the same way after the video upload.
     */
    private String videoThumbnailPath;
    private String videoPath;
    private List<ImgFilterEditModel> imgFilterEditModels = new ArrayList<>();
    private List<String> topics = new ArrayList<>();
    private GeoBean geoInfo;
    private Date draftDate;
    /**
     * Read with default 0; only a value above 0 makes a success update the draft's status in
     * DraftCache.
     */
    private long draftId;

    // 发布视频相关信息
    private static final String EXTRA_VIDEO_THUMBNAIL = "extra_video_thumbnail";
    private static final String EXTRA_VIDEO_PATH = "extra_video_path";
    private static final String EXTRA_VIDEO_DETAIL_REQUEST_VO = "extra_video_detail_request_vo";
    private static final String ACTION_PUBLISH_VIDEO = "publish_video";
    private VideoProductBean.VideoDetailRequestListVo videoDetailRequestVo;

    // 发布套装相关信息
    private static final String EXTRA_GOODS_PRODUCT = "extra_goods_product";
    private static final String ACTION_PUBLISH_GOODS = "publish_goods";
    private GoodsProductBean goodsProduct;


    /**
     * Android creates services through this no-argument constructor.
     */
    public PublishProductService() {
        super(TAG);
    }

    public PublishProductService(String name) {
        super(name);
    }

    // 发布图片入口
    public static void startImgPublish(Context context, String accessToken, String host, String entireHost, Date draftDate, long draftId,
            GeoBean geoInfo, String content, String oriContent, List<ImgFilterEditModel> imgFilterEditModels, List<String> topics) {
        // Draft date and id are optional; they are read back in onHandleIntent and attached to
        // failure events. Both lists are cast to Serializable, so the caller must pass
        // Serializable implementations such as ArrayList, or the cast throws ClassCastException.
        Intent intent = new Intent(context, PublishProductService.class);
        intent.setAction(ACTION_PUBLISH_IMGS);
        intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
        intent.putExtra(EXTRA_HOST, host);
        intent.putExtra(EXTRA_ENTIRE_HOST, entireHost);
        intent.putExtra(EXTRA_DRAFT_DATE, draftDate);
        intent.putExtra(EXTRA_DRAFT_ID, draftId);
        intent.putExtra(EXTRA_GEO_INFO, geoInfo);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_ORI_CONTENT, oriContent);
        intent.putExtra(EXTRA_IMGS, (Serializable)imgFilterEditModels);
        intent.putExtra(EXTRA_TOPICS, (Serializable)topics);
        context.startService(intent);
    }

    // 发布视频入口
    public static void startVideoPublish(Context context, String accessToken, String host, String entireHost, Date draftDate, long draftId, GeoBean geoInfo, String content,
            String oriContent, List<String> topics, VideoProductBean.VideoDetailRequestListVo requestVo, String videoThumbPath, String videoPath) {
        // Carries the same common extras as the image entry, plus the video detail VO and the
        // local thumbnail and video paths that canPublishVideo later requires to be non-empty.
        Intent intent = new Intent(context, PublishProductService.class);
        intent.setAction(ACTION_PUBLISH_VIDEO);
        intent.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
        intent.putExtra(EXTRA_HOST, host);
        intent.putExtra(EXTRA_ENTIRE_HOST, entireHost);
        intent.putExtra(EXTRA_DRAFT_DATE, draftDate);
        intent.putExtra(EXTRA_DRAFT_ID, draftId);
        intent.putExtra(EXTRA_GEO_INFO, geoInfo);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_ORI_CONTENT, oriContent);
        intent.putExtra(EXTRA_TOPICS, (Serializable)topics);
        intent.putExtra(EXTRA_VIDEO_DETAIL_REQUEST_VO, requestVo);
        intent.putExtra(EXTRA_VIDEO_THUMBNAIL, videoThumbPath);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        context.startService(intent);
    }

    // 发布套装入口
    public static void startGoodsPublish(Context context, GoodsProductBean product, String oriContent, Date draftDate, long draftId) {
        // Needs no token or host because the goods path uploads nothing and submits the product
        // bean as is.
        Intent intent = new Intent(context, PublishProductService.class);
        intent.setAction(ACTION_PUBLISH_GOODS);
        intent.putExtra(EXTRA_GOODS_PRODUCT, product);
        intent.putExtra(EXTRA_ORI_CONTENT, oriContent);
        intent.putExtra(EXTRA_DRAFT_DATE, draftDate);
        intent.putExtra(EXTRA_DRAFT_ID, draftId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Content, original content, topics and location are read for every action; the goods path
        // later uses only oriContent, on failure.
        if (intent != null) {
            content = intent.getStringExtra(EXTRA_CONTENT);
            oriContent = intent.getStringExtra(EXTRA_ORI_CONTENT);
            topics = (List<String>)intent.getSerializableExtra(EXTRA_TOPICS);
            geoInfo = (GeoBean)intent.getSerializableExtra(EXTRA_GEO_INFO);

            // Each branch loads the extras its chain needs and then starts the first step; the
            // later steps continue in the callbacks passed to executeOnExecutor and enqueue, not
            // in this method.
            if (intent.getAction().equals(ACTION_PUBLISH_IMGS)) {
                accessToken = intent.getStringExtra(EXTRA_ACCESS_TOKEN);
                host = intent.getStringExtra(EXTRA_HOST);
                entireHost = intent.getStringExtra(EXTRA_ENTIRE_HOST);
                draftDate = (Date)intent.getSerializableExtra(EXTRA_DRAFT_DATE);
                draftId = intent.getLongExtra(EXTRA_DRAFT_ID, 0);
                imgFilterEditModels = (List<ImgFilterEditModel>)intent.getSerializableExtra(EXTRA_IMGS);
                publishImgs();
            } else if (intent.getAction().equals(ACTION_PUBLISH_VIDEO)) {
                accessToken = intent.getStringExtra(EXTRA_ACCESS_TOKEN);
                host = intent.getStringExtra(EXTRA_HOST);
                entireHost = intent.getStringExtra(EXTRA_ENTIRE_HOST);
                draftDate = (Date)intent.getSerializableExtra(EXTRA_DRAFT_DATE);
                draftId = intent.getLongExtra(EXTRA_DRAFT_ID, 0);
                videoThumbnailPath = intent.getStringExtra(EXTRA_VIDEO_THUMBNAIL);
                videoPath = intent.getStringExtra(EXTRA_VIDEO_PATH);
                videoDetailRequestVo = (VideoProductBean.VideoDetailRequestListVo)intent.getSerializableExtra(EXTRA_VIDEO_DETAIL_REQUEST_VO);
                uploadThumbnail();
            } else if (intent.getAction().equals(ACTION_PUBLISH_GOODS)) {
                goodsProduct = (GoodsProductBean)intent.getSerializableExtra(EXTRA_GOODS_PRODUCT);
                draftDate = (Date)intent.getSerializableExtra(EXTRA_DRAFT_DATE);
                draftId = intent.getLongExtra(EXTRA_DRAFT_ID, 0);
                submitGoodsProduct();
            }
        }
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uploads every image in one UploadTask, in the order of imgFilterEditModels. On failure the
     * event carries a FinalImgsBean built from the models, the draft info and oriContent, with an
     * empty string in place of a missing oriContent.
     */
    private void publishImgs() {
        if (!canPublishImgs()) {
            return;
        }
        new UploadTask(collectImgPaths(imgFilterEditModels), accessToken, host, 1002, new UploadTask.UploadCallback() {
            @Override
            public void onComplete(List<String> images, boolean failed) {
                if (failed) {
                    // 上传图片失败
                    FinalImgsBean finalImgsBean = FinalImgsBean.patchFinalImgsBean(draftDate, draftId, imgFilterEditModels, !TextUtils.isEmpty(oriContent) ? oriContent : "",
                        geoInfo != null ? geoInfo : null);
                    ProgressController.getInstance().setPublishing(false);
                    EventBus.getDefault().post(new PublishEvent(4, finalImgsBean));
                } else if (images != null) {
                    submitImgProduct(images);
                }
            }

            @Override
            public void onProgress(double percent) {
                // Events with code 2 carry the upload percentage as reported by UploadTask.
                EventBus.getDefault().post(new PublishEvent(2, percent));
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Picks one upload path per model and keeps list order. It takes the filtered cache when a
     * filter id is non-zero or beauty is on and the cache path exists, otherwise the compressed
     * file, otherwise the source path. For example, filteredId 3 with a cache path gives the
     * cache; filteredId 0, beauty off and a compressed path gives the compressed one; a model with
     * neither gives its path, even if that is null.
     */
    private List<String> collectImgPaths(List<ImgFilterEditModel> models) {
        List<String> paths = new ArrayList<>();
        for (ImgFilterEditModel model : models) {
            if ((model.getFilteredId() != 0 || model.isIsSelectedBeaulty()) && !TextUtils.isEmpty(model.getImgFilteredCachePath())) {
                paths.add(model.getImgFilteredCachePath());
            } else {
                if (!TextUtils.isEmpty(model.getCompressPath())) {
                    paths.add(model.getCompressPath());
                } else {
                    paths.add(model.getPath());
                }
            }
        }
        return paths;
    }

    /**
     * Validates before any upload starts; when this fails, publishImgs returns without posting any
     * event.
     */
    private boolean canPublishImgs() {
        return !TextUtils.isEmpty(accessToken)
               && !TextUtils.isEmpty(host)
               && !TextUtils.isEmpty(entireHost)
               && imgFilterEditModels != null
               && imgFilterEditModels.size() != 0;
    }

    /**
     * Builds the request from content rather than oriContent, the uploaded image paths with
     * entireHost, and location fields that fall back to 0, 0 and an empty string when geoInfo is
     * null.
     */
    private void submitImgProduct(List<String> images) {
        final ImageProductBean bean = ImageProductBean.patchImageProductBean(content, geoInfo != null ? geoInfo.getLongitude() : 0,
            geoInfo != null ? geoInfo.getLatitude() : 0,
            geoInfo != null ? geoInfo.getMpLocation() : "", entireHost, images, topics, imgFilterEditModels);
        ApiClient.getPublishService().submitImage(bean).enqueue(new ResponseCallback<Long>() {
            @Override
            public void onResult(Long aLong, RetrofitException exception) {
                // Cleared before branching, so both success and failure end the publishing state.
                ProgressController.getInstance().setPublishing(false);
                if (exception == null) {
                    // Draft clearing, the draft status update and click logging run through
                    // ThreadUtils.execute, while the success event below is posted right away
                    // without waiting for them.
                    ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            DraftCache.clear();
                            DraftCache.clear();
                            if (draftId > 0) {
                                // Status value 1 is used for images; the video and goods flows
                                // pass 2 and 3.
                                DraftCache.updateStatus(draftId, 1);
                            }
                            ClickEventLogger.logEvent(PublishProductService.this, "publish");
                        }
                    });
                    // 提交成功，发Event通知系统：上传完毕
                    EventBus.getDefault().post(new PublishEvent(3, aLong, bean.getCoverPic()));
                    // 统计发送成功
                    EventTracker2.event("send_click_sendbtn").param("type", "image").send();
                } else {
                    // 发送失败，补全描述和草稿信息
                    bean.setDescription(oriContent);
                    bean.setDraftDate(draftDate);
                    bean.setDraftId(draftId);
                    EventBus.getDefault().post(new PublishEvent(4, bean));
                }
            }
        });
    }

    /**
     * First of three video steps: thumbnail upload, then uploadVideoFile, then submitVideoProduct.
     * The bean for a failure event is built beforehand from oriContent and the still-local paths,
     * with the draft info attached.
     */
    private void uploadThumbnail() {
        if (!canPublishVideo()) {
            return;
        }
        List<String> images = new ArrayList<>();
        images.add(videoThumbnailPath);
        final VideoProductBean videoProductBean = VideoProductBean.patchVideoProductBean(oriContent, geoInfo != null ? geoInfo.getLongitude() : 0,
            geoInfo != null ? geoInfo.getLatitude() : 0,
            geoInfo != null ? geoInfo.getMpLocation() : "", videoThumbnailPath, videoPath, topics, videoDetailRequestVo);
        videoProductBean.setDraftDate(draftDate);
        videoProductBean.setDraftId(draftId);
        new UploadTask(images, accessToken, host, 1000, new UploadTask.UploadCallback() {
            @Override
            public void onComplete(List<String> image, boolean failed) {
                if (failed) {
                    ProgressController.getInstance().setPublishing(false);
                    EventBus.getDefault().post(new PublishEvent(4, videoProductBean));
                } else if (image != null) {
                    // UploadTask's result is appended straight to entireHost with no separator
                    // added, and the field is overwritten so the next two steps see the remote
                    // thumbnail. get(0) relies on the single-element list uploaded above.
                    videoThumbnailPath = entireHost + image.get(0);
                    uploadVideoFile();
                }
            }

            @Override
            public void onProgress(double percent) {
                EventBus.getDefault().post(new PublishEvent(2, percent));
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private boolean canPublishVideo() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(entireHost) && !TextUtils.isEmpty(videoThumbnailPath)
               && !TextUtils.isEmpty(videoPath);
    }

    /**
     * Rebuilds the failure bean now that videoThumbnailPath is remote, so a failure here reports
     * the uploaded thumbnail together with the local video path.
     */
    private void uploadVideoFile() {
        List<String> videoPaths = new ArrayList<>();
        videoPaths.add(videoPath);
        final VideoProductBean videoProductBean = VideoProductBean.patchVideoProductBean(oriContent,
            geoInfo != null ? geoInfo.getLongitude() : 0,
            geoInfo != null ? geoInfo.getLatitude() : 0,
            geoInfo != null ? geoInfo.getMpLocation() : "",
            videoThumbnailPath,
            videoPath,
            topics,
            videoDetailRequestVo);
        videoProductBean.setDraftDate(draftDate);
        videoProductBean.setDraftId(draftId);
        new UploadTask(videoPaths, accessToken, host, 1001, new UploadTask.UploadCallback() {
            @Override
            public void onComplete(List<String> videos, boolean failed) {
                if (failed) {
                    ProgressController.getInstance().setPublishing(false);
                    EventBus.getDefault().post(new PublishEvent(4, videoProductBean));
                } else if (videos != null) {
                    // Same prefixing as for the thumbnail; after this both paths are remote and
                    // submitVideoProduct can run.
                    videoPath = entireHost + videos.get(0);
                    submitVideoProduct();
                }
            }

            @Override
            public void onProgress(double percent) {
                EventBus.getDefault().post(new PublishEvent(2, percent));
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Submits with content, like the image flow, while failure events carry oriContent as the
     * description along with the draft info.
     */
    private void submitVideoProduct() {
        final VideoProductBean videoProductBean = VideoProductBean.patchVideoProductBean(content,
            geoInfo != null ? geoInfo.getLongitude() : 0,
            geoInfo != null ? geoInfo.getLatitude() : 0,
            geoInfo != null ? geoInfo.getMpLocation() : "",
            videoThumbnailPath,
            videoPath,
            topics,
            videoDetailRequestVo);
        ApiClient.getPublishService().submitVideo(videoProductBean).enqueue(new ResponseCallback<Long>() {
            @Override
            public void onResult(Long aLong, RetrofitException exception) {
                ProgressController.getInstance().setPublishing(false);
                if (exception == null) {
                    // 发布成功，删除当前草稿
                    ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            DraftCache.clear();
                            if (draftId > 0) {
                                DraftCache.updateStatus(draftId, 2);
                            }
                        }
                    });
                    // Unlike the image flow, logging runs here, outside the ThreadUtils task.
                    ClickEventLogger.logEvent(PublishProductService.this, "publish");
                    // 提交成功，发Event通知系统：上传完毕
                    EventBus.getDefault().post(new PublishEvent(3, aLong, videoProductBean.getCoverPic()));
                    // 统计发送成功
                    EventTracker2.event("send_click_sendbtn").param("type", "video").send();
                } else {
                    // 发送失败，补全描述和草稿信息
                    videoProductBean.setDescription(oriContent);
                    videoProductBean.setDraftDate(draftDate);
                    videoProductBean.setDraftId(draftId);
                    EventBus.getDefault().post(new PublishEvent(4, videoProductBean));
                }
            }
        });
    }

    /**
     * Goods need no upload, so the only progress event reports 100 before the request is sent.
     */
    private void submitGoodsProduct() {
        // 进度直接置为100
        EventBus.getDefault().post(new PublishEvent(2, (double)100));
        ApiClient.getPublishService().submitGoods(goodsProduct).enqueue(new ResponseCallback<Long>() {
            @Override
            public void onResult(Long aLong, RetrofitException exception) {
                ProgressController.getInstance().setPublishing(false);
                if (exception == null) {
                    // 发布成功，删除当前草稿
                    DraftCache.clear();
                    // The draft check here reads the id stored on goodsProduct, whereas the
                    // failure branch below writes the intent's draftDate and draftId onto the
                    // product.
                    if (goodsProduct.getDraftId() > 0) {
                        DraftCache.updateStatus(goodsProduct.getDraftId(), 3);
                    }

                    ClickEventLogger.logEvent(PublishProductService.this, "publish");
                    // 提交成功，发Event通知系统：上传完毕
                    EventBus.getDefault().post(new PublishEvent(3, aLong, goodsProduct.getCoverPic()));
                    // 统计发送成功
                    EventTracker2.event("send_click_sendbtn").param("type", "goods").send();
                } else {
                    // 发送失败，补全描述和草稿信息
                    goodsProduct.setDescription(oriContent);
                    goodsProduct.setDraftDate(draftDate);
                    goodsProduct.setDraftId(draftId);
                    EventBus.getDefault().post(new PublishEvent(4, goodsProduct));
                }
            }
        });
    }
}
