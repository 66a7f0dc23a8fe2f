package com.zentera.trytry.mine.bean

/**
 *@ Describe: 描  述：积分
 */

class JiFenListItemBean (val bonusPointLogList: ArrayList<JiFenItemBean>, val bonuspointLogText:String)
