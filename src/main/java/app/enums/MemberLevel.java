package app.enums;

/**
 * Member tiers, each with a numeric-string code from 3 to 7, two icon names and a label; fromCode
 * resolves a stored code and falls back to general.
 */
public enum MemberLevel {
	

	general("3", "user_ordinary_nobg","user_ordinary_nobg", "普通会员"), silver("4","user_silver", "user_silver_nobg", "银牌会员"), gold("5","user_gold", "user_gold_nobg", "金牌会员"), diamonds("6","user_diamonds", "user_diamonds_nobg", "钻石会员"), copper("7","user_bronze", "user_bronze_nobg","铜牌会员");

	String code;
	String icon;
	String iconNoBg;
	String label;

	private MemberLevel(String code, String icon,String iconNoBg, String label) {
		this.code = code;
		this.icon = icon;
		this.iconNoBg = iconNoBg;
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	public String getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}
	
	
	public String getIconNoBg() {
		return iconNoBg;
	}

	/**
	 * Never returns null: a null code, or one outside 3 to 7 such as "1", falls back to general,
	 * so callers need no null check, but an unknown code cannot be told apart from a real general
	 * member.
	 */
	public static MemberLevel fromCode(String code) {
		if (code == null) {
			return general;
		}
		for (MemberLevel item : values()) {
			if (item.getCode().equals((code))) {
				return item;
			}
		}
		return general;
	}
}
