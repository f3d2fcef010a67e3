// Part of the stand-in for the app's backend: a brand as the backend keeps it (seeded from
// seed.json "brands").
package backend;

public class Brand {

	/** Stable id, e.g. "B1"; activities and goods name it as their brandId. */
	public String id;

	public String name;

	/** Path of its logo on this server, or an absolute URL. */
	public String logoUrl;
}
