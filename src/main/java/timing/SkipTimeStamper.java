/*
 * Drops frames whose timestamps fall inside skip ranges and shifts later timestamps back by the
 * total skipped length. Ranges are compared in milliseconds and assumed sorted, with timestamps
 * arriving in increasing order, because rangeIndex only moves forward. accept must see a timestamp
 * before filter does, since accept is what adds up skippedTime.
 */
package timing;

import com.renvozo.library.camera.component.videorecorder.MTVideoRecorder;
import com.renvozo.library.camera.util.CameraLog;

import java.util.ArrayList;

public class SkipTimeStamper extends TimeFilter{
    private static final String TAG="SkipTimeStamper";
    private ArrayList<MTVideoRecorder.SkipTimeValue> skipRanges;
    private int rangeIndex=0;
    private MTVideoRecorder.SkipTimeValue currentRange;
    private long skippedTime;
    public SkipTimeStamper(ArrayList<MTVideoRecorder.SkipTimeValue> skipTimeValues) {
        skipRanges=skipTimeValues;
    }

    @Override
    public boolean accept(long currentTimeNanos) {
        // Converts to milliseconds, the unit the range bounds are compared in.
        float currentTime=currentTimeNanos/1000000.0f;
        while (rangeIndex<skipRanges.size()){
            currentRange=skipRanges.get(rangeIndex);
            // Both range ends are inclusive, so frames exactly at the start or the end are
            // dropped.
            if(currentTime>=currentRange.getStartTime()
                    && currentTime<=currentRange.getEndTime()){
                CameraLog.debug(TAG,"skip current time:"+currentTime);
                return false;
            }else if(currentTime>currentRange.getEndTime()){
                rangeIndex++;

                skippedTime+=(currentRange.getEndTime()-currentRange.getStartTime())*1000000.0f;
                CameraLog.debug(TAG,"Total Skip Time:"+skippedTime);
            }else if(currentTime<currentRange.getStartTime()){
                break;
            }
        }
        return true;
    }

    @Override
    public long filter(long elapsedNanos) {
        return elapsedNanos-skippedTime;
    }
}
