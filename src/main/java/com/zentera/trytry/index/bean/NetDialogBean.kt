/*
 * Parcelable dialog data; toMD5 hashes type, url and pic concatenated in that order, a null pic as
 * "null".
 */
package com.zentera.trytry.index.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import app.crypto.Md5Utils

@Parcelize
class NetDialogBean(
        val pic:String?,
        val type:Int,
        val url:String,
        val showTimesType:Int): Parcelable {

    fun toMD5():String{
        return Md5Utils.md5("$type$url$pic")
    }

}
