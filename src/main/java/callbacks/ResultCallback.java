package callbacks;

public interface ResultCallback {
    void onResult(Long successCount, String result, boolean result2, int result3);
}
