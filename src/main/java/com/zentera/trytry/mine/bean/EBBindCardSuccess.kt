package com.zentera.trytry.mine.bean

/**
 * Description: 绑定银行卡成功接口
 *
*/
class EBBindCardSuccess()
