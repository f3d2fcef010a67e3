// Part of the stand-in for the app's backend: a registered user as the backend keeps it (seeded
// from seed.json "users"). Money in integer fen.
package backend;

public class Account {

	public String id;

	public String loginName;

	/** Stored and compared as the client sends it (what DesCipher.encrypt returns). */
	public String password;

	public String nickName;

	/** Gender code F or M. */
	public String gender;

	/** yyyy-MM-dd */
	public String birthday;

	/** MemberLevel code, 3 to 7. */
	public String userLevel = "3";

	public String relative;

	/** F, M or FM. */
	public String babyGender;

	public String babyBirthday;

	public String babyNickName;

	/** Wallet balance in fen. */
	public int balance;

	/** Points (兔兔币). */
	public int score;
}
