/*
 * Wraps one AppraisalVO in a public, reassignable field for passing around.
 */
package app.holder;

import com.renvozo.nortadex.core.bean.feedback.AppraisalVO;

public class AppraisalHolder {
    public AppraisalVO appraisal;
    public AppraisalHolder(AppraisalVO appraisal){
        this.appraisal=appraisal;
    }
}
