/*
 * Downloads one URL into a local file through several concurrent HTTP range requests. Each request
 * is a DownloadBlock covering [start, start + downloaded), run on a shared cached thread pool. The
 * constructor starts a block at offset 0 that reads the file size from the headers and
 * preallocates the file. tryClaimRange tells a reader whether bytes are on disk, and may start
 * chase blocks or trim stopped fragments. A progress thread reports a percentage and refills gaps
 * once nothing runs. stop() halts all blocks and deletes the file unless it is fully covered.
 */
package app.download2;

import android.text.TextUtils;
import android.util.Log;

import download.DownloadListeners.FailureListener;
import download.DownloadListeners.ProgressListener;

import app.http.HttpManager;
import app.http.HttpRequest;
import app.http.HttpResponse;

import report.ErrorReporter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件下载
 */
public class DownloadTask {

    private static final String TAG = "b";

    /**
     * Distance in bytes (512 KiB) within which tryClaimRange waits for a running block to reach a
     * requested position, instead of starting a new request there.
     */
    private static final int CHASE_WINDOW = 512 * 1024;
    private static final int BUFFER_SIZE = 128 * 1024;
    private static final int PROGRESS_INTERVAL_MS = 300;

    private String url;
    private String filePath;
    /**
     * Stays -1 until the initial block parses the response headers; every completeness and
     * progress calculation divides by it or compares against it.
     */
    private long fileSize = -1;
    private FailureListener listener;
    private Thread progressThread;

    /**
     * Task-wide flag cleared by stop(). Blocks check it before reporting failures or opening the
     * file, and the progress thread exits when it is false.
     */
    private boolean running = false;
    private ProgressListener progressCallback;
    /**
     * Incremented by each DownloadBlock constructor, so it counts every block ever created,
     * including ones later removed from the list.
     */
    private int taskCount = 0;
    /**
     * Maps exception text to how often it occurred; recordException fills it from the block
     * threads.
     */
    private HashMap<String, Long> exceptionCounts = new HashMap<>();
    /**
     * Filled asynchronously by the DNS lookup started in the constructor; stays null if resolution
     * fails.
     */
    private String hostAddress;
    private String unusedName = null;
    private boolean gzipEncoded = false;

    /**
     * Filled once by the initial block with a fixed status line followed by the response headers.
     */
    public final StringBuffer responseHeaders = new StringBuffer();

    private synchronized void recordException(Exception e) {
        if (null == exceptionCounts || null == e) {
            return;
        }
        // The key is toString(), so the same exception type with different messages is counted
        // separately.
        String key = e.toString();
        if (exceptionCounts.containsKey(key)) {
            exceptionCounts.put(key, exceptionCounts.get(key) + 1);
        } else {
            exceptionCounts.put(key, 1L);
        }
    }

    public synchronized String getExceptionStats() {
        if (exceptionCounts == null || exceptionCounts.isEmpty()) {
            return null;
        }
        // Produces e.g. {"java.net.SocketTimeoutException: timeout":2}; returns null rather than
        // "{}" when nothing was recorded.
        JSONObject obj = new JSONObject();
        for (Map.Entry<String, Long> e : exceptionCounts.entrySet()) {
            try {
                obj.put(e.getKey(), e.getValue());
            } catch (JSONException e1) {
                ErrorReporter.report(e1);
            }
        }
        return obj.toString();
    }

    public long getDownloadSpeed() {
        // Averages the KB/s of blocks that have a positive speed. Blocks at 200 and 100, plus one
        // still under a second, give 150. Returns -1 when no block has measured yet.
        int speed;
        int total = 0;
        int validBlockCount = 0;
        synchronized (blocks) {
            for (DownloadBlock blk : blocks) {
                long singleSpeed = blk.getSpeedKBs();
                if (singleSpeed > 0) {
                    validBlockCount++;
                    total += singleSpeed;
                }
            }
        }
        if (validBlockCount > 0) {
            speed = total / validBlockCount;
        } else {
            speed = -1;
        }
        Log.d(TAG, "download_speed : " + speed + "KB/S");
        return speed;
    }

