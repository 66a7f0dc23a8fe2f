/*
 * Pairs an optional error with an optional payload of any type. In the shown callers, a success
 * has a null error and a failure has a null payload. Two responses are equal when both parts are
 * equal, with nulls matching only nulls.
 */
package api;

public final class ApiResponse<T> {
    public final ApiError error;
    public final T data;

    ApiResponse(ApiError responseError, T responseData) {
        this.error = responseError;
        this.data = responseData;
    }

    @Override
    public final String toString() {
        return "TQTResponse{error=" + this.error + ", data=" + this.data + '}';
    }

    @Override
    public final boolean equals(Object target) {
        if (this == target) {
            return true;
        }
        if (!(target instanceof ApiResponse)) {
            return false;
        }
        // The raw type is used because the type argument is erased at runtime. The payload is
        // compared with its own equals, so payload types need a meaningful equals.
        ApiResponse response = (ApiResponse) target;
        if (this.error == null) {
            if (response.error != null) {
                return false;
            }
        } else if (!this.error.equals(response.error)) {
            return false;
        }
        if (this.data != null) {
            return this.data.equals(response.data);
        }
        return response.data == null;
    }

    @Override
    public final int hashCode() {
        return ((this.error != null ? this.error.hashCode() : 0) * 31) + (this.data != null ? this.data.hashCode() : 0);
    }
}
