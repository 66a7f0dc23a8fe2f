/*
 * Response wrapper whose single field holds the ShowSuccessBean share data.
 */
package com.zentera.trytry.show.bean

class ShowSuccessBeanResp(val shareData: ShowSuccessBean)
