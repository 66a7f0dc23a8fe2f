/*
 * View callbacks for a skin analysis result URL, or an unknown result.
 */
package app.skin.vp

import com.zentera.trytry.framework.IBaseView

interface ISkinAnalyzeResultView:IBaseView{

    fun getResultSuccess(url:String)
    fun unknownResult()

}
