package com.zentera.trytry.mine.bean

/**
 * Description: 设置支付密码时实名认证成功接口
 *
 */
class EBIDCardSuccess()
