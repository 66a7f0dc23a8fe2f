/*
 * Compares dotted numeric version strings segment by segment, parsing each segment as an integer,
 * so 1.2.10 ranks above 1.2.9.
 */
package ota;

public class VersionUtils {

    /**
     * 比较两个版本号
     *
     * @param version      远程版本
     * @param localVersion 当前版本
     * @return 小于 0 表示远程版本低于本地版本  大于0 表示远程版本高于本地版本   0 表示两个版本相等
     */
    public static int compareVersion(String version, String localVersion) {
        // A null or empty string on either side yields -1.
        if (version == null || version.length() == 0 || localVersion == null || localVersion.length() == 0) {
            return -1;
        }
        int index = 0, subIndex = 0;
        while (index < version.length() && subIndex < localVersion.length()) {
            // 解析各位的版本号
            int[] aVersionData = parseVersionPart(version, index);
            int[] bVersionData = parseVersionPart(localVersion, subIndex);
            if (aVersionData[0] < bVersionData[0]) {
                return -1;
            } else if (aVersionData[0] > bVersionData[0]) {
                return 1;
            } else {
                index = aVersionData[1] + 1;
                subIndex = bVersionData[1] + 1;
            }
        }
        // When every shared segment ties, the string with segments left over wins, so 1.2 compares
        // below 1.2.0.
        if (index >= version.length() && subIndex >= localVersion.length()) {
            return 0;
        } else if (index < version.length()) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * 解析从 start 开始的一段版本号
     *
     * @return {该段的数值, 该段结束的位置}
     */
    public static int[] parseVersionPart(String version, int start) {
        int[] data = new int[2];
        int index = start;
        StringBuilder builder = new StringBuilder();
        while (index < version.length() && version.charAt(index) != '.') {
            builder.append(version.charAt(index));
            index++;
        }
        // Throws NumberFormatException for an empty or non-numeric segment, as in 1..2 or 1.2a.
        data[0] = Integer.parseInt(builder.toString());
        // The end index is the dot or the string length; the caller resumes one position past it.
        data[1] = index;
        return data;
    }
}
