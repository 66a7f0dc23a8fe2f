/*
 * Holds the dresser analysis list together with the page state inherited from PageState, and gives
 * count and indexed access that tolerate a missing list.
 */
package torrotia.state;

import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.MyDresserAnalysisListVO;

import common.CollectionUtils;

import java.util.List;

public class AnalysisData extends PageState {
	private MyDresserAnalysisListVO analysisList;


	public MyDresserAnalysisListVO getAnalysisList() {
		return analysisList;
	}
	public void setAnalysisList(MyDresserAnalysisListVO analysisList) {
		this.analysisList = analysisList;
	}

	public int getAnalysisCount() {
		if (analysisList == null) {
			return 0;
		}

		return CollectionUtils.size(analysisList.getDresserAnalyzes());
	}

	/**
	 * Returns null for a negative position, a missing list or a position past the end. With 3
	 * entries, positions 0 to 2 return items and position 3 returns null.
	 */
	public MyDresserAnalysisListVO.AnalysisVO getAnalysisAt(int position) {
		if (position < 0) {
			return null;
		}

		if (analysisList == null) {
			return null;
		}

		List<MyDresserAnalysisListVO.AnalysisVO> list = analysisList.getDresserAnalyzes();
		if (position < list.size()) {
			return list.get(position);
		}

		return null;
	}
}
