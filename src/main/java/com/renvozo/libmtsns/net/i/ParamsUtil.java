package com.renvozo.libmtsns.net.i;

import android.net.Uri;

import java.util.List;

/**
 * Writes parameters as a URL query, in their order, each name and value URL-encoded.
 */
public class ParamsUtil {

    public static String encodeParams(List<SnsParameter> params) {
        StringBuilder query = new StringBuilder();
        for (SnsParameter param : params) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(Uri.encode(param.name)).append('=').append(Uri.encode(param.value == null ? "" : param.value));
        }
        return query.toString();
    }
}
