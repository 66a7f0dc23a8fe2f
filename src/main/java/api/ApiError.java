/*
 * Holds an error code and description for a failed call, built either from explicit values or from
 * a JSON error body. Two errors are equal when both fields match.
 */
package api;

import org.json.JSONObject;

public final class ApiError {
    public final String description;
    public final int code;

    ApiError(int errorCode, String errorDescription) {
        this.description = errorDescription;
        this.code = errorCode;
    }

    ApiError(JSONObject json) {
        // Absent keys fall back to Integer.MIN_VALUE and an empty description. That is the same
        // code WeatherClient.errorResponse uses for errors raised locally.
        this.code = json.optInt("error_code", Integer.MIN_VALUE);
        this.description = json.optString("error_description", "");
    }

    @Override
    public final String toString() {
        return "TQTError{description='" + this.description + '\'' + ", code=" + this.code + '}';
    }

    @Override
    public final boolean equals(Object target) {
        if (this == target) {
            return true;
        }
        if (!(target instanceof ApiError)) {
            return false;
        }
        ApiError error = (ApiError) target;
        if (this.code != error.code) {
            return false;
        }
        if (this.description != null) {
            return this.description.equals(error.description);
        }
        return error.description == null;
    }

    @Override
    public final int hashCode() {
        // Both fields feed the hash, as they do in equals, so equal errors hash alike; a null
        // description counts as 0.
        return (this.description!= null ? this.description.hashCode() : 0) * 31 + this.code;
    }
}
