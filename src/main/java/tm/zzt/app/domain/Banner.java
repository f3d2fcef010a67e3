package tm.zzt.app.domain;

/**
 * Banner of the home carousel or a pop-up ad. actionType is an ActionType name ("mw" for a
 * marketing banner) and actionParam its target.
 */
public class Banner {
	private String type;
	private String imageUrl; // 图片
	private String actionType; // 动作类型
	private ActionParam actionParam; // 动作参数

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public ActionParam getActionParam() {
		return actionParam;
	}

	public void setActionParam(ActionParam actionParam) {
		this.actionParam = actionParam;
	}

	/**
	 * The home carousel drops duplicate banners through a HashSet, so two banners with the same
	 * content are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Banner)) {
			return false;
		}
		Banner other = (Banner) o;
		return ActionParam.same(type, other.type) && ActionParam.same(imageUrl, other.imageUrl)
				&& ActionParam.same(actionType, other.actionType) && ActionParam.same(actionParam, other.actionParam);
	}

	@Override
	public int hashCode() {
		int result = type == null ? 0 : type.hashCode();
		result = 31 * result + (imageUrl == null ? 0 : imageUrl.hashCode());
		result = 31 * result + (actionType == null ? 0 : actionType.hashCode());
		return 31 * result + (actionParam == null ? 0 : actionParam.hashCode());
	}
}
