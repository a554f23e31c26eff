/*
 * Part of a small SOAP client that stands in for the SOAP library the app was written against,
 * which no reachable registry serves: an XML element of a SOAP body, the request's method or a
 * parsed response, with its child elements as properties.
 */
package unnamed;

import java.util.ArrayList;

public class RequestObject {
	final String namespace;
	final String name;
	final ArrayList<RequestProperty> properties = new ArrayList<RequestProperty>();

	public RequestObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public void addProperty(RequestProperty property) {
		properties.add(property);
	}

	public int getPropertyCount() {
		return properties.size();
	}

	/** The value of the property: a String, or a RequestObject for a nested element. */
	public Object getProperty(int index) {
		return properties.get(index).value;
	}
}