    public String getRetryStatus() {
        // Total failed attempts over all blocks against the block count, e.g. "2/3" when three
        // blocks have used two retries between them.
        int fail = 0;
        String result;
        synchronized (blocks) {
            for (DownloadBlock blk : blocks) {
                fail += blk.getFailCount();
            }
            result = fail + "/" + blocks.size();
        }
        Log.d(TAG, "download_fail_retry : " + result);
        return result;
    }


    public String getHost() {
        // Empty until the background DNS lookup finishes, and also when it failed.
        return TextUtils.isEmpty(hostAddress) ? "" : hostAddress;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public boolean isGzipEncoded() {
        return gzipEncoded;
    }

    /**
     * addDownloadTask and isFileCacheFinish keep this sorted by start.
     */
    private final ArrayList<DownloadBlock> blocks = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public DownloadTask(String url, String filePath, FailureListener listener) {
        this.running = true;
        this.gzipEncoded = false;

        // 1. 定义文件相关参数
        setUrl(url);
        setFilePath(filePath);
        setListener(listener);

        // Initial block from offset 0: it reads the headers, sets the file size and creates the
        // file. Its chaseRange of -1 ties it to no claim.
        DownloadBlock mainThread = new DownloadBlock(0, true, false, -1);
        blocks.add(mainThread);
        executor.execute(mainThread);

        // Resolves the host off the calling thread, so getHost can report the address without
        // blocking construction.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                try {
                    InetAddress inetAddress = InetAddress.getByName(extractHost(url));
                    hostAddress = inetAddress.getHostAddress();
                } catch (UnknownHostException e) {
                    Log.w(TAG, e);
                }
                Log.d(TAG, "dns parser use time :" + (System.currentTimeMillis() - startTime));
            }
        });
    }

    /**
     * 尝试下载连续数据
     */
    public synchronized boolean tryClaimRange(long startpoint, long offset, long size) {
        // The requested range is [startpoint + offset, that + size), clamped to the file size.
        // Returns true when a block already covers the bytes and false when the caller should
        // wait; the false paths may start a chase block. Example: file 10000, startpoint 0, offset
        // 2000, size 1000 gives [2000, 3000).
        long filePosition = startpoint + offset;
        long fileEndOffset = filePosition + size;
        if (fileEndOffset > getFileSize()) {
            fileEndOffset = getFileSize();
        }

        for (DownloadBlock blk : blocks) {
            // Case 1: the whole range is already written inside one block.
            if (blk.getStart() <= filePosition && fileEndOffset <= blk.getEnd()) {
                // Consider a stopped block that ends before the file end, with no block starting
                // at its end. Nothing would fetch the data after it, so a chase block starts
                // there, tied to startpoint for stopTaskAt.
                if (!blk.isRunning() && blk.getEnd() < getFileSize()) {
                    // [start, end]
                    boolean isLostRange = true;
                    for (DownloadBlock item : blocks) {
                        if (item.getStart() == blk.getEnd()) {
                            isLostRange = false;
                        }
                    }
                    if (isLostRange) {
                        Log.w(TAG, "完全落在已下区间，顺序补齐后续 ：" + blk.getEnd());
                        addDownloadTask(blk.getEnd(), true, startpoint);
                    }
                }
                return true;
            } else if (blk.getStart() <= filePosition && filePosition < blk.getEnd() && blk.getEnd() < fileEndOffset) {
                if (fileEndOffset > getFileSize() && blk.getEnd() == getFileSize()) {
                    Log.w(TAG, "文件已经下载完");
                    return true;
                }

                if (blk.isRunning()) {
                    return false; // 有交集，且在当前已运行的连续区间，等待
                }

                // Only the tail after this stopped block's end is missing. Block [0, 2500) and
                // request [2000, 3000) leave [2500, 3000).
                long confirmedRangeStart = blk.getEnd();
                Log.w(TAG, "部分数据存在区间，超出部分大小 " + (fileEndOffset - confirmedRangeStart) + "  文件请求start: " + filePosition + "   超出部分start: " + confirmedRangeStart + "   超出部分end : " + fileEndOffset);

                // 过滤长距离阶梯行
                boolean emitContinued = false;
                // If another block already spans the missing tail, the data is reported as
                // available.
                for (DownloadBlock item : blocks) {
                    if (item.getStart() <= confirmedRangeStart && fileEndOffset <= item.getEnd()) {
                        Log.w(TAG, "有区间连续覆盖，继续！");
                        emitContinued = true;
                        break;
                    }
                }
                if (emitContinued) {
                    return true;
                }
                // Otherwise the rest of the method works only on the missing tail.
                filePosition = confirmedRangeStart;
            }

        }

        // Removes stopped blocks lying wholly inside the missing range, because a new block will
        // rewrite those bytes; running blocks are kept.
        synchronized (blocks) {
            Log.w(TAG, "没有连续区间覆盖，清除超出部分内的碎片");
            Iterator<DownloadBlock> iterator = blocks.iterator();
            while (iterator.hasNext()) {
                DownloadBlock item = iterator.next();
                // 发现碎片, 且处于未运行中
                if (filePosition <= item.getStart() && item.getEnd() <= fileEndOffset) {
                    if (!item.isRunning()) {
                        Log.w(TAG, "发现并删除连接区间内碎片：" + item.getStart() + "--" + item.getEnd());
                        iterator.remove();
                    }
                }

                // 部分连接，修改区间起点
                if (filePosition <= item.getStart() && item.getStart() < fileEndOffset && item.getEnd() > fileEndOffset) {
                    Log.w(TAG, "强行修改不完全碎片：" + item.getStart() + "  为  : " + fileEndOffset);
                    item.setDownloaded(item.getEnd() - fileEndOffset);
                    item.setStart(fileEndOffset);
                }
            }
        }

        // 如果在距离范围内正在下载，而且无交集
        for (DownloadBlock blk : blocks) {
            // A running block at or before the position, whose end is within CHASE_WINDOW of it,
            // will reach the data soon. Waiting avoids opening another connection.
            if (blk.running && blk.getStart() <= filePosition && blk.getEnd() + CHASE_WINDOW >= filePosition) {
                Log.w(TAG, "无交集，距离近等待 : " + filePosition);
                // 不存在于已下载区间，等待！
                return false;
            }
        }

        // addDownloadTask ignores the call when a block already starts at this position; returning
        // false tells the caller to retry later.
        addDownloadTask(filePosition, true, startpoint);  // 即便长距离阶梯，只要无交集，都需要即刻启动下载任务

        return false;
    }

    private synchronized boolean addDownloadTask(long nextStart, boolean isChase, long relativePoint) {
        // Only one block per start offset; a duplicate start returns false without scheduling
        // anything.
        for (DownloadBlock item : blocks) {
            if (nextStart == item.getStart()) {
                return false;
            }
        }
        Log.d(TAG, "addThreadDownloadTask  : " + nextStart);
        DownloadBlock newBlk = new DownloadBlock(nextStart, false, isChase, relativePoint);
        // findCompletedBlockEnd, isFileCacheFinish and addGapTasks rely on this start order to
        // find neighbouring blocks.
        synchronized (blocks) {
            blocks.add(newBlk);
            Collections.sort(blocks);
        }
        executor.execute(newBlk);
        return true;
    }

    private synchronized long findCompletedBlockEnd(DownloadBlock blk, long start, long downloaded) {
        // A block calls this after each write. It finds a later block whose start the caller has
        // reached and returns the overrun: start 0, downloaded 1200, next block at 1000 gives 200.
        // Returns 0 when the end lands exactly on the next start, and -1 when no block is reached.
        for (DownloadBlock item : blocks) {
            if (item == blk) {
                continue;
            }
            if (start < item.getStart()) {
                long end = start + downloaded;
                if (end >= item.getStart()) {
                    Log.d(TAG, "isSingleThreadDownloadComplete find : " + (item.getStart()));
                    return end - item.getStart();
                }
            }
        }
        return -1;
    }

    public synchronized void stopTaskAt(long start) {
        Log.d(TAG, "mThreadDownloadBlockStates.size : " + blocks.size() + " want to Stop the range : " + start);

        // Stops the block that begins at start, plus every chase block created for a claim at that
        // startpoint. A block stops after its current read returns.
        for (DownloadBlock blk : blocks) {
            if (start == blk.getStart()) {
                Log.w(TAG, "stopThreadDownloadTask by socket : " + start);
                blk.setRunning(false);
            }
            if (blk.isChase() && blk.getChaseRange() == start) {
                Log.w(TAG, "stopThreadDownloadTask by initivative : " + start);
                blk.setRunning(false);
            }
        }
    }

    public void stop() {
        Log.d(TAG, "stop");
        // Clearing this first makes any block that fails from now on skip the failure listener.
        this.running = false;
        synchronized (blocks) {
            for (DownloadBlock blk : blocks) {
                blk.setRunning(false);
            }
        }

        int averageSpeed = (int) getDownloadSpeed();
        Log.d(TAG, "download_speed : " + averageSpeed + "kb/s");

        long startTime = System.currentTimeMillis();
        // An incomplete file is deleted, so a partial download is not left behind.
        if (isFileCacheFinish()) {
            Log.d(TAG, "Download file success url : " + url + "  fileSize : " + getFileSize());
        } else {
            Log.d(TAG, "Download file fail url : " + url + "  fileSize : " + getFileSize());
            File cacheFile = new File(filePath);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        }

        // The progress thread also exits on its own once running is false; the interrupt only cuts
        // its sleep short.
        if (null != progressThread && progressThread.isAlive()) {
            try {
                progressThread.interrupt();
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }

        Log.d(TAG, "stop use time : " + String.valueOf(System.currentTimeMillis() - startTime));

        if (gzipEncoded) {
            String suffix = null;
            // Takes the last three characters, e.g. "mp4" for a URL ending in ".mp4"; the length
            // check guards against short URLs.
            if (url != null && url.length() > 3) {
                suffix = url.substring(url.length() - 3);
            }
            Log.d(TAG, "Content-Encoding : gzip, suffix =" + suffix);
        }
    }

    public int getProgressPercent() {
        // Sums block lengths as a percentage of the file size, e.g. 2500 bytes of 10000 gives 25.
        // Returns 0 while the size is zero.
        long download = 0;
        synchronized(blocks){
        for (DownloadBlock blk : blocks) {
            download += blk.getEnd() - blk.getStart();
        }
        }

        if (getFileSize() == 0) {
            return 0;
        }
        return (int) (download * 100 / getFileSize());
    }

    public synchronized boolean isFileCacheFinish() {
        // Sorts the blocks, then requires each one to end at or beyond the next one's start and
        // the last to end exactly at the file size. For a 1000-byte file, [0,600),[500,1000) is
        // complete; [0,400),[500,1000) is not.
        Log.d(TAG, "--isFileCacheFinish--");
        Collections.sort(blocks);

        for (DownloadBlock blk : blocks) {
            Log.d(TAG, "checkFileCache :  [" + blk.getStart() + "--" + blk.getEnd() + "]");
        }

        for (int i = 0; i < blocks.size(); i++) {
            if (i == blocks.size() - 1) {
                if (blocks.get(i).getEnd() != getFileSize()) {
                    return false;
                }
            } else {
                if (blocks.get(i).getEnd() < blocks.get(i + 1).getStart()) {
                    return false;
                }
            }
        }

        return true;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        Log.d(TAG, "===setFileSize : " + fileSize);
        this.fileSize = fileSize;
    }

    public FailureListener getListener() {
        return listener;
    }

    public void setListener(FailureListener listener) {
        this.listener = listener;
    }

    public void setProgressCallback(ProgressListener progressCallback) {
        this.progressCallback = progressCallback;
        // Only one progress thread runs at a time; later calls just swap the callback that the
        // running thread reads.
        if ((null == progressThread || !progressThread.isAlive()) && running) {
            progressThread = new ProgressThread();
            progressThread.start();
        }
    }

    public static String md5Hash(String inputKey) {
        // Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
        // charset. Returns null for empty input or when MD5 is unavailable.
        if (TextUtils.isEmpty(inputKey)) {
            Log.e(TAG, "md5Hash input key is null");
            return null;
        }
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        mDigest.update(inputKey.getBytes());
        byte[] hashed = mDigest.digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : hashed) {
            // Each byte becomes two hex digits, high nibble first, so leading zeros are kept.
            sb.append(Integer.toHexString((b >> 4) & 0x0F));
            sb.append(Integer.toHexString(0 + (b & 0x0F)));
        }

        return sb.toString();
    }

    public static String extractHost(String url) {
        if (url == null || url.trim().equals("")) {
            return "";
        }
        String host = "";
        String regex = "(?<=//|)((\\w)+\\.)+\\w+";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(url);
        if (matcher.find()) {
            host = matcher.group();
        }
        return host;
    }

    // 添加补齐断开区间连接的 filetask
    private void addGapTasks() {
        // Offsets are collected first and tasks added after the block lock is released, because
        // addDownloadTask adds to and sorts the same list.
        ArrayList<Long> startRangeList = new ArrayList<>();
        synchronized (blocks) {
            for (int i = 0; i < blocks.size(); i++) {
                DownloadBlock blk = blocks.get(i);

                // The last block leaves a gap when it stops short of the file size; any other
                // block leaves one when its end is before the next start.
                if (i == blocks.size() - 1) {
                    if (blk.getEnd() != getFileSize()) {
                        startRangeList.add(blk.getEnd());
                    }
                } else {
                    if (blk.getEnd() < blocks.get(i + 1).getStart()) {
                        startRangeList.add(blk.getEnd());
                    }
                }
            }
        }

        for (Long item : startRangeList) {
            Log.d(ProgressThread.TAG, "addProgressThread start:" + item);
            // Gap tasks are not chase blocks and use relativePoint 0.
            addDownloadTask(item, false, 0);
        }
    }


    /**
     * One range request, covering [start, start + downloaded) in the file and growing as bytes are
     * written. The read loop polls running, so setRunning(false) stops the block after its current
     * read. initial marks the block that sizes the file; chase blocks carry the claim startpoint
     * they were created for.
     */
    private class DownloadBlock implements Comparable, Runnable {

        private static final int MAX_RETRY = 3;

        private long start = 0;
        private long downloaded = 0;
        private boolean running = false;
        private boolean initial = false;
        private boolean chase = false;
        private long chaseRange = -1;
        private HttpRequest request;

        //remaining retries
        int retryCount = MAX_RETRY;

        @Override
        public int compareTo(Object another) {
            return compareByStart((DownloadBlock) another);
        }

        public DownloadBlock(long start, boolean initial, boolean chase, long startPoint) {
            this.start = start;
            this.initial = initial;
            this.chase = chase;
            this.chaseRange = startPoint;
            // Every block starts marked running, so a newly queued block counts as active before
            // its thread begins.
            taskCount++;
            setRunning(true);
        }

        /**
         * Set when the request starts and after each write; the speed uses their difference.
         */
        private long startTime = -1, endTime = -1;

        public long getSpeedKBs() {
            long speed = -1;
            // Whole kilobytes over whole seconds: 3072 KB over 2.5 s gives 3072 / 2 = 1536.
            // Returns -1 before a full second has passed.
            if (startTime > 0 && endTime > 0 && ((endTime - startTime) / 1000) > 0) {
                speed = ((downloaded / 1024) / ((endTime - startTime) / 1000));
            }
            return speed;
        }

        public int getFailCount() {
            // Ranges from 0 to MAX_RETRY.
            return MAX_RETRY - retryCount;
        }

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public long getDownloaded() {
            return downloaded;
        }

        public void setDownloaded(long downloaded) {
            this.downloaded = downloaded;
        }

        /**
         * Exclusive end of the bytes written so far.
         */
        public long getEnd() {
            return start + downloaded;
        }

        public boolean isRunning() {
            return running;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public boolean isInitial() {
            return initial;
        }

        public boolean isChase() {
            return chase;
        }

        public long getChaseRange() {
            return chaseRange;
        }

        private RandomAccessFile file;

        /**
         * Requests bytes from start to the end of the file and writes them at the same offset.
         * Stops when the stream ends, the block is stopped, or it overruns a later block's start.
         * No response or a non-success status calls the failure listener only while the task is
         * running; read and write errors are only counted.
         */
        @Override
        public void run() {
            Log.d(TAG, "[Thread" + Thread.currentThread().getName() + "] " + "start download file range : " + start);
            request = new HttpRequest("GET", getUrl());
            request.getHeaders().put("Range", "bytes=" + String.valueOf(start) + "-");
            request.getHeaders().put("User-Agent", "Lavf/56.15.102/Media Center PC");
            startTime = System.currentTimeMillis();

            HttpResponse httpResponse = null;
            boolean responseReady = false;
            // Up to MAX_RETRY attempts in total. retryCount is not reset, so getFailCount reflects
            // these attempts.
            do {
                try {
                    httpResponse = HttpManager.getInstance().execute(request);
                    responseReady = true;
                } catch (Exception e) {
                    ErrorReporter.report(e);
                    retryCount -= 1;
                    Log.w(TAG, e);
                    recordException(e);
                }
            } while (!responseReady && retryCount > 0);

            if (httpResponse == null) {
                Log.w(TAG, "httpResponse is null");
                setRunning(false);

                if (DownloadTask.this.running) {
                    getListener().onFailure();
                }

                closeResources();
                return;
            }

            try {


                if (!httpResponse.getResponse().isSuccessful()) {
                    Log.w(TAG, "statecode is :" + httpResponse.getStatusCode());

                    setRunning(false);

                    if (DownloadTask.this.running) {
                        getListener().onFailure();
                    }

                    closeResources();
                    return;
                }

                // create file
                if (DownloadTask.this.running && isInitial()) {
                    file = new RandomAccessFile(getFilePath(), "rw");

                    long lengthIf200 = 0;
                    String contentLength = httpResponse.getHeader("Content-Length");
                    String contentRange = httpResponse.getHeader("Content-Range");
                    if (!TextUtils.isEmpty(contentLength)) {
                        lengthIf200 = 0;
                        Log.d(TAG, "Content-Length : " + lengthIf200);
                        lengthIf200 = Long.valueOf(contentLength);
                    } else if (!TextUtils.isEmpty(contentRange)) {
                        int split = contentRange.indexOf('/');
                        if (split > 0) {
                            lengthIf200 = 0;
                            Log.d(TAG, "Content-Range : " + lengthIf200);
                            try {
                                lengthIf200 = Long.valueOf(contentRange.substring(split + 1));
                            } catch (NumberFormatException e) {
                                Log.w(TAG, e);
                            }
                        }
                    }

                    String encoding = httpResponse.getHeader("Content-Encoding");
                    if (!TextUtils.isEmpty(encoding) && encoding.contains("gzip")) {
                        gzipEncoded = true;
                    }

                    // Preallocates the file so other blocks can seek and write at any offset.
                    file.setLength(lengthIf200);
                    setFileSize(lengthIf200);
                    Log.d(TAG, "mainTask setFileSize : " + lengthIf200);

                    // Always recorded as a 200 line, whatever the actual success status code was.
                    responseHeaders.append("HTTP/1.1 200 OK").append("\n");
                    responseHeaders.append(httpResponse.getResponse().headers()).append("\n");
                }

                // Non-initial blocks open the file themselves, and preallocate it when it is still
                // empty and the size is known.
                if (DownloadTask.this.running && null == file) {
                    file = new RandomAccessFile(getFilePath(), "rw");
                    if (0 == file.length() && getFileSize() > 0) {
                        Log.d(TAG, "set randomaccessfile length : " + getFileSize());
                        file.setLength(getFileSize());
                    }
                }

                InputStream is = httpResponse.getBodyStream();
                if (is != null) {
                    if (null != file) {
                        file.seek(start);
                    }

                    byte buffer[] = new byte[BUFFER_SIZE];
                    // A null file means the task was stopped before the file was opened, so
                    // nothing is written.
                    while (isRunning() && null != file) {
                        int len = is.read(buffer);
                        if (len == -1) {
                            break;
                        }
                        file.write(buffer, 0, len);

                        downloaded += len;

                        endTime = System.currentTimeMillis();
                        // Once this block overruns a later block's start, the overlap is dropped
                        // so its end meets that block exactly, and the block stops.
                        long diffEnd = findCompletedBlockEnd(this, start, downloaded);
                        if (diffEnd > 0) {
                            downloaded -= diffEnd;
                            Log.w(TAG, "最终完成区间：[" + start + "--" + (start + downloaded) + "]");
                            setRunning(false);
                            break;
                        }
                    }

                    Log.d(TAG, "====download file finish range====: " + start);
                } else {
                    Log.w(TAG, "inputStream is null");
                    setRunning(false);

                    if (DownloadTask.this.running) {
                        getListener().onFailure();
                    }

                    closeResources();
                }
            } catch (IOException ignored) {
                Log.e(TAG, "error but not stop " + ignored);
                recordException(ignored);
            } finally {
                // Leaves the block stopped and its file and request released, whichever path ended
                // the run.
                setRunning(false);
                closeResources();
            }
        }

        private void closeResources() {
            try {
                if (file != null) {
                    file.close();
                }
            } catch (Exception e) {
                Log.w(TAG, e);
            }

            try {
                if (request != null) {
                    request.clear();
                }
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }

        public int compareByStart(DownloadBlock blkState) {
            // Orders blocks by start, ascending, for Collections.sort.
            if (start > blkState.getStart()) {
                return 1;
            } else if (start == blkState.getStart()) {
                return 0;
            } else if (start < blkState.getStart()) {
                return -1;
            }
            return 0;
        }
    }

    private class ProgressThread extends Thread {
        private static final String TAG = "ProgressThread";

        @Override
        public void run() {
            boolean isFinish = false;
            // Polls the blocks every PROGRESS_INTERVAL_MS until the percentage reaches 100, the
            // task stops or the callback is cleared.
            while (!isFinish && running && null != progressCallback) {
                try {
                    sleep(PROGRESS_INTERVAL_MS);
                } catch (InterruptedException e) {
                    ErrorReporter.report(e);
                }

                try {
                    long startTime = System.currentTimeMillis();
                    Log.d(TAG, "===============file:[" + getFileSize() + "]===============");

                    boolean hasRunningThread = false;
                    long download = 0;
                    synchronized (blocks) {
                        for (DownloadBlock blk : blocks) {
                            hasRunningThread |= blk.running;
                            Log.d(TAG, "isRunning : " + blk.isRunning() + "  / chase : " + blk.isChase() + "  / chaseRange :" + blk.getChaseRange() + "  --[" + blk.getStart() + "--" + blk.getEnd() + "]");
                            download += blk.getEnd() - blk.getStart();
                        }
                    }
                    int percent = (int) (download * 100 / getFileSize());
                    if (percent >= 100) {
                        isFinish = true;
                    } else if (!hasRunningThread && running) {
                        addGapTasks();
                    }

                    if (progressCallback != null) {
                        progressCallback.onProgress(percent);
                    }
                    Log.d(TAG, "download:" + download + " percent " + percent + "  use time " + (System.currentTimeMillis() - startTime));
                } catch (Exception ex) {
                    ErrorReporter.report(ex);
                }

            }
        }
    }
}
