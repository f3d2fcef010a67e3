/*
 * Plain data holder for one balance detail entry, with four string fields, their accessors and a
 * readable toString.
 */
package tm.zzt.app.domain;

public class BalanceDetailRespones {

	/**
	 * 余额
	 */
	private String consume;

	/**
	 * 积分
	 */
	private String operate;

	/**
	 * 消费款
	 */
	private String transactions;

	/**
	 * 消费时间
	 */
	private String createTime;

	public String getConsume() {
		return consume;
	}

	public void setConsume(String consume) {
		this.consume = consume;
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public String getTransactions() {
		return transactions;
	}

	public void setTransactions(String transactions) {
		this.transactions = transactions;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		// Builds one line that names each field and puts its value in single quotes. A null field
		// prints as 'null', for example consume='null'.
		return "BalanceDetailRespones{" +
				"consume='" + consume + '\'' +
				", operate='" + operate + '\'' +
				", transactions='" + transactions + '\'' +
				", createTime='" + createTime + '\'' +
				'}';
	}
}
