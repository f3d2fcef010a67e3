// Part of the stand-in for the app's backend: a user's shipping address as the backend keeps it
// (seeded from seed.json "addresses"); the app reads it as tm.zzt.app.domain.MineAddress.
package backend;

public class Address {

	public String id;

	/** The id of the user it belongs to. */
	public String userId;

	/** The receiver. */
	public String name;

	public String phoneNumber;

	public String provinceCode;

	public String provinceName;

	public String cityCode;

	public String cityName;

	public String districtCode;

	public String districtName;

	/** Street and house. */
	public String address;

	/** One address of each user is the default. */
	public boolean isDefault;

	/** The receiver's ID number once given (user/addIdentity), else null. */
	public String personId;
}
