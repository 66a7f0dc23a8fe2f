/*
 * Rewrites outgoing OkHttp requests so that an interrupted download resumes from where the local
 * file stopped. A caller registers an HttpRequest with addTask, together with a local file path.
 * Later, intercept matches the outgoing request to that task by URL. Only when the request carries
 * an RFBP header and no Range header does computeRangeHeader check the stored download record and
 * the file length, and then swap RFBP for a Range header. Every path that finds a registered task
 * removes it, so each registration is consumed by at most one intercepted request; the map is
 * touched only through synchronized methods.
 */
package network.interceptor;

import android.text.TextUtils;

import app.download.core.FileDownloadDatabase;
import app.download.core.FileDownloadLog;
import app.download.core.FileUtils;
import app.http.HttpRequest;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 下载中断续传的拦截器
 * <p>
 * 拦截带有特殊RFBP头部的request，并将其替换为Range头部
 */

public class RangeResumeInterceptor implements Interceptor {

    private static final String TAG = "b";

    public static final String RFBP_HEADER = "RFBP";
    public static final String RANGE_HEADER = "Range";

    /**
     * 当前等待处理的所有请求任务
     */
    private LinkedHashMap<HttpRequest, String> pendingTasks = new LinkedHashMap<>();


    /**
     * 将任务添加到等待解析集合中，同时将本地的Range信息同步加入
     */
    public synchronized void addTask(HttpRequest request, String localRange) {
        // The key is the HttpRequest object itself, so adding the same object again replaces its
        // stored path.
        pendingTasks.put(request, localRange);
    }

    /**
     * 移除一个任务，用于请求完毕后
     */
    private synchronized void removeTask(HttpRequest request) {
        pendingTasks.remove(request);
    }

    /**
     * 查询当前任务是否在等待任务中
     */
    private synchronized HttpRequest findTask(Request request) {
        // Scans in insertion order and returns the first task whose URL string equals the
        // request's full URL, so two pending tasks for one URL resolve to the earlier one.
        for (Map.Entry<HttpRequest, String> entry : pendingTasks.entrySet()) {
            HttpRequest backReq = entry.getKey();
            //如果 URL相等，则认为当前请求在等待任务中
            if (request.url().toString().equals(backReq.getUrl())) {
                return backReq;
            }
        }
        return null;
    }

    /**
     * 获取当前任务存储的Range信息
     */
    private synchronized String getStoredRange(HttpRequest request) {
        return pendingTasks.get(request);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpRequest tmpRequest = findTask(request);

        //如果当前任务没有在map中，则直接通过.
        if (tmpRequest == null) {
            FileDownloadLog.logger.info(TAG, FileDownloadLog.getThreadTag() + "Chain no task in map: " + request.url());
            return chain.proceed(request);
        }

        //如果当前任务中没有RFBP的头部，则表示不是需要断点续传的请求，也直接通过
        if (TextUtils.isEmpty(request.header(RFBP_HEADER))) {
            FileDownloadLog.logger.info(TAG, FileDownloadLog.getThreadTag() + "Chain arrive a NO-RFBP request : " + request.url());
            // The task is dropped even though the request passes through unchanged, so a later
            // request for the same URL will no longer find it.
            removeTask(tmpRequest);
            return chain.proceed(request);
        }

        //如果当前header中已有RANGE头部，则不在此处理
        if (!TextUtils.isEmpty(request.header(RANGE_HEADER))) {
            FileDownloadLog.logger.info(TAG, FileDownloadLog.getThreadTag() + "Chain arrive a RFBP request but Range has value :" + request.url() +
                    "  Range:" + request.header(RANGE_HEADER));
            removeTask(tmpRequest);
            return chain.proceed(request);
        }

        //前面3种条件都不满足的情况下，就可以进入修改阶段了
        String currRange = getStoredRange(tmpRequest);
        // The stored value is passed on as a local file path; an empty result means resuming is
        // not possible, and the request is then sent as is.
        currRange = computeRangeHeader(tmpRequest, currRange);
        if (TextUtils.isEmpty(currRange)) {
            FileDownloadLog.logger.info(TAG, FileDownloadLog.getThreadTag() + "Chain arrive a RFBP request but Range modify nothing :" + request.url());
            removeTask(tmpRequest);
            return chain.proceed(request);
        }

        //通过 请求体重建和Range计算后，再添加RANGE请求头部
        request = request.newBuilder()
                .removeHeader(RFBP_HEADER)
                .addHeader(RANGE_HEADER, currRange)
                .build();

        //删除map中存储的当前任务
        removeTask(tmpRequest);

        FileDownloadLog.logger.info(TAG, FileDownloadLog.getThreadTag() + "Chain a RFBP request success : " + request.url());
        return chain.proceed(request);
    }

