package com.zentera.trytry.mine.bean

/**
 * Description: 绑定银行卡/换绑银行卡 填写银行卡号获取银行卡信息
 */
class BankCardInfoResp(val cardInfo: BankCardInfo?)
