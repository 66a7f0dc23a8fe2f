package app.facedetect;

import android.graphics.Rect;

import com.renvozo.core.types.FaceData;

import java.util.List;

import nodes.NodesServerHolder;

/**
 * The manager calls onFaceResult on every registered node that implements this interface, once per
 * processed frame. A true needsFaceData keeps detection active even when no rect listener is set.
 */
public interface FaceResultCallback extends NodesServerHolder {

    /**
     * 人脸检测结果回调，没有检测结果的时候{@code faceData}和{@code rects}都为null
     *
     * @param faceData   人脸数据
     * @param rects      人脸矩形列表
     * @param data       帧数据
     * @param dataWidth  帧数据的宽
     * @param dataHeight 帧数据的高
     * @param videoOrientation  帧的方向
     * @param crop 是否裁剪
     * @param produce 是否生成
     */
    void onFaceResult(FaceData faceData,
                                       List<Rect> rects,
                                       byte[] data,
                                       int dataWidth,
                                       int dataHeight,
                                       int videoOrientation,
                                       boolean crop,
                                       boolean produce);

    /**
     * 判断当前是否需要人脸数据
     *
     * 当{@link #needsFaceData()}返回true的时候，即使没有结果监听器也一样需要开启人脸检测
     */
    boolean needsFaceData();
}
