/*
 * Turns a cosmetic list reply into display data: a formatted price, a tip, a cosmetics count,
 * visitor avatar URLs and four summary rows. The constructor runs fillFromVo and then
 * buildSummaryRows on the same reply, and both handle null by falling back to zeros. Everything is
 * read through getters, and only the avatar list can be replaced afterwards.
 */
package torrotia.state;

import android.text.TextUtils;

import com.renvozo.apputils.PriceFormatter;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.CosmeticItemVO;

import common.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CosmeticSummary {
	/**
	 * Plain int values naming the four row kinds, also used as the annotation on a row's status.
	 */
	public @interface Status {
		int STATUS_MATCH = 0;
		int STATUS_EXPIRING = 1;
		int STATUS_SUITABLE = 2;
		int STATUS_EXPIRED = 3;
	}

	public static class SummaryRow {
		private String title;
		@Status
		private int status;
		/**
		 * Defaults to -1 until set; buildSummaryRows sets a count on every row it creates.
		 */
		private int count = -1;
		private boolean enabled = true;

		public int getCount() {return count;}
		public void setCount(int count) {this.count = count;}
		public String getTitle() {return title;}
		public void setTitle(String title) {this.title = title;}
		public int getStatus() {return status;}
		public void setStatus(@Status int status) {this.status = status;}
		public boolean isEnabled() {return enabled;}
		public void setEnabled(boolean enabled) {this.enabled = enabled;}
	}


	private String priceText;
	private String tip;
	private int cosmeticsCount = 0;
	private List<TorroTiaVO.PeepUserInfoVO> peepUsers;
	private List<String> avatarUrls;
	private int totalPrice = 0;
	private List<SummaryRow> summaryRows;


	public CosmeticSummary(TorroTiaVO vo) {
		priceText = "";

		fillFromVo(vo);
		buildSummaryRows(vo);
	}

	public String getPriceText() {return priceText;}
	public String getTip() {return tip;}
	public int getCosmeticsCount() {return cosmeticsCount;}
	public List<SummaryRow> getSummaryRows() {return summaryRows;}

	private void fillFromVo(TorroTiaVO vo) {
		if (vo == null) {
			priceText = "0";
			tip = "有0个人来看过你的化妆台";
			cosmeticsCount = 0;
			totalPrice = 0;

			peepUsers = null;
		} else {
			cosmeticsCount = vo.getCosmeticsCount();
			tip = vo.getTipTwo();

			BigDecimal sumPrice = vo.getSumPrice();
			priceText = PriceFormatter.formatInteger(sumPrice);
			// BigDecimal.intValue drops any fraction, so a sum of 129.90 gives totalPrice 129, and
			// a null sum gives 0.
			totalPrice = (sumPrice != null) ? sumPrice.intValue() : 0;

			peepUsers = vo.getPeepUsers();
		}

		// Runs after both branches, so a null reply leaves avatarUrls null.
		avatarUrls = extractAvatars(peepUsers);
	}

	public List<String> getAvatarUrls() {
		return avatarUrls;
	}

	public void setAvatarUrls(List<String> avatarUrls) {
		this.avatarUrls = avatarUrls;
	}

	private List<String> extractAvatars(List<TorroTiaVO.PeepUserInfoVO> users) {

		// Returns null, not an empty list, when there are no visitors. Null entries and empty head
		// pictures are skipped, so the result can be shorter than the input.
		if (CollectionUtils.isEmpty(users)) {
			return null;
		}

		List<String> list = new ArrayList<>();
		for (TorroTiaVO.PeepUserInfoVO item : users) {
			if ((item != null) && (!TextUtils.isEmpty(item.getHeadPic()))) {
				list.add(item.getHeadPic());
			}
		}

		return list;
	}


	public int getTotalPrice() {
		return totalPrice;
	}


	private void buildSummaryRows(TorroTiaVO vo) {
		// Rows are added in a fixed order (match, expiring, suitable, expired), each with its
		// fixed title and matching status.
		summaryRows = new ArrayList<>(4);
		int total = (vo == null) ? 0 : vo.getNonZeroCosmeticsCnt();
		// The total score is divided by getNonZeroCosmeticsCnt and truncated to int, so 250 over 3
		// gives 83. A count of 0 gives a score of 0, and because a null reply also yields 0, vo is
		// never read when it is null.
		int score = (total == 0) ? 0 : (int)(vo.getCosmeticsTotalScore() / total);
		// All four rows share this flag. It is true only when the reply exists and reports at
		// least one cosmetic.
		boolean enabled = (vo != null) && (vo.getCosmeticsCount() > 0);

		SummaryRow row = new SummaryRow();
		row.setTitle("匹配度");
		row.setStatus(Status.STATUS_MATCH);
		row.setCount(score);
		row.setEnabled(enabled);
		summaryRows.add(row);

		row = new SummaryRow();
		row.setTitle("即将失效");
		row.setCount((vo == null) ? 0 : vo.getUpcomingExpiredCosmeticsCnt());
		row.setStatus(Status.STATUS_EXPIRING);
		row.setEnabled(enabled);
		summaryRows.add(row);

		row = new SummaryRow();
		row.setTitle("适合肤质");
		row.setStatus(Status.STATUS_SUITABLE);
		row.setCount((vo == null) ? 0 : countSuitable(vo.getCosmetics()));
		row.setEnabled(enabled);
		summaryRows.add(row);

		row = new SummaryRow();
		row.setTitle("已失效");
		row.setCount((vo == null) ? 0 : countExpired(vo.getCosmetics()));
		row.setStatus(Status.STATUS_EXPIRED);
		row.setEnabled(enabled);
		summaryRows.add(row);
	}


	private int countExpired(List<CosmeticItemVO> items) {
		if (CollectionUtils.isEmpty(items)) {
			return 0;
		}

		int result = 0;
		for (CosmeticItemVO item : items) {
			// expire status 2 marks an expired item
			if ((item == null) || (2 != item.getExpireStatus())) {
				continue;
			}

			++result;
		}

		return result;
	}

	private int countSuitable(List<CosmeticItemVO> items) {
		if (CollectionUtils.isEmpty(items)) {
			return 0;
		}

		int result = 0;
		for (CosmeticItemVO item : items) {
			// Counts only non-null items that report isSuitable.
			if ((item == null) || (!item.isSuitable())) {
				continue;
			}

			++result;
		}

		return result;
	}
}
