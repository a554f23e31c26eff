/*
 * Part of a small SOAP client that stands in for the SOAP library the app was written against,
 * which no reachable registry serves: a SOAP 1.1 envelope holding the request going out and the
 * response or fault that came back.
 */
package unnamed;

public class RequestEnvelope {
	/** A .NET service: the method's child elements take the method's namespace. */
	public boolean dotNet;
	RequestObject bodyOut;
	/** The body's first element as {@link ServiceTransport} read it: a RequestObject or a ServiceFault. */
	Object bodyIn;

	/**
	 * The version is ignored and SOAP 1.1 is always written, unlike the SOAP library's envelope.
	 */
	public RequestEnvelope(int version) {
	}

	public void setOutputObject(RequestObject bodyOut) {
		this.bodyOut = bodyOut;
	}

	/**
	 * The result of the call: the first child of the response element, or null when no response
	 * was read.
	 */
	public Object getResponse() throws ServiceFault {
		if (bodyIn instanceof ServiceFault) {
			throw (ServiceFault) bodyIn;
		}
		RequestObject response = (RequestObject) bodyIn;
		return response == null || response.getPropertyCount() == 0 ? null : response.getProperty(0);
	}
}
