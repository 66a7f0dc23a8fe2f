/*
 * Writes a successful response body to a local file and resumes at an earlier offset when a stored
 * record for the same URL matches the server's reported total size. A database record keyed by URL
 * holds the expected size and the bytes written. It is checked before writing, updated after every
 * chunk, and deleted once the two counts agree. The subclass follows the transfer through onStart,
 * onProgress, onComplete and onError, where onError carries the HTTP status, or -1 when there was
 * no response.
 */
package app.callback;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.download.core.FileDownloadDatabase;
import app.download.core.FileDownloadLog;
import app.download.core.FileUtils;
import app.download.net.AbstractDownloadCallback;
import app.http.HttpRequest;
import app.http.HttpResponse;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class FileDownloadCallback extends AbstractDownloadCallback {

  private static final String TAG = "b";

  private String filePath = "";

  private final static int DEFAULT_BUFFER_SIZE = 1024 * 256; //采用256KB

  /**
   * Sets the size of the read array that onResponse2 allocates once per response. A negative value
   * makes that allocation throw.
   */
  private int bufferSize = DEFAULT_BUFFER_SIZE;

  private static final long INVALID_SIZE = -1L;


  public FileDownloadCallback(String fileSavePath){
    this.filePath = fileSavePath;
    FileDownloadLog.logger.info(TAG, "fileSavePath: " + fileSavePath);
  }


  public String getFilePath() {
    return filePath;
  }

  public void setBufferSize(int bufferSize) {
    this.bufferSize = bufferSize;
  }

  public int getBufferSize() {
    return bufferSize;
  }

  @Override
  public final void onFailure2(HttpRequest req, Exception e) {
    onError(getTask(), -1, e);
  }

  @SuppressWarnings("resource")
  @Override
  public final void onResponse2(HttpResponse rsp) {
    Response response = rsp.getResponse();

    if (!response.isSuccessful()) {
      // For statuses outside 200-299, the response is released before the error is reported, and
      // nothing is written to disk.
      closeResponse(response);

      onError(getTask(), response.code(), new Exception("statusCode is : " + response.code()));

    } else {
      // httpFileSize is the whole file's size, and httpContentLength is this body's length. For a
      // ranged reply such as Content-Range bytes 400-999/1000, they are 1000 and 600.
      long httpFileSize = getTotalLength(response);
      long httpContentLength = response.body().contentLength();
      FileDownloadLog.logger.info(TAG, "[httpFileSize/httpContentLength][" + httpFileSize + "/" + httpContentLength + "]");

      long hasDownloadIn = 0L;
      FileDownloadDatabase downloadDao = new FileDownloadDatabase(getTask().getContext());
      if(downloadDao != null) {
        JSONObject downloadRecord = downloadDao.find(rsp.getUrl());
        if(downloadRecord != null) {
          long recordOfFileSize = downloadRecord.optLong("filesize", 0L);

          hasDownloadIn = downloadRecord.optLong("write", 0L);
          FileDownloadLog.logger.info(TAG, "[recordOfFileSize/recordOfWrite][" + recordOfFileSize + "/" + hasDownloadIn + "]");

          String fileCallBackException = null;
          // The checks run in order and the first match wins. The two sign checks are reached only
          // when recordOfFileSize equals httpFileSize, so a record and a header both at -1 fail as
          // "recordOfFileSize is invalid".
          if(hasDownloadIn > recordOfFileSize) {
            fileCallBackException = "recordOfWrite is Large than recordOfFileSize";
          } else if(recordOfFileSize != httpFileSize) {
            fileCallBackException = "recordOfWrite is not equal httpFileSize";
          } else if(recordOfFileSize < 0L) {
            fileCallBackException = "recordOfFileSize is invalid";
          } else if(httpFileSize < 0L) {
            fileCallBackException = "httpFileSize is invalid";
          }

          if(!TextUtils.isEmpty(fileCallBackException)) {
            // A record that fails a check is deleted, so the next attempt finds no record and
            // writes from offset 0.
            downloadDao.delete(rsp.getUrl());
            downloadDao.release();

            closeResponse(response);

            onError(getTask(), response.code(), new Exception("FileCallBackException[" + fileCallBackException + "]" + "[httpFileSize/httpContentLength/recordOfFileSize/recordOfWrite][" + httpFileSize + "/" + httpContentLength + "/" + recordOfFileSize + "/" + hasDownloadIn + "]"));
            return;
          }

        } else {
          downloadDao.replace(rsp.getUrl(), httpFileSize, 0L);
        }
      }

      //Progress
      long hasDownloadInNow = 0L;
      boolean callblank = true;
      byte[] bytes = new byte[getBufferSize()];
      RandomAccessFile randomAccessFile = null;
      try {
        if (!FileUtils.isFileExists(getFilePath())) {
          FileUtils.createFile(getFilePath());
        }
        randomAccessFile = new RandomAccessFile(new File(getFilePath()), "rw");

        // Mode "rw" does not truncate, so seeking keeps the earlier bytes. For example, a record
        // of 400 written bytes puts this response's first byte at offset 400.
        randomAccessFile.seek(hasDownloadIn);

        FileDownloadLog.logger.info(TAG, "RandomAccessFile Seek to :" + hasDownloadIn);

        onStart(httpFileSize, httpContentLength);

        int length = 0;
        while ((length = response.body().source().read(bytes)) > 0) { //直接读取ResponseBody中的Buffer
          randomAccessFile.write(bytes, 0, length);
          hasDownloadInNow += length;
          if(downloadDao != null) {
            // After every chunk, the record stores the absolute count (earlier bytes plus this
            // response's), so an interrupted transfer can resume from the last write.
            downloadDao.update(rsp.getUrl(), httpFileSize, hasDownloadInNow + hasDownloadIn);
          }

          // Progress counts only this response's bytes and leaves out hasDownloadIn. With 400
          // already stored and 250 read now, it passes 250.
          onProgress(httpFileSize, httpContentLength, hasDownloadInNow);
        }

      } catch (FileNotFoundException e) {
        callblank = false;
        onError(getTask(), response.code(), e);

      } catch (IOException e) {
        callblank = false;
        onError(getTask(), response.code(), e);

      }finally {

        closeResponse(response);

        if (randomAccessFile != null) {
          try {
            randomAccessFile.close();

          } catch (IOException e) {
            onError(getTask(), response.code(), e);
            callblank = false;
          }
        }

        if(downloadDao != null) {
          JSONObject downloadRecordAgain = downloadDao.find(rsp.getUrl());
          if(downloadRecordAgain != null) {
            // The defaults differ (-1 and -2), so a record missing either key never counts as
            // finished.
            long recordOfFileSizeAgain = downloadRecordAgain.optLong("filesize", -1L);
            long recordOfWriteAgain = downloadRecordAgain.optLong("write", -2L);

            // Equal counts mean the file is whole, so its record is dropped. Otherwise the record
            // stays for a later resume.
            if(recordOfFileSizeAgain == recordOfWriteAgain) {
              FileDownloadLog.logger.info(TAG, "File Download Finish : " + rsp.getUrl());

              downloadDao.delete(rsp.getUrl());
            }
          }

          downloadDao.release();
        }

        // onComplete fires whenever no exception was caught, even if the stream ended before the
        // record's counts matched.
        if(callblank) {
          onComplete(httpFileSize, httpContentLength, hasDownloadInNow);
        }
      }
    }
  }

  private long getTotalLength(Response response) {
    // Without a Range header on the request, the total is Content-Length. With one, it is the
    // number after the slash in Content-Range.
    if (response.request().header("Range") == null) {
      String length = response.header("Content-Length");
      if (length != null) {
        return Long.valueOf(length);
      }
    } else {
      // eg. Server response "Content-Range: bytes 1-97/98", representative 98 bytes are totoal, and skip the first byte.
      String responseRange = response.header("Content-Range");
      if (responseRange != null && responseRange.contains("/")) {
        try {
          return Long.valueOf(responseRange.substring(responseRange.indexOf("/") + 1, responseRange.length()));
        } catch (NumberFormatException e) {
          return INVALID_SIZE;
        }
      }
    }
    return INVALID_SIZE;
  }

  // Closes the response, ignoring any error
  private void closeResponse(Response response) {
    try {
      if (response != null)
        response.close();

    } catch (Exception e) {
    }
  }


  public abstract void onStart(long httpFileSize, long httpContentLength);

  public abstract void onProgress(long httpFileSize, long httpContentLength, long hasDownloadInNow);

  public abstract void onError(HttpRequest req, int statusCode, Exception e);

  public abstract void onComplete(long httpFileSize, long httpContentLength, long hasDownloadInNow);
}
