package com.zentera.trytry.mine.bean

/**
 * Description: 绑定银行卡获取短信
 */
class BankSMSBean(val seriesNo: String) //银行绑定流水号，非空
