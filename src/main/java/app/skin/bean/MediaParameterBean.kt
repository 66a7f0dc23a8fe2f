/*
 * Carries two string parameters, with nFront defaulting to 1 and version to 1.0.
 */
package app.skin.bean

class MediaParameterBean(var nFront: String = "1", var version: String = "1.0")
