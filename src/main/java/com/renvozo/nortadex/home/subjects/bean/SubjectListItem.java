package com.renvozo.nortadex.home.subjects.bean;

import com.renvozo.nortadex.home.bean.SubjectVO;

/**
 * One entry of the subject list (community/subjects).
 */
public class SubjectListItem extends SubjectVO {
}