    /**
     * 到此处，也就是弄清楚了中断续传的情况，本地文件的大小就是当前服务器的断点信息
     */
    private String computeRangeHeader(HttpRequest request, String localRange) {
        // An empty string is the "do not resume" result for every early return below.
        String rangeValue = "";

        //请求任务不能为null，URL不能为空，或者本地的Range信息不能未空
        if (request == null || TextUtils.isEmpty(request.getUrl()) || TextUtils.isEmpty(localRange)) {
            FileDownloadLog.logger.info(TAG, FileDownloadLog.getThreadTag() + "tryModifyRequestRangeHeader no helper request is not breakpoint resume");
            return rangeValue;
        }

        //查找任务的存储记录
        FileDownloadDatabase helper = new FileDownloadDatabase(request.getContext());
        if (helper == null) {
            FileUtils.deleteFile(localRange);
            FileDownloadLog.logger.info(TAG, FileDownloadLog.getThreadTag() + "tryModifyRequestRangeHeader no helper request is not breakpoint resume");
            return rangeValue;
        }

        JSONObject fileRecord = helper.find(request.getUrl());


        // A missing record, or one lacking either key, deletes the local file but leaves the
        // database entry untouched.
        if (fileRecord == null || !fileRecord.has("filesize") || !fileRecord.has("write")) {
            //如果任务存储的记录未null，或者没有文件的总长度记录，则表示不处于断点续传
            FileUtils.deleteFile(localRange);
            FileDownloadLog.logger.info(TAG, FileDownloadLog.getThreadTag() + "tryModifyRequestRangeHeader no record request is not breakpoint resume");
            return rangeValue;
        }

        //正式开始拼接断点信息
        long remoteFlen = fileRecord.optLong("filesize", 0L);
        long remoteWlen = fileRecord.optLong("write", 0L);

        FileDownloadLog.logger.info(TAG, FileDownloadLog.getThreadTag() + "tryModifyRequestRangeHeader query in record [FileSize/Write][" + remoteFlen + "/" + remoteWlen + "]");
        //如果存在断点移动了,也就是说文件的断点位置真的存在了，才认为才有断点续传的可能
        if ((remoteFlen > remoteWlen) && (remoteFlen > 0) && (FileUtils.getFileLength(localRange) == remoteWlen)) {
            long offset = remoteWlen;
            rangeValue = "bytes=" + String.valueOf(offset) + "-";
            FileDownloadLog.logger.info(TAG, FileDownloadLog.getThreadTag() + "tryModifyRequestRangeHeader url : " + request.getUrl() + " the header is : " + rangeValue);
            return rangeValue;
        }

        // Any other combination of record and file is treated as inconsistent, so both the
        // database record and the partial file are removed and neither is reused.
        helper.delete(request.getUrl());
        FileUtils.deleteFile(localRange);
        FileDownloadLog.logger.warn(TAG, FileDownloadLog.getThreadTag() + "tryModifyRequestRangeHeader find the record error or file error, delete it : " + request.getUrl());
        return rangeValue;
    }
}
