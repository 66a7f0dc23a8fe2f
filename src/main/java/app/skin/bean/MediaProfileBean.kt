/*
 * Names the media data type as a string, defaulting to jpg.
 */
package app.skin.bean

class MediaProfileBean(var media_data_type: String = "jpg")
