/*
 * Holds a media data string and a profile whose type defaults to jpg.
 */
package app.skin.bean

class MediaInfoBean {
    var media_data: String = ""
    var media_profiles: MediaProfileBean = MediaProfileBean()

}
