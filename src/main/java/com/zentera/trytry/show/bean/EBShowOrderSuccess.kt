package com.zentera.trytry.show.bean

/**
 * Description: 秀开团全部成功 事件
 */
class EBShowOrderSuccess
