/*
 * Shows the session user in the account header: login name, member level icon and label, order
 * badges, coupon count and balance. refresh binds the cached user at once and, when the network is
 * up, fetches the profile. UserRefreshCallback saves that profile to the session and runs bindUser
 * again on the UI thread. resetViews puts the rows back to a zero state, and release drops the
 * activity and views.
 */
package tm.zzt.app.main.mine.account;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mitenia.util.NetworkUtil;
import com.mitenia.util.StringUtils;
import com.mitenia.framework.IDLApplication;
import com.mitenia.session.Session;
import com.mitenia.session.User;

import junit.framework.Assert;

import app.enums.MemberLevel;
import app.request.AccountApi;

/**
 * User info header.
 */
public class UserInfoHeader {
	/**
	 * Package-visible so that UserRefreshCallback can post to its UI thread, and can skip the
	 * rebind once this is null.
	 */
	Activity activity;
	private HeaderViews views;

	public UserInfoHeader(Activity activity,
						  HeaderViews views) {
		this.activity = activity;
		this.views = views;
	}

	public void refresh() {
		bindUser();
		fetchUser();
	}

	/**
	 * Shows all rows and count views, hides both badges, sets coupons and points to 0 and sets
	 * balance to 0.00, without reading the user.
	 */
	public void resetViews() {
		this.views.untakenOrderRow.setVisibility(View.VISIBLE);
		this.views.unpaidOrderBadge.setVisibility(View.INVISIBLE);

		this.views.couponRow.setVisibility(View.VISIBLE);
		this.views.untakenOrderBadge.setVisibility(View.INVISIBLE);

		this.views.pointsRow.setVisibility(View.VISIBLE);
		this.views.unpaidOrderRow.setVisibility(View.VISIBLE);

		this.views.couponCountView.setVisibility(View.VISIBLE);
		this.views.couponCountView.setText("0");

		this.views.pointsView.setVisibility(View.VISIBLE);
		this.views.pointsView.setText("0");

		this.views.balanceView.setText("0.00");
	}

	public void release() {
		activity = null;
		views = null;
	}

	/**
	 * No request is made offline, so the header keeps the cached values.
	 */
	private void fetchUser() {
		if (NetworkUtil.isNetworkAvailable()) {
			AccountApi.getInstance().getProfile(new UserRefreshCallback(this));
		}
	}

	/**
	 * Needs a logged-in user, or the assertion fails. It can run twice per refresh: once from the
	 * cache and once after the fetch.
	 */
	final void bindUser() {
		User user = Session.getInstance()
				.getCurrentUser();
		Assert.assertNotNull(user);
		views.loginNameView.setText(
				user.getLoginName());
		MemberLevel level = MemberLevel.fromCode(
				user.getUserLevel());
		// The level's icon name is looked up by name as a drawable resource to get the image id.
		views.levelIcon.setImageResource(IDLApplication
				.getInstance().getResIdentifier(level
						.getIconNoBg(), "drawable"));
		views.levelNameView.setText(level.getLabel());
		// A badge shows only for a non-null count above zero, e.g. 3 unpaid orders shows "3". A
		// count of 0 or null hides it but keeps its space, since it is INVISIBLE rather than GONE.
		if (user.getQuantityOfUnnPayedOrder() != null
				&& user.getQuantityOfUnnPayedOrder() > 0) {
			views.unpaidOrderBadge.setVisibility(
					View.VISIBLE);
			views.unpaidOrderBadge.setText(String
					.valueOf(user.getQuantityOfUnnPayedOrder()));
		} else {
			views.unpaidOrderBadge
					.setVisibility(View.INVISIBLE);
		}
		if (user.getQuantityOfUnTakedOrder() != null
				&& user.getQuantityOfUnTakedOrder() > 0) {
			views.untakenOrderBadge.setVisibility(
					View.VISIBLE);
			views.untakenOrderBadge.setText(String
					.valueOf(user
					.getQuantityOfUnTakedOrder()));
		} else {
			views.untakenOrderBadge
					.setVisibility(View.INVISIBLE);
		}

		// Unlike resetViews, this never touches the points view or the coupon, points and untaken
		// order rows.
		views.unpaidOrderRow.setVisibility(
				View.VISIBLE);
		views.couponCountView.setVisibility(
				View.VISIBLE);
		views.couponCountView.setText(
				String.valueOf(
						user.getQuantityOfCoupon()));

		// Scroll user header to top
		views.scrollView.fullScroll(ScrollView
				.FOCUS_UP);
		// Balance is divided by 100 before formatting, so 1234 becomes 12.34; a negative balance
		// is shown as 0.00.
		if (user.getBalance() >= 0) {
			views.balanceView.setText(StringUtils
					.formatTwoDecimals(user
							.getBalance() / 100f));
		} else {
			views.balanceView.setText("0.00");
		}
	}

	/**
	 * Holds the header widgets. bindUser and resetViews write to them directly, so each must be
	 * set before those run.
	 */
	public static class HeaderViews {
		/**
		 * Scroll view.
		 */
		ScrollView scrollView;
		/**
		 * Level icon.
		 */
		ImageView levelIcon;
		/**
		 * Login name.
		 */
		TextView loginNameView;
		/**
		 * Level label.
		 */
		TextView levelNameView;
		/**
		 * Unpaid order badge.
		 */
		TextView unpaidOrderBadge;
		/**
		 * Untaken order badge.
		 */
		TextView untakenOrderBadge;
		/**
		 * Unpaid order row.
		 */
		TextView unpaidOrderRow;
		/**
		 * Untaken order row.
		 */
		TextView untakenOrderRow;
		/**
		 * Coupon row.
		 */
		TextView couponRow;
		/**
		 * Points row.
		 */
		TextView pointsRow;
		/**
		 * Coupon count view.
		 */
		TextView couponCountView;
		/**
		 * Balance view.
		 */
		TextView balanceView;

		/**
		 * Points view.
		 */
		TextView pointsView;

		public void setPointsView(TextView pointsView) {
			this.pointsView = pointsView;
		}

		public void setLevelIcon(ImageView levelIcon) {
			this.levelIcon = levelIcon;
		}

		public void setLoginNameView(
				TextView loginNameView) {
			this.loginNameView = loginNameView;
		}

		public void setLevelNameView(
				TextView levelNameView) {
			this.levelNameView = levelNameView;
		}

		public void setUnpaidOrderBadge(
				TextView unpaidOrderBadge) {
			this.unpaidOrderBadge
					= unpaidOrderBadge;
		}

		public void setUntakenOrderBadge(
				TextView untakenOrderBadge) {
			this.untakenOrderBadge
					= untakenOrderBadge;
		}

		public void setPointsRow(
				TextView pointsRow) {
			this.pointsRow = pointsRow;
		}

		public void setUnpaidOrderRow(
				TextView unpaidOrderRow) {
			this.unpaidOrderRow = unpaidOrderRow;
		}

		public void setUntakenOrderRow(
				TextView untakenOrderRow) {
			this.untakenOrderRow = untakenOrderRow;
		}

		public void setCouponRow(
				TextView couponRow) {
			this.couponRow = couponRow;
		}

		public void setCouponCountView(
				TextView couponCountView) {
			this.couponCountView
					= couponCountView;
		}

		public ScrollView getScrollView() {
			return scrollView;
		}

		public void setScrollView(
				ScrollView scrollView) {
			this.scrollView = scrollView;
		}

		public TextView getBalanceView() {
			return balanceView;
		}

		public void setBalanceView(
				TextView balanceView) {
			this.balanceView = balanceView;
		}
	}
}
