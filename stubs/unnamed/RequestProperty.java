/*
 * Part of a small SOAP client that stands in for the SOAP library the app was written against,
 * which no reachable registry serves: one named value of a request or response object.
 */
package unnamed;

public class RequestProperty {
	String name;
	Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
